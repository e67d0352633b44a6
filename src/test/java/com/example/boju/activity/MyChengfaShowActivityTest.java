/*
 * Checks the rewards-and-penalties screen: two tabs, each a MyRewardFragment whose list loads
 * pages from the server, plus a details screen opened from a row. Rewards are seeded and penalties
 * removed in server data, so the first tab pages through 12 records and the second shows its empty
 * state. The helpers find a tab's list by fragment argument, count inner-adapter rows and search
 * for visible text.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.MyRewardFragment;
import com.example.boju.server.BojuData.Reward;

import org.junit.Test;

/** R1 my rewards and penalties (two paged tabs), R2 one record's details. */
public class MyChengfaShowActivityTest extends AppTestBase {

    /**
     * Finds the tab's fragment by its position argument, not by its order in the fragment manager,
     * and fails the test when no fragment has that position.
     */
    private static RecyclerView list(MyChengfaShowActivity screen, int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRewardFragment && f.getArguments().getInt("position") == tab) {
                return f.getView().findViewById(R.id.rcl_view);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static int rows(RecyclerView list) {
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /**
     * True only when a visible TextView with exactly this text lies at or below the view; a hidden
     * view ends the search of its whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardsArePagedAndPenaltiesApart() {
        // The ten added records belong to user 1 with status 1; together with the server's own
        // rewards they make 12 rows.
        for (int k = 0; k < 10; k++) {
            Reward x = new Reward();
            x.id = 10 + k;
            x.user_id = 1;
            x.rewards_no = "JL2024070" + k;
            x.status = 1;
            server.data().rewards.add(x);
        }
        // The added records keep the default type, so this removes only records of type 1, which
        // leaves the penalties tab with no data.
        server.data().rewards.removeIf(x -> x.type == 1);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_chengfa);
        MyChengfaShowActivity screen = next(main, MyChengfaShowActivity.class);
        settle();
        assertEquals("我的奖罚", text(screen, R.id.tv_common_title_name));
        RecyclerView rewards = list(screen, 0);
        assertEquals(10, rows(rewards));
        rewards.scrollBy(0, 100000);
        settle();
        assertEquals(12, rows(rewards));
        rewards.scrollBy(0, 100000); // page 3 is empty: the end
        settle();
        assertEquals(12, rows(rewards));
        // Row 11 is one of the server's own rewards, shown after the added ones.
        View last = rewards.getLayoutManager().findViewByPosition(11);
        assertEquals("JL20240501", ((TextView) last.findViewById(R.id.tv_rewards_no)).getText().toString());
        assertEquals("已发放", ((TextView) last.findViewById(R.id.tv_statusshow)).getText().toString());

        click(last);
        MyChengfaDetailsActivity details = next(screen, MyChengfaDetailsActivity.class);
        assertEquals("JL20240501", text(details, R.id.tv_rewards_no));
        assertEquals("已发放", text(details, R.id.tv_statusshow));
        assertEquals("2024-05-06 09:00:00", text(details, R.id.tv_add_time));
        assertEquals("2024-05-10 17:00:00", text(details, R.id.tv_handler_time));
        assertEquals("第一季度表现突出，奖励1000元。", text(details, R.id.tv_remarks));

        ((TabLayout) screen.findViewById(R.id.tabl_message)).getTabAt(1).select();
        settle();
        RecyclerView penalties = list(screen, 1);
        assertEquals(0, rows(penalties));
        // The empty state is found as visible text anywhere in the window.
        assertTrue(shows(screen.getWindow().getDecorView(), "暂无数据"));
    }
}
