package com.example.boju.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.boju.AppApplication;
import com.example.boju.AppConfig;

/**
 * Key/value settings of the app, kept in the SharedPreferences named AppConfig.APP_CONFIG. Keys in
 * use: token, user_id, realname, mobile, avatar.
 */
public class PropertyUtil {

    private static PropertyUtil propertyUtil;

    private PropertyUtil() {
    }

    /** The preferences of the running application (Android keeps one instance per name). */
    private SharedPreferences preferences() {
        return AppApplication.getInstance().getSharedPreferences(AppConfig.APP_CONFIG, Context.MODE_PRIVATE);
    }

    public static PropertyUtil getPropertyUtil() {
        if (propertyUtil == null) {
            propertyUtil = new PropertyUtil();
        }
        return propertyUtil;
    }

    public void setProperty(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * @return the stored value, or null when the key was never set
     */
    public String getProperty(String key) {
        return preferences().getString(key, null);
    }

    /**
     * 退出登录：清除当前用户的登录信息
     */
    public void logout() {
        preferences().edit()
                .remove("token")
                .remove("user_id")
                .remove("realname")
                .remove("mobile")
                .remove("avatar")
                .apply();
    }
}
