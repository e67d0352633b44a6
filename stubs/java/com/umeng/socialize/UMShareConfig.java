/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.socialize;

/**
 * Options for UMShareAPI. The stand-in keeps them; they do not change what it reports.
 */
public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
        return this;
    }
}
