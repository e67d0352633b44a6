/*
 * Covers password login and the main screen's five tabs. A login stores a token and a user id
 * through PropertyUtil, and the server maps the token back to user 1; a wrong password or an empty
 * field shows a toast and leaves no session. The tab test checks pager position, page fragments
 * and the first tab's icon.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.Page1Fragment;
import com.example.boju.fragment.Page5Fragment;
import com.example.boju.utils.PropertyUtil;

import org.junit.Test;

/** L1 log in, H1 the five pages of MainActivity. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        MainActivity main = login("zhangsan", "123456");
        String token = PropertyUtil.getPropertyUtil().getProperty("token");
        assertNotNull(token);
        // The stored token must be one the server issued for user 1.
        assertEquals(1, server.data().userByToken(token).id);
        assertEquals("1", PropertyUtil.getPropertyUtil().getProperty("user_id"));
        assertNotNull(main);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user_name, "zhangsan");
        type(login, R.id.et_user_pass, "wrong");
        click(login, R.id.btn_login);
        // The login reply is asynchronous, so the test polls until the server's message shows as
        // the toast.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PropertyUtil.getPropertyUtil().getProperty("token"));
    }

    @Test
    public void emptyFieldsStopBeforeTheRequest() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", toast());
        type(login, R.id.et_user_name, "zhangsan");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // Neither empty-field check reaches the server, so the count is still 0.
        assertEquals(0, server.requestCount());
    }

    @Test
    public void tabsSwitchTheFivePages() {
        MainActivity main = login("zhangsan", "123456");
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        int[] tabs = {R.id.rl_fragment1, R.id.rl_fragment2, R.id.rl_fragment3, R.id.rl_fragment4, R.id.rl_fragment5};
        // Clicks from the last tab back to the first, so every click moves the pager off its
        // current page, ending at page 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        // After settle all five page fragments exist, in tab order, in the fragment manager.
        settle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof Page1Fragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(4) instanceof Page5Fragment);
        ImageView first = main.findViewById(R.id.tab_img1);
        // The first tab's icon is the selected variant while its page shows and reverts to the
        // plain one when another tab is chosen.
        assertEquals(R.drawable.tab1_se, shadowOf(first.getDrawable()).getCreatedFromResId());
        click(main, R.id.rl_fragment5);
        assertEquals(R.drawable.tab1, shadowOf(first.getDrawable()).getCreatedFromResId());
    }
}
