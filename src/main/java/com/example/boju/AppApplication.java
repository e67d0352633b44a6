/*
 * Sets up third-party services for the whole app. The constructor registers WeChat and QQ sharing
 * keys with the Umeng social config. onCreate then stores the single instance for static access
 * and starts Bugly crash reporting and Umeng.
 */
package com.example.boju;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class AppApplication extends Application {
    private static AppApplication instance;

    public AppApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        /* 第三个参数必须为： false：表示App启动部署时使用 true：表示App测试时使用 注意：上线时，必须把该值改为false */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    /**
     * Returns null until onCreate has run, so callers that run before that point get no instance.
     */
    public static AppApplication getInstance() {
        return instance;
    }
}
