/*
 * Tests the forgot-password screen reached from the login page. sendCode types a mobile number,
 * requests a code, checks the button's disabled countdown state and returns the last SMS code the
 * server recorded. submit types the code and the new password, clicks confirm and waits until the
 * server's request count rises past a snapshot. One test resets the password and logs in with it;
 * the other walks the local validation toasts, an unknown number and a wrong code.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** L4 reset a forgotten password with the SMS code the server sent to the user's mobile. */
public class MyEditForgetPasswordActivityTest extends AppTestBase {

    private MyEditForgetPasswordActivity open() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        return next(login, MyEditForgetPasswordActivity.class);
    }

    /** Asks for a code for the mobile and returns the one the server sent. */
    private String sendCode(MyEditForgetPasswordActivity screen, String mobile) {
        type(screen, R.id.et_mobile, mobile);
        click(screen, R.id.tv_get_verificationcode);
        // The code request completes asynchronously, so the helper waits for the sent toast before
        // checking the countdown text and reading the code.
        waitFor(() -> "验证码已发送".equals(toast()));
        assertEquals("已发送60秒", text(screen, R.id.tv_get_verificationcode));
        assertFalse(screen.findViewById(R.id.tv_get_verificationcode).isEnabled());
        // The last recorded entry is taken as the code just sent, so any earlier codes for the
        // same mobile are ignored.
        BojuData.SmsCode sent = server.data().smsCodes.get(server.data().smsCodes.size() - 1);
        assertEquals(mobile, sent.mobile);
        return sent.code;
    }

    private void submit(MyEditForgetPasswordActivity screen, String code, String password) {
        type(screen, R.id.et_verification_code, code);
        type(screen, R.id.et_password, password);
        // The snapshot makes the wait end only after this submit has reached the server, not after
        // some earlier request.
        long before = server.requestCount();
        click(screen, R.id.tv_sure);
        waitFor(() -> server.requestCount() > before);
        settle();
    }

    @Test
    public void theSentCodeResetsThePasswordAndTheNewOneLogsIn() {
        MyEditForgetPasswordActivity screen = open();
        submit(screen, sendCode(screen, "13800000001"), "654321");
        assertEquals("密码重置成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("654321", server.data().user(1).password);
        // Logging in with the new password is the final check that the reset was stored.
        login("zhangsan", "654321");
    }

    @Test
    public void aWrongCodeIsRefusedAndEmptyFieldsStopBeforeTheRequest() {
        MyEditForgetPasswordActivity screen = open();
        click(screen, R.id.tv_get_verificationcode);
        assertEquals("请输入手机号", toast());
        click(screen, R.id.tv_sure);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.et_mobile, "13800000001");
        click(screen, R.id.tv_sure);
        assertEquals("请输入验证码", toast());
        // All three validation toasts appear before any request, so the request count is still
        // zero.
        assertEquals(0, server.requestCount());

        // a number nobody has gets no code
        type(screen, R.id.et_mobile, "13899999999");
        click(screen, R.id.tv_get_verificationcode);
        waitFor(() -> server.requestCount() > 0);
        settle();
        assertEquals("验证码发送失败", toast());
        assertTrue(server.data().smsCodes.isEmpty());

        String code = sendCode(screen, "13800000001");
        // Picks a six-digit code that is sure to differ from the sent one, using 222222 when the
        // sent code happens to be 111111.
        submit(screen, code.equals("111111") ? "222222" : "111111", "654321");
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertEquals("123456", server.data().user(1).password);
    }
}
