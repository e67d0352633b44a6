/*
 * All three texts are set once in initView, and nothing is requested or refreshed afterwards. The
 * back icon is the only click handled.
 */
package com.example.boju.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

/**
 * 关于我们
 * Shows the app name and the version name from the package manager.
 */
public class MyAboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("关于我们");
        // loadLabel resolves the application's label resource into a CharSequence, so the shown
        // name follows the device's language.
        tv_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flags 0 ask for no optional extra data; versionName is part of the basic
            // PackageInfo.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
