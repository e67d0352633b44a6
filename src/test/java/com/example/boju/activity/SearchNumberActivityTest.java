/*
 * Tests looking up an employee number by name from the login screen, with no one signed in. The
 * search helper types a name, taps the button, waits until the server's request count grows, and
 * then settles, so the checks see the reply. An empty name only toasts, and a name with no match
 * hides the result block and shows the empty view.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** L5 look up an employee number by name, reached from the login screen without logging in. */
public class SearchNumberActivityTest extends AppTestBase {

    private SearchNumberActivity open() {
        // The login screen is started directly, so no session exists for these requests.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_search_user_no);
        return next(login, SearchNumberActivity.class);
    }

    private void search(SearchNumberActivity search, String name) {
        type(search, R.id.et_search, name);
        // The count is read before the click, so waitFor ends only once this search's request has
        // reached the server.
        long before = server.requestCount();
        click(search, R.id.btn_sure);
        waitFor(() -> server.requestCount() > before);
        settle();
    }

    @Test
    public void aNameThatExistsShowsTheNumberAndDepartment() {
        SearchNumberActivity search = open();
        search(search, "张三");
        BojuData.User u = server.data().user(1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_data_details).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("BJ001", text(search, R.id.tv_user_no));
        // Checked against the seeded user as well as the literal, so the screen and the data
        // agree.
        assertEquals(u.user_no, text(search, R.id.tv_user_no));
        assertEquals("张三", text(search, R.id.tv_user_realname));
        assertEquals("技术部", text(search, R.id.tv_department));
        assertEquals(u.hire_date, text(search, R.id.tv_hire_date));
        assertEquals(u.user_status, text(search, R.id.tv_user_status));
    }

    @Test
    public void anUnknownNameShowsTheEmptyViewAndAnEmptyFieldOnlyToasts() {
        SearchNumberActivity search = open();
        click(search, R.id.btn_sure);
        assertEquals("请输入搜索的姓名", toast());
        // Nothing has been requested yet in this test, so the count is still 0.
        assertEquals(0, server.requestCount());

        // A search that finds someone runs first, so the checks below show the result block being
        // hidden again, not merely never shown.
        search(search, "李四");
        search(search, "无此人");
        // The block becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.ll_data_details).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
    }
}
