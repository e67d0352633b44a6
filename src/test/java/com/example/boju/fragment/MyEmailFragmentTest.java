/*
 * Tests the mail screen's inbox and outbox lists. The inbox loads ten rows, then two more on the
 * next scroll, and then stops, with the footer set to TheEnd. Each received row shows a red dot, a
 * blue dot or no dot according to its stored status. An outbox row opens the details screen with
 * the mail, its position and the type "send". A second test detaches and reattaches the mail tab's
 * fragment and expects the inbox to be shown and filled again.
 */
package com.example.boju.fragment;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.mail;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.mailbox;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rows;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.activity.MainActivity;
import com.example.boju.activity.MyEmailDetailsActivity;
import com.example.boju.activity.MyEmaillActivity;
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.widget.loadmore.LoadingFooter;

import org.junit.Test;

/** E1 the inbox and the outbox, paged, with the read state of each received mail. */
public class MyEmailFragmentTest extends AppTestBase {

    /**
     * Returns the resource id the dot's drawable came from, or 0 when the dot is hidden, so "no
     * dot" and each colour can be compared as ints.
     */
    private static int dot(View row) {
        ImageView state = row.findViewById(R.id.iv_state);
        return state.getVisibility() == View.VISIBLE ? shadowOf(state.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void inboxAndOutboxArePagedNewestFirst() {
        for (int i = 1; i <= 12; i++) {
            // The last argument is i % 3 + 1, so 日报12 gets 1, 日报11 gets 3 and 日报10 gets 2. These
            // are the three newest rows, whose dots are checked below.
            mail(server.data(), 2, 1, "日报" + i, i % 3 + 1);
        }
        // One mail for the outbox, plus one that belongs in neither box, since the inbox stays at
        // 12.
        mail(server.data(), 1, 3, "周报", 1);
        mail(server.data(), 2, 3, "别人的邮件", 1);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_my_email);
        MyEmaillActivity box = next(main, MyEmaillActivity.class);
        settle();
        RecyclerView inbox = mailbox(box, 0);
        // The first page holds 10 rows, newest first.
        assertEquals(10, rows(inbox));
        View first = row(inbox, 0);
        assertEquals("日报12", rowText(first, R.id.tv_title));
        assertEquals("李四", rowText(first, R.id.tv_name));
        assertEquals(R.drawable.shape_circle_red, dot(first));
        assertEquals(R.drawable.shape_circle_blue, dot(row(inbox, 1)));
        assertEquals(0, dot(row(inbox, 2)));
        // Scrolling far past the end loads the next page, which holds the remaining 2 mails.
        inbox.scrollBy(0, 10000);
        settle();
        assertEquals(12, rows(inbox));
        assertEquals("日报1", rowText(row(inbox, 11), R.id.tv_title));
        // A further scroll finds nothing new. The row count stays at 12 and the footer reports
        // TheEnd.
        inbox.scrollBy(0, 10000);
        settle();
        assertEquals(12, rows(inbox));
        assertEquals(LoadingFooter.State.TheEnd,
                ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) inbox.getAdapter()).getFooterView()).getState());

        ((TabLayout) box.findViewById(R.id.tabl_message)).getTabAt(1).select();
        settle();
        RecyclerView outbox = mailbox(box, 1);
        assertEquals(1, rows(outbox));
        View sent = row(outbox, 0);
        assertEquals("王五", rowText(sent, R.id.tv_name));
        // Sent rows show no read dot.
        assertEquals(0, dot(sent));
        sent.performClick();
        Intent open = shadowOf(box).getNextStartedActivity();
        assertEquals(MyEmailDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("周报", ((MyEmailInfo) open.getSerializableExtra("myEmailInfo")).getTitle());
        // The extras carry the row index and the type "send" to the details screen.
        assertEquals(0, open.getIntExtra("position", -1));
        assertEquals("send", open.getStringExtra("email_type"));
    }

    @Test
    public void theMailPagesComeBackWithTheViewOfTheMailTab() {
        mail(server.data(), 2, 1, "日报", 1);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment4);
        settle();
        Page4Fragment tab = Page2FragmentTest.fragment(main, Page4Fragment.class);
        // its view goes and comes back, as an outer pager or a navigation does with it
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // commitNow runs each transaction at once, so the fragment's view is rebuilt before
        // settle.
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        // After the reattach, the inbox found in main must be shown and filled again.
        RecyclerView inbox = mailbox(main, 0);
        assertTrue(inbox.isShown());
        assertEquals("日报", rowText(row(inbox, 0), R.id.tv_title));
    }
}
