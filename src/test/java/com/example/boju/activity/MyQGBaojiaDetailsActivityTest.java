/*
 * Checks the quote details screen reached from the hall list and from the user's own quote list.
 * The details fields, the step bar, the description page and the progress tab are compared with
 * the seeded data. Finishing a quote and appending a note go through the fake server. The tests
 * change an offer's status in server.data() directly to decide what the server will answer, and
 * they hand activity results back by hand with receiveResult.
 */
package com.example.boju.activity;

import static com.example.boju.activity.MyXiangmuDetailsActivityTest.page;
import static com.example.boju.activity.MyXiangmuDetailsActivityTest.steps;
import static com.example.boju.fragment.Page2FragmentTest.row;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.Page3FragmentTest;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** Q4 a quote's details and progress, Q5 finish a quote, Q6 append a progress note. */
public class MyQGBaojiaDetailsActivityTest extends AppTestBase {

    /**
     * Logs in as user, opens the own-quote list and taps the row at position. The settle after
     * each screen lets its load from the fake server finish before rows or fields are read.
     */
    MyQGBaojiaDetailsActivity myQuote(String user, int position) {
        MainActivity main = login(user, "123456");
        click(main, R.id.ll_my_baojia);
        HomeMyBaojiaActivity my = next(main, HomeMyBaojiaActivity.class);
        settle();
        row(my.findViewById(R.id.rcl_view_baojia), position).performClick();
        MyQGBaojiaDetailsActivity details = next(my, MyQGBaojiaDetailsActivity.class);
        settle();
        return details;
    }

    @Test
    public void hallRowShowsDetailsAndProgressWithoutFinishButton() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment3);
        settle();
        row(main.findViewById(R.id.rcl_view_baojia), 0).performClick();
        MyQGBaojiaDetailsActivity details = next(main, MyQGBaojiaDetailsActivity.class);
        settle();
        assertEquals("报价详情", text(details, R.id.tv_common_title_name));
        assertEquals("BJ20240602001", text(details, R.id.tv_offer_no));
        assertEquals("星辰科技会员APP报价", text(details, R.id.tv_title));
        assertEquals("APP开发", text(details, R.id.tv_categoryshow));
        assertEquals("2024-06-02 10:00:00", text(details, R.id.tv_add_time));
        // steps renders each step as its label followed by "+" when reached or "-" when not; for
        // this quote the first three steps are reached and the last is not.
        assertEquals("待核算+ 核算中+ 已报价+ 已结束-", steps(details.findViewById(R.id.progress_view)));
        assertTrue(page(details.findViewById(R.id.webView)).contains("会员APP（Android + iOS）开发报价"));
        // The finish button stays hidden for this viewer, which is how the test tells the hall
        // view apart from the owner's view below.
        assertEquals(View.GONE, details.findViewById(R.id.btn_success).getVisibility());
        ((TabLayout) details.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tab_layout2).getVisibility());
        RecyclerView progress = details.findViewById(R.id.rcl_baojia_progress);
        assertEquals(2, progress.getAdapter().getItemCount());
        assertEquals("报价：186000元，工期90天。", rowText(progress, 0, R.id.tv_remarks));
        // The time and the author's name share one field, separated by six spaces.
        assertEquals("2024-06-05 16:00:00      李四", rowText(progress, 0, R.id.tv_time));
    }

    @Test
    public void ownerFinishesAQuotedQuote() {
        // The offer object is kept so that changing its status in the shared data changes what the
        // server answers to the finish request.
        BojuData.Offer offer = server.data().offers.get(0);
        MyQGBaojiaDetailsActivity details = myQuote("lisi", 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_success).getVisibility());
        // With status 2 the server refuses to finish with a toast. With status 3 it accepts, sets
        // status to 4 and records complete_time, which the screen then shows.
        offer.status = 2;
        click(details, R.id.btn_success);
        settle();
        assertEquals("只有已报价的报价可以结束", toast());
        offer.status = 3;
        click(details, R.id.btn_success);
        settle();
        assertEquals("报价已结束", toast());
        assertEquals(4, offer.status);
        assertEquals(offer.complete_time, text(details, R.id.tv_time));
        assertEquals(View.GONE, details.findViewById(R.id.btn_success).getVisibility());
        // After finishing, the fourth step is also reached, and the finish button is hidden.
        assertEquals("待核算+ 核算中+ 已报价+ 已结束+", steps(details.findViewById(R.id.progress_view)));
    }

    @Test
    public void appendedNoteShowsInTheProgressList() {
        // Seeds an offer for the zhangsan account, so that the first row of its own quote list
        // opens it and the finish button stays hidden.
        BojuData.Offer offer = Page3FragmentTest.offer(server.data(), 1, "华远官网报价", 1, 1);
        MyQGBaojiaDetailsActivity details = myQuote("zhangsan", 0);
        assertEquals(View.GONE, details.findViewById(R.id.btn_success).getVisibility());
        click(details, R.id.iv_common_right);
        // The started intent is kept twice over: to return the add screen's result to details, and
        // to start the add screen again later with the same extras.
        Intent started = shadowOf(details).peekNextStartedActivity();
        MyQGBaojiaProgressAddActivity add = next(details, MyQGBaojiaProgressAddActivity.class);
        assertEquals("追加报价", text(add, R.id.tv_common_title_name));
        click(add, R.id.btn_qure);
        // An empty note is rejected on the screen with a toast before anything is sent.
        assertEquals("请输入报价内容", toast());
        type(add, R.id.et_content, "首页设计约8000元");
        click(add, R.id.btn_qure);
        settle();
        assertEquals("添加成功", toast());
        // Result code 200 is what the details screen receives, after which it reloads its progress
        // list.
        assertEquals(200, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        assertEquals(2, offer.status);
        // The result is delivered by hand, because the test drives both screens separately.
        shadowOf(details).receiveResult(started, 200, null);
        settle();
        RecyclerView progress = details.findViewById(R.id.rcl_baojia_progress);
        // The appended note comes back first, at row 0 of the progress list.
        assertEquals("首页设计约8000元", rowText(progress, 0, R.id.tv_remarks));
        // The third progress entry in the shared data is the appended one, and its user_id
        // resolves to the logged-in user's real name.
        assertEquals("张三", server.data().realname(server.data().offerProgress.get(2).user_id));

        // With status 4 the server refuses any further note: the add screen shows the toast and
        // stays open instead of finishing.
        offer.status = 4;
        MyQGBaojiaProgressAddActivity again = start(MyQGBaojiaProgressAddActivity.class, started);
        type(again, R.id.et_content, "补充");
        click(again, R.id.btn_qure);
        settle();
        assertEquals("报价已结束，不能追加", toast());
        assertFalse(again.isFinishing());
    }
}
