/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.socialize;

/**
 * The app keys of the sign-in platforms. The stand-in only keeps them.
 */
public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    private static String sQQAppId;
    private static String sQQAppKey;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }
}
