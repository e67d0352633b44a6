/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in through a platform account (QQ, WeChat). No sign-in service can be reached, so
 * getPlatformInfo reports the account the stand-in knows as signed in on the device for that
 * platform: one set with setStandInAccount (keys "uid", "screen_name", "gender", "iconurl"), or an
 * error when none is set. The callbacks are posted on the main looper, as from the real SDK.
 */
public class UMShareAPI {

    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> standInAccounts = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig mShareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Sets (or with null clears) the account reported as signed in for the platform. */
    public static synchronized void setStandInAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            standInAccounts.remove(platform);
        } else {
            standInAccounts.put(platform, new HashMap<>(data));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            Map<String, String> data = standInAccounts.get(platform);
            account = data == null ? null : new HashMap<>(data);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, account);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable("未安装客户端或未登录"));
                }
            }
        });
    }

    /** Drops the callbacks not yet delivered. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Nothing to keep: no sign-in is ever pending across a re-creation. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Nothing to receive: the stand-in opens no platform screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
