/*
 * Robolectric tests for the quote hall tab and the "my quotes" screen, built on the helpers from
 * Page2FragmentTest. offer() seeds quotes into server.data() before login. Each test then checks
 * paging, the status and category filters, or the details intent. Further tests cover a failed
 * page that is retried from its footer, a reply that arrives after the hall fragment was removed,
 * and deleting a quote.
 */
package com.example.boju.fragment;

import static com.example.boju.fragment.Page2FragmentTest.deleteRow;
import static com.example.boju.fragment.Page2FragmentTest.filter;
import static com.example.boju.fragment.Page2FragmentTest.fragment;
import static com.example.boju.fragment.Page2FragmentTest.row;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static com.example.boju.fragment.Page2FragmentTest.rows;
import static com.example.boju.fragment.Page2FragmentTest.scrollToEnd;
import static com.example.boju.fragment.Page2FragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.activity.HomeMyBaojiaActivity;
import com.example.boju.activity.MainActivity;
import com.example.boju.server.BojuData;
import com.example.boju.widget.loadmore.LoadingFooter;

import org.junit.Test;

/** Q1 the quote hall, Q2 my quotes, Q8 delete one of my quotes. */
public class Page3FragmentTest extends AppTestBase {

    /**
     * Works like project() in Page2FragmentTest. The content is derived from the title (官网报价1
     * gives "官网报价1的报价内容"), customer_id is fixed at 1, and offer_no is "BJ" followed by the id.
     */
    public static BojuData.Offer offer(BojuData d, int user, String title, int status, int category) {
        BojuData.Offer o = new BojuData.Offer();
        o.id = BojuData.nextId(d.offers);
        o.user_id = user;
        o.title = title;
        o.content = title + "的报价内容";
        o.status = status;
        o.category_id = category;
        o.customer_id = 1;
        o.offer_no = "BJ" + o.id;
        o.add_time = "2024-08-01 10:00:00";
        d.offers.add(o);
        return o;
    }

    /**
     * Settles before returning, so callers can read the list at once.
     */
    HomeMyBaojiaActivity myQuotes(MainActivity main) {
        click(main, R.id.ll_my_baojia);
        HomeMyBaojiaActivity my = next(main, HomeMyBaojiaActivity.class);
        settle();
        return my;
    }

    /** Adds 10 quotes 官网报价1..10 to the one of the data file, logs in and opens the quote hall. */
    private MainActivity hall() {
        // Ten quotes of user 1 with status 1 and category 1. The test below shows status 1 as
        // "待核算".
        for (int i = 1; i <= 10; i++) {
            offer(server.data(), 1, "官网报价" + i, 1, 1);
        }
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment3);
        settle();
        return main;
    }

    @Test
    public void hallShowsEveryonesQuotesFilteredAndPaged() {
        MainActivity main = hall();
        View page = fragment(main, Page3Fragment.class).getView();
        assertEquals("报价大厅", shown(page, R.id.tv_common_title_name));
        RecyclerView list = page.findViewById(R.id.rcl_view_baojia);
        assertEquals(10, rows(list));
        assertEquals("官网报价10", rowText(list, 0, R.id.tv_title));
        assertEquals("待核算", rowText(list, 0, R.id.tv_state));
        scrollToEnd(list);
        settle();
        // The second page brings only the data file's quote, at row 10.
        assertEquals(11, rows(list));
        assertEquals("星辰科技会员APP报价", rowText(list, 10, R.id.tv_title));

        // Status entry 3 leaves a single quote, which is not one of the seeded ones.
        filter(page.findViewById(R.id.ll_popup_right), 3);
        settle();
        assertEquals(1, rows(list));
        assertEquals("已报价", rowText(list, 0, R.id.tv_state));
        filter(page.findViewById(R.id.ll_popup_left), 1);
        settle();
        assertEquals("网站建设", shown(page, R.id.tv_category));
        assertEquals(0, rows(list));

        // With category entry 2 and the status filter still at "已报价", the top row's quote has id
        // 1. "main" as the type marks a details screen opened from the hall.
        filter(page.findViewById(R.id.ll_popup_left), 2);
        settle();
        row(list, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(1, details.getIntExtra("offer_id", 0));
        assertEquals("main", details.getStringExtra("type"));
    }

    @Test
    public void aPageStillOnItsWayIsDroppedWhenTheFilterChanges() {
        View page = fragment(hall(), Page3Fragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rcl_view_baojia);
        holdingReplies(() -> {
            scrollToEnd(list);
            // The filter changes while the page-2 request is still held. Afterwards only the
            // filtered row may be listed.
            waitFor(() -> server.inFlight() == 1);
            filter(page.findViewById(R.id.ll_popup_right), 3);
        });
        settle();
        assertEquals(1, rows(list));
        assertEquals("已报价", rowText(list, 0, R.id.tv_state));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromItsFooter() {
        View page = fragment(hall(), Page3Fragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rcl_view_baojia);
        // The test relies on the app reading this property for its requests, so the page-2 request
        // fails.
        System.setProperty("boju.base_url", "http://127.0.0.1:1/api/"); // nothing listens there
        scrollToEnd(list);
        LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        waitFor(() -> footer.getState() == LoadingFooter.State.NetWorkError);
        // The server address is restored before the footer is clicked, so the retried page loads
        // and brings the list to 11.
        System.setProperty("boju.base_url", server.baseUrl());
        click(footer);
        settle();
        assertEquals(11, rows(list));
    }

    @Test
    public void aReplyThatComesAfterTheHallIsGoneIsDropped() {
        MainActivity main = login("zhangsan", "123456");
        // The fragment is looked up before its tab is clicked, and the removal is committed at
        // once. The held list reply therefore arrives after the fragment is gone.
        Page3Fragment hall = fragment(main, Page3Fragment.class);
        holdingReplies(() -> {
            click(main, R.id.rl_fragment3);
            main.getSupportFragmentManager().beginTransaction().remove(hall).commitNow();
        });
        settle(); // the list reply would reach unbound views and crash the app
    }

    @Test
    public void myQuotesShowOnlyMineAndDelete() {
        BojuData.Offer gone = offer(server.data(), 2, "旧报价", 1, 1);
        offer(server.data(), 2, "新报价", 2, 3);
        offer(server.data(), 1, "张三的报价", 1, 1);
        MainActivity main = login("lisi", "123456");
        // lisi's quote count counts the two quotes seeded for user 2 plus the data file's quote.
        // The quote of user 1 is left out.
        assertEquals("3 1", text(main, R.id.tv_user_baojia_count) + " " + text(main, R.id.tv_user_project_count));
        HomeMyBaojiaActivity my = myQuotes(main);
        assertEquals("我的报价", text(my, R.id.tv_common_title_name));
        RecyclerView list = my.findViewById(R.id.rcl_view_baojia);
        assertEquals(3, rows(list));
        // Newest first: 新报价 with category 3, shown as "微信开发".
        assertEquals("新报价", rowText(list, 0, R.id.tv_title));
        assertEquals("微信开发", rowText(list, 0, R.id.tv_categoryshow));
        row(list, 0).performClick();
        // Opened from my quotes, the details intent carries no type, unlike the "main" passed from
        // the hall.
        assertNull(shadowOf(my).getNextStartedActivity().getStringExtra("type"));

        // Row 1 is 旧报价, the quote kept in gone.
        assertEquals("确定要删除此报价吗", deleteRow(list, 1));
        settle();
        assertEquals(2, rows(list));
        assertFalse(server.data().offers.contains(gone));
        assertEquals("星辰科技会员APP报价", rowText(list, 1, R.id.tv_title));

        // Offer id 1 is the data file's quote, now at row 1. Its delete is answered with an error,
        // and the list keeps both rows.
        server.data().offers.remove(BojuData.byId(server.data().offers, 1));
        deleteRow(list, 1);
        settle();
        assertEquals("报价不存在", toast());
        assertEquals(2, rows(list));
    }
}
