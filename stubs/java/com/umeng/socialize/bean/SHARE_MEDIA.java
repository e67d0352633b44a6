/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.socialize.bean;

/**
 * The sign-in platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
