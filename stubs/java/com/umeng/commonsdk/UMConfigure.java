/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * SDK start-up. The stand-in only keeps the values it is given.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;
    private static int sDeviceType;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sDeviceType = deviceType;
    }
}
