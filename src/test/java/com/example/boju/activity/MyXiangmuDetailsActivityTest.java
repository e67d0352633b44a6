/*
 * Tests the project details screen opened from the hall's first row: its fields, its step bar, its
 * description page, its progress and payment tabs and the company page. A second test restarts the
 * screen at statuses 3 to 5 and with an unknown id. The static helper steps reads ProgressView's
 * private model list by reflection and turns it into one string, and page reads back the URL the
 * WebView last loaded, so every check compares plain text. Each test signs in first, and the
 * server's data is changed before a screen is started, so that screen loads the changed record.
 */
package com.example.boju.activity;

import static com.example.boju.fragment.Page2FragmentTest.row;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.widget.ProgressView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** P4 a project's details, progress and payments; P7 the project company page. */
public class MyXiangmuDetailsActivityTest extends AppTestBase {

    /** The steps of the bar, "label+" when reached and "label-" when not. */
    static String steps(View bar) {
        try {
            // The models list is private, so it is read by reflection. If the field is renamed,
            // the NoSuchFieldException is caught and rethrown as an AssertionError, which fails
            // the test with the cause attached.
            java.lang.reflect.Field f = ProgressView.class.getDeclaredField("models");
            f.setAccessible(true);
            StringBuilder out = new StringBuilder();
            for (ProgressView.Model m : (List<ProgressView.Model>) f.get(bar)) {
                // A step counts as reached only when its state equals 143. For labels A (state
                // 143) and B (any other state) the loop builds "A+ B- ", and trim removes the
                // trailing space.
                out.append(m.getLabel()).append(m.getState() == 143 ? "+ " : "- ");
            }
            return out.toString().trim();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the WebView was given, fetched from the server. */
    static String page(WebView web) throws Exception {
        // The URL comes from the WebView's shadow, so the test opens it again itself, and
        // try-with-resources closes the stream.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            // With the start-of-input delimiter "\A", next() returns the whole stream as one
            // token. An empty response would make next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void hallRowOpensDetailsWithProgressPaymentsAndCompany() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment2);
        settle();
        row(main.findViewById(R.id.rcl_view_xiangmu), 0).performClick();
        MyXiangmuDetailsActivity details = next(main, MyXiangmuDetailsActivity.class);
        settle();
        assertEquals("项目详情", text(details, R.id.tv_common_title_name));
        assertEquals("XM20240610001", text(details, R.id.tv_project_no));
        assertEquals("星辰科技会员APP开发", text(details, R.id.tv_title));
        assertEquals("APP开发", text(details, R.id.tv_categoryshow));
        assertEquals("2024-06-10 09:00:00", text(details, R.id.tv_add_time));
        assertEquals("2024-06-10", text(details, R.id.tv_begin_time));
        assertEquals("2024-09-10", text(details, R.id.tv_end_time));
        // The first two steps are reached and the last two are not.
        assertEquals("待确认+ 执行中+ 测试验收中- 已完成-", steps(details.findViewById(R.id.progress_view)));
        assertTrue(page(details.findViewById(R.id.webView)).contains("会员APP（Android + iOS）及后台管理系统开发。"));

        TabLayout tabs = details.findViewById(R.id.tablayout);
        // Tab index i shows the container tab_layout(i+1) and hides the others, as the visibility
        // checks here and below show.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tab_layout2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tab_layout1).getVisibility());
        RecyclerView progress = details.findViewById(R.id.rcl_xiangmu_details);
        assertEquals(2, progress.getAdapter().getItemCount());
        assertEquals("会员注册登录模块已完成。", rowText(progress, 0, R.id.tv_remarks));
        // The time and the name are joined by six spaces in the row's time view.
        assertEquals("2024-07-01 17:30:00      李四", rowText(progress, 0, R.id.tv_time));
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tab_layout3).getVisibility());
        RecyclerView pays = details.findViewById(R.id.rcl_xiangmu_pay);
        assertEquals(2, pays.getAdapter().getItemCount());
        // Row 1 of the payments holds three lines in one view, separated by newlines.
        assertEquals("付款金额：55800元\n付款方式：首付款\n备注说明：合同签订后支付30%", rowText(pays, 1, R.id.tv_remarks));

        assertEquals("项目公司", text(details, R.id.tv_common_title_right));
        // The right-hand title text opens the company screen, and its back icon finishes that
        // screen.
        click(details, R.id.tv_common_title_right);
        MyXiangmuCompanyActivity company = next(details, MyXiangmuCompanyActivity.class);
        assertEquals("项目公司", text(company, R.id.tv_common_title_name));
        click(company, R.id.common_iv_back);
        assertTrue(company.isFinishing());
    }

    @Test
    public void stepBarFollowsTheStatusAndUnknownProjectShowsTheMessage() {
        login("zhangsan", "123456");
        String[] bars = {"待确认+ 执行中+ 暂停+ 已完成-", "待确认+ 执行中+ 测试验收中+ 已完成+",
                "待确认+ 执行中+ 测试验收中+ 已注销+"};
        // Status s selects bars[s - 3]. For example, status 4 gives bars[1], where all four steps
        // are reached.
        for (int status = 3; status <= 5; status++) {
            // The first stored project is changed before each start, so each new details screen
            // loads the new status.
            server.data().projects.get(0).status = status;
            MyXiangmuDetailsActivity details = start(MyXiangmuDetailsActivity.class, new Intent().putExtra("project_id", 1));
            settle();
            assertEquals(bars[status - 3], steps(details.findViewById(R.id.progress_view)));
        }
        // Id 99 matches no stored project, so the server's message is shown as a toast and the
        // title stays empty.
        MyXiangmuDetailsActivity missing = start(MyXiangmuDetailsActivity.class, new Intent().putExtra("project_id", 99));
        settle();
        assertEquals("项目不存在", toast());
        assertEquals("", text(missing, R.id.tv_title));
    }
}
