/* Stand-in for the UMeng SDK (com.umeng.*), which no registry here serves, and for the sign-in service behind it, which cannot be reached from here: only the members this app calls; no real sign-in or analytics happens. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Callbacks of UMShareAPI.getPlatformInfo.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
