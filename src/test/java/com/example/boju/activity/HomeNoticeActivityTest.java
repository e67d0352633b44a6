/*
 * Checks the notice list from the fifth tab through to one notice's detail page: nine notices are
 * seeded, the list pages ten at a time, and tapping a row opens a browser screen whose web view
 * loads a page from the test server. The row helpers come from the leave test and bind rows
 * through the adapter.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rowText;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Notice;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** N1 read the company notices and open one. */
public class HomeNoticeActivityTest extends AppTestBase {

    @Test
    public void noticesArePagedAndOpenTheirPage() throws Exception {
        // Ids 4 to 12 are added on top of the server's own notices; together they make the 12 rows
        // below, newest id first.
        for (int i = 4; i <= 12; i++) {
            Notice n = new Notice();
            n.id = i;
            n.user_id = 2;
            n.title = "通知" + i;
            n.content = "内容" + i;
            n.add_time = "2024-07-01 09:00:00";
            server.data().notices.add(n);
        }
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_tongzhi);
        HomeNoticeActivity notices = next(main, HomeNoticeActivity.class);
        settle();
        assertEquals("通知公告", text(notices, R.id.tv_common_title_name));
        RecyclerView list = notices.findViewById(R.id.rcl_view);
        assertEquals(10, rows(list));
        assertEquals("通知12", rowText(row(list, 0), R.id.tv_title));
        assertEquals("李四", rowText(row(list, 0), R.id.tv_user_realname));
        // Scrolling past the end loads the second page, whose last row is one of the server's own
        // notices, posted by another user.
        list.scrollBy(0, 10000);
        settle();
        assertEquals(12, rows(list));
        View last = row(list, 11);
        assertEquals("关于2024年端午节放假安排的通知", rowText(last, R.id.tv_title));
        assertEquals("王五", rowText(last, R.id.tv_user_realname));
        assertEquals("2024-06-03 09:00:00", rowText(last, R.id.tv_add_time));

        last.performClick();
        BrowserActivity browser = next(notices, BrowserActivity.class);
        assertEquals("公告详情", text(browser, R.id.tv_common_title_name));
        // The web view is not rendered here; its shadow only records the last URL, which must
        // point at notice 1 on the test server.
        String url = shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "page/notice/1", url);
        // Fetching that URL directly checks that the server really serves the notice page with its
        // title and text, read as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("关于2024年端午节放假安排的通知"));
            assertTrue(page.contains("端午节放假时间为6月10日"));
        }
    }
}
