/*
 * Tests the screens reached from the settings row of "我的". openSettings logs in as zhangsan, keeps
 * the main screen in main for later checks, and opens settings. send clicks and waits until the
 * server has counted a new request, so assertions after it see the reply handled; plain click is
 * used where validation must stop before any request. The tests check both the screens and the
 * server data: the stored password, mobile and feedback, the ended sessions, and the token removed
 * from local properties.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;
import com.example.boju.utils.PropertyUtil;

import org.junit.Test;

/** The settings reached from "我的": L6 password, L7 mobile, L8 logout, L9 feedback, about, bound accounts. */
public class MySettingActivityTest extends AppTestBase {
    /**
     * Set by openSettings; tests read it to check that the main screen finished or to reopen
     * settings from it.
     */
    private MainActivity main;

    private MySettingActivity openSettings() {
        main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_setting);
        return next(main, MySettingActivity.class);
    }

    /** Clicks and waits until the request it sent is answered. */
    private void send(android.app.Activity screen, int id) {
        long before = server.requestCount();
        click(screen, id);
        // Compares with the count taken before the click, so it returns once the click's request
        // reached the server; settle then lets the reply be handled.
        waitFor(() -> server.requestCount() > before);
        settle();
    }

    private String lastCode() {
        // The code sent most recently is the last entry of the server's SMS code list.
        return server.data().smsCodes.get(server.data().smsCodes.size() - 1).code;
    }

    @Test
    public void changingThePasswordEndsTheSessionAndReturnsToLogin() {
        MySettingActivity settings = openSettings();
        click(settings, R.id.ll_edit_password);
        MyEditPasswordActivity edit = next(settings, MyEditPasswordActivity.class);
        click(edit, R.id.btn_sure);
        assertEquals("请输入旧密码", toast());
        type(edit, R.id.et_oldpassword, "wrong");
        type(edit, R.id.et_newpassword, "abcdef");
        type(edit, R.id.et_renewpassword, "abcdeg");
        // The mismatch check must stop before any request, which the unchanged count proves.
        long before = server.requestCount();
        click(edit, R.id.btn_sure);
        assertEquals("两次新密码不一致", toast());
        assertEquals(before, server.requestCount());

        type(edit, R.id.et_renewpassword, "abcdef");
        // The server rejects the wrong old password, so the screen stays open.
        send(edit, R.id.btn_sure);
        assertEquals("旧密码错误", toast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.et_oldpassword, "123456");
        send(edit, R.id.btn_sure);
        next(edit, LoginActivity.class);
        // A successful change finishes every screen down to the main one and opens login.
        assertTrue(edit.isFinishing() && settings.isFinishing() && main.isFinishing());
        assertEquals("abcdef", server.data().user(1).password);
        // No session of user 1 remains and the local token is gone; logging in with the new
        // password shows the change took effect.
        assertFalse(server.data().sessions.containsValue(1));
        assertNull(PropertyUtil.getPropertyUtil().getProperty("token"));
        login("zhangsan", "abcdef");
    }

    @Test
    public void theMobileChangesWithTheCodeSentToTheNewNumber() {
        MySettingActivity settings = openSettings();
        click(settings, R.id.ll_edit_phone);
        MyEditMobileActivity edit = next(settings, MyEditMobileActivity.class);
        assertEquals("13800000001", text(edit, R.id.tv_mobile));
        click(edit, R.id.tv_sure);
        assertEquals("请输入手机号", toast());
        type(edit, R.id.et_mobile, "13800000002");
        click(edit, R.id.tv_sure);
        assertEquals("请输入验证码", toast());

        // lisi's number is not free
        type(edit, R.id.et_verification_code, "000000");
        // Even with the placeholder code 000000 the reply is the taken-number message.
        send(edit, R.id.tv_sure);
        assertEquals("该手机号已被使用", toast());

        type(edit, R.id.et_mobile, "13900000009");
        // The code is requested for the new number; lastCode then reads the code the server
        // stored.
        send(edit, R.id.tv_get_verificationcode);
        assertEquals("验证码已发送", toast());
        type(edit, R.id.et_verification_code, lastCode());
        send(edit, R.id.tv_sure);
        assertEquals("手机号修改成功", toast());
        // Success finishes both the edit and the settings screen, leaving the main screen.
        assertTrue(edit.isFinishing() && settings.isFinishing());
        assertEquals("13900000009", server.data().user(1).mobile);
        // the home page reloaded the profile on the event: the screen now shows the new number
        click(main, R.id.ll_setting);
        MySettingActivity again = next(main, MySettingActivity.class);
        click(again, R.id.ll_edit_phone);
        assertEquals("13900000009", text(next(again, MyEditMobileActivity.class), R.id.tv_mobile));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndHere() {
        MySettingActivity settings = openSettings();
        // Read before logout, so the server lookup afterwards can check that this exact session
        // ended.
        String token = PropertyUtil.getPropertyUtil().getProperty("token");
        send(settings, R.id.btn_login);
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertNull(server.data().userByToken(token));
        assertNull(PropertyUtil.getPropertyUtil().getProperty("token"));

        // a session the server has already ended ("1") logs out here as well
        settings = openSettings();
        // Clearing the sessions ends the session on the server only; the app still holds its
        // token.
        server.data().sessions.clear();
        send(settings, R.id.btn_login);
        next(settings, LoginActivity.class);
        // Even in that case the local user_id is removed.
        assertNull(PropertyUtil.getPropertyUtil().getProperty("user_id"));
    }

    @Test
    public void feedbackIsStored() {
        MySettingActivity settings = openSettings();
        click(settings, R.id.ll_feedback);
        MyOpinionFeedbackActivity feedback = next(settings, MyOpinionFeedbackActivity.class);
        click(feedback, R.id.tv_sure);
        assertEquals("内容不能为空", toast());
        type(feedback, R.id.et_feedback, "希望增加考勤功能");
        // The counter shows the typed length over the limit of 100; the text has 8 characters.
        assertEquals("8/100", text(feedback, R.id.tv_maxnum));
        send(feedback, R.id.tv_sure);
        assertTrue(feedback.isFinishing());
        BojuData.Feedback stored = server.data().feedbacks.get(server.data().feedbacks.size() - 1);
        assertEquals("希望增加考勤功能", stored.content);
        // The stored user_id is 1, zhangsan's.
        assertEquals(1, stored.user_id);
    }

    @Test
    public void aboutAndBoundAccountsOpen() {
        MySettingActivity settings = openSettings();
        click(settings, R.id.ll_my_about);
        MyAboutUsActivity about = next(settings, MyAboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_common_title_name));
        assertEquals("伯驹OA", text(about, R.id.tv_app_name));
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        // Clicked on settings while about is open; next(settings, ...) takes the next start made
        // from settings.
        click(settings, R.id.ll_bind_number);
        MyBindAccountActivity bind = next(settings, MyBindAccountActivity.class);
        assertEquals("绑定帐号", text(bind, R.id.tv_common_title_name));
    }
}
