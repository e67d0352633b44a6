/*
 * Tests third-party login through the share SDK. The account the SDK returns for QQ or WeChat is
 * set before each test and cleared after it, and the login screen sends that identity to the
 * server: a known identity opens the main screen, while an unknown one goes to the bind screen.
 * Binding checks the fields, the password and whether the identity already belongs to another
 * user; a successful bind stores a new binding and a session.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;
import com.example.boju.utils.PropertyUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** L2 log in with QQ or WeChat, L3 bind a new identity to an existing account. */
public class LoginQQWeixinTest extends AppTestBase {

    /**
     * Sets the account the SDK hands back for the platform; uid is the identity the server looks
     * up, and the other keys are profile data.
     */
    private static void signedIn(SHARE_MEDIA platform, String uid) {
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("screen_name", "昵称");
        account.put("gender", "男");
        account.put("iconurl", "http://127.0.0.1/icon.png");
        UMShareAPI.setStandInAccount(platform, account);
    }

    /**
     * Clears both platforms after every test so that an account set in one test cannot make a
     * later test's login succeed.
     */
    @After
    public void signOut() {
        UMShareAPI.setStandInAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setStandInAccount(SHARE_MEDIA.WEIXIN, null);
    }

    private static void waitForStart(LoginActivity login) {
        // Peeks rather than takes the started intent, so next can still read it afterwards.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    private static int sessionUser() {
        // Parses the stored user id; this fails if no session was stored.
        return Integer.parseInt(PropertyUtil.getPropertyUtil().getProperty("user_id"));
    }

    @Test
    public void aBoundQQIdentityLogsIn() {
        // This uid is already bound to user 1 in the server data, so login goes straight to the
        // main screen.
        signedIn(SHARE_MEDIA.QQ, "qq-openid-bound");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_qq_login);
        waitForStart(login);
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(1, server.data().userByToken(PropertyUtil.getPropertyUtil().getProperty("token")).id);
        assertEquals(1, sessionUser());
    }

    @Test
    public void aNewWeChatIdentityIsBoundToTheAccountThenLogsIn() {
        signedIn(SHARE_MEDIA.WEIXIN, "wx-new");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_wechat_login);
        waitForStart(login);
        // An unbound identity starts the bind screen with the platform type and openid as extras,
        // and the login screen stays open beneath it.
        Intent intent = shadowOf(login).peekNextStartedActivity();
        assertEquals("weixin", intent.getStringExtra("type"));
        assertEquals("wx-new", intent.getStringExtra("openid"));
        assertTrue(!login.isFinishing());
        LoginQQWeixinBindActivity bind = next(login, LoginQQWeixinBindActivity.class);
        assertEquals("绑定帐号", text(bind, R.id.tv_common_title_name));

        type(bind, R.id.et_user_name, "lisi");
        type(bind, R.id.et_user_pass, "123456");
        click(bind, R.id.btn_login);
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        next(bind, MainActivity.class);
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        // A successful bind logs in as the account whose password was given, user 2, and closes
        // both screens.
        assertEquals(2, sessionUser());
        // The new binding is the last one added and links the WeChat openid to user 2.
        BojuData.Binding b = server.data().bindings.get(server.data().bindings.size() - 1);
        assertEquals("weixin", b.type);
        assertEquals("wx-new", b.open_id);
        assertEquals(2, b.user_id);

        // the identity now logs in at once
        LoginActivity again = start(LoginActivity.class);
        // A second login with the same uid now finds the binding and opens the main screen without
        // the bind step.
        click(again, R.id.iv_wechat_login);
        waitForStart(again);
        next(again, MainActivity.class);
    }

    @Test
    public void bindingChecksTheFieldsAndTheAccount() {
        LoginQQWeixinBindActivity bind = start(LoginQQWeixinBindActivity.class,
                new Intent().putExtra("type", "qq").putExtra("openid", "qq-new"));
        click(bind, R.id.btn_login);
        assertEquals("请输入用户名", toast());
        type(bind, R.id.et_user_name, "lisi");
        click(bind, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // Both empty-field checks stop before any request.
        assertEquals(0, server.requestCount());

        type(bind, R.id.et_user_pass, "wrong");
        click(bind, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // an identity bound to someone else is not taken over
        LoginQQWeixinBindActivity other = start(LoginQQWeixinBindActivity.class,
                new Intent().putExtra("type", "qq").putExtra("openid", "qq-openid-bound"));
        type(other, R.id.et_user_name, "lisi");
        type(other, R.id.et_user_pass, "123456");
        click(other, R.id.btn_login);
        // The identity is bound to user 1, so binding it to user 2 is refused.
        waitFor(() -> "该帐号已绑定其他用户".equals(toast()));
        // Still only the original binding, owned by user 1, and neither attempt stored a session
        // token.
        assertEquals(1, server.data().bindings.size());
        assertEquals(1, server.data().bindings.get(0).user_id);
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertNull(shadowOf(other).getNextStartedActivity());
        assertNull(PropertyUtil.getPropertyUtil().getProperty("token"));
    }

    @Test
    public void aPlatformWithoutAccountOnlyToasts() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_qq_login);
        // No account was set for QQ, so the SDK reports a failure that the screen shows as a toast
        // starting with 失败：, and nothing is sent.
        assertTrue(toast().startsWith("失败："));
        assertEquals(0, server.requestCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
