/*
 * Empty subclass of Umeng's WXCallbackActivity, so that base class handles every WeChat callback.
 */
package com.example.boju.bojuoa.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
