/*
 * Tests the home dashboard: the user's name with the department, five counts and the message dot.
 * The first test empties six stored lists and expects every count to be zero and the dot hidden.
 * It then adds records and returns to the home tab, which reloads the counts. The second test
 * removes the home fragment while replies are held and expects settle not to crash.
 */
package com.example.boju.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.activity.MainActivity;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** H2 the home dashboard: the user's name, department and the counts the server computes. */
public class Page1FragmentTest extends AppTestBase {

    /**
     * The order of these ids fixes the order of the values passed to assertCounts.
     */
    private static final int[] COUNTS = {R.id.tv_user_project_count, R.id.tv_user_task_count,
            R.id.tv_user_baojia_count, R.id.tv_user_email_count, R.id.tv_user_schedule_count};

    /**
     * Expects one value per id. Fewer values would throw ArrayIndexOutOfBoundsException.
     */
    private void assertCounts(MainActivity main, String... expected) {
        for (int k = 0; k < COUNTS.length; k++) {
            assertEquals(expected[k], text(main, COUNTS[k]));
        }
    }

    @Test
    public void theDashboardShowsTheCountsOfTheStoredData() {
        BojuData d = server.data();
        // Clearing all six lists makes every count 0 and hides the message dot.
        d.projects.clear();
        d.tasks.clear();
        d.offers.clear();
        d.mails.clear();
        d.backlogs.clear();
        d.messages.clear();
        MainActivity main = login("zhangsan", "123456");
        assertEquals("张三   技术部", text(main, R.id.tv_user_name));
        assertCounts(main, "0", "0", "0", "0", "0");
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_count).getVisibility());

        BojuData.Project p = new BojuData.Project();
        p.id = 1;
        p.user_id = 1;
        d.projects.add(p);
        for (int k = 1; k <= 2; k++) {
            BojuData.Task t = new BojuData.Task();
            t.id = k;
            t.to_user_id = 1;
            t.status = k;
            d.tasks.add(t);
        }
        BojuData.Offer o = new BojuData.Offer();
        o.id = 2;
        o.user_id = 1;
        o.status = 1;
        d.offers.add(o);
        BojuData.Mail m = new BojuData.Mail();
        m.id = 1;
        m.user_id = 2;
        m.to_user_id = 1;
        m.status = 1;
        d.mails.add(m);
        for (int k = 1; k <= 3; k++) {
            BojuData.Backlog b = new BojuData.Backlog();
            b.id = k;
            b.user_id = 1;
            // Backlogs 1 and 2 get status 1 and backlog 3 gets status 2.
            b.status = k == 3 ? 2 : 1;
            d.backlogs.add(b);
        }
        BojuData.Message msg = new BojuData.Message();
        msg.id = 1;
        msg.user_id = 1;
        msg.status = 1;
        d.messages.add(msg);

        // back to the home tab: it reloads
        click(main, R.id.rl_fragment2);
        // Leaving for the second tab and coming back makes the home tab load again.
        click(main, R.id.rl_fragment1);
        settle();
        // One project, two tasks (statuses 1 and 2), one offer, one mail, and two backlogs, since
        // the backlog at status 2 is not counted.
        assertCounts(main, "1", "2", "1", "1", "2");
        // The message at status 1 makes the dot visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_count).getVisibility());
    }

    @Test
    public void aReplyThatComesAfterTheHomeTabIsGoneIsDropped() {
        MainActivity main = login("zhangsan", "123456");
        // The fragment is looked up before the tab switches, so the same instance is the one
        // removed.
        Page1Fragment home = Page2FragmentTest.fragment(main, Page1Fragment.class);
        holdingReplies(() -> {
            click(main, R.id.rl_fragment2);
            click(main, R.id.rl_fragment1);
            // The fragment is removed while its reply is still held back, so settle delivers that
            // reply after the view is gone.
            main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        });
        settle(); // the profile reply would reach unbound views and crash the app
    }
}
