/*
 * End-to-end checks of the my-tasks screen against the test server: tasks are seeded into server
 * data, the screen is opened after a login, and assertions read the rows the list adapter holds.
 * The static helpers seed a task, count inner-adapter rows, scroll to the end to ask for the next
 * page, and pick an entry from a drop-down filter popup. Two tests hold server replies back to
 * check that a page answered after a filter change, or after the fragment is removed, is ignored.
 */
package com.example.boju.activity;

import static com.example.boju.activity.MyQGTaskaddActivityTest.openMyTasks;
import static com.example.boju.activity.MyQGTaskaddActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.MyTaskFragment;
import com.example.boju.fragment.Page2FragmentTest;
import com.example.boju.server.BojuData;
import com.example.boju.widget.empty.EmptyLayout;
import com.example.boju.widget.loadmore.LoadingFooter;
import com.example.boju.widget.loadmore.RecyclerViewStateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** T1 我的任务: MyTaskFragment in HomeMyTaskActivity, filtered, paged, a row opens the details. */
public class HomeMyTaskActivityTest extends AppTestBase {

    /**
     * Builds a task whose number, title and content come from the id (id 7 gives RW7 and 任务7),
     * appends it to the server's task list and returns it for further edits.
     */
    static BojuData.Task seedTask(BojuData data, int id, int from, int to, int status, int category) {
        BojuData.Task t = new BojuData.Task();
        t.id = id;
        t.task_no = "RW" + id;
        t.title = "任务" + id;
        t.content = "内容" + id;
        t.create_user_id = from;
        t.to_user_id = to;
        t.status = status;
        t.category_id = category;
        t.begin_time = "2024-05-01 09:00:00";
        t.end_time = "2024-05-02 18:00:00";
        t.add_time = "2024-04-30 10:00:00";
        data.tasks.add(t);
        return t;
    }

    /**
     * Counts only the rows of the wrapped inner adapter, so the load-more footer added by the
     * header/footer wrapper is never counted; the cast fails if the list's adapter is not that
     * wrapper.
     */
    static int rows(RecyclerView list) {
        return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Scrolls a list of screen height to its end, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // Gives the list a fixed 480×800 size and layout first, so there is a viewport whose end
        // the scroll can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // 100000 px is far past any content, so the scroll stops at the last row.
        list.scrollBy(0, 100000);
    }

    /** Opens a drop-down filter and picks the item at the index. */
    static void filter(Activity activity, int anchor, int index) {
        click(activity, anchor);
        // The drop-down is a PopupWindow, so it is read back from the application shadow as the
        // latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_popu_list);
        // Passes a null view with the index as both position and id, which reaches the item-click
        // listener without any row being laid out.
        items.performItemClick(null, index, index);
    }

    @Test
    public void myTasksAreFilteredPagedAndOpenTheirDetails() {
        // 12 tasks of zhangsan (sent by him to lisi, or to him by wangwu), 2 of others.
        for (int id = 1; id <= 14; id++) {
            // Traced: odd ids up to 11 go from user 1 to user 2, even ids up to 12 from user 3 to
            // user 1, and ids 13 and 14 from user 3 to user 4; ids divisible by 3 get status 2 and
            // ids divisible by 4 get category 3. So id 12 has status 2 and category 3, and only
            // ids 1 to 12 concern user 1.
            boolean mine = id <= 12;
            seedTask(server.data(), id, mine && id % 2 == 1 ? 1 : 3, mine ? (id % 2 == 1 ? 2 : 1) : 4,
                    id % 3 == 0 ? 2 : 1, id % 4 == 0 ? 3 : 1);
        }
        HomeMyTaskActivity tasks = openMyTasks(login("zhangsan", "123456"));
        settle();
        assertEquals("我的任务", text(tasks, R.id.tv_common_title_name));
        RecyclerView list = tasks.findViewById(R.id.rcl_view_task);
        // The first page holds 10 of the 12 tasks, newest id first: row 0 is id 12, sent by user
        // 3, and row 1 is id 11, sent to user 2.
        assertEquals(10, rows(list));
        assertEquals("任务12", rowText(list, 0, R.id.tv_title));
        assertEquals("王五", rowText(list, 0, R.id.tv_create_user_realname));
        assertEquals("李四", rowText(list, 1, R.id.tv_to_user_realname));
        assertEquals("执行中", rowText(list, 0, R.id.tv_state));
        assertEquals("设计任务", rowText(list, 0, R.id.tv_categoryshow));

        // Reaching the end loads the second page, which adds the last two tasks, down to id 1.
        scrollToEnd(list);
        settle();
        assertEquals(12, rows(list));
        assertEquals("任务1", rowText(list, 11, R.id.tv_title));
        // A further scroll finds no more rows, so the count stays 12 and the footer switches to
        // its end state.
        scrollToEnd(list);
        settle();
        assertEquals(12, rows(list));
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(list));

        // Status entry 2 (执行中) leaves the four tasks with status 2, ids 3, 6, 9 and 12.
        filter(tasks, R.id.ll_popup_right, 2);
        settle();
        assertEquals("执行中", text(tasks, R.id.tv_status));
        assertEquals(4, rows(list));
        // The category filter then narrows those to id 12, the only one also divisible by 4, which
        // shows both filters apply together.
        filter(tasks, R.id.ll_popup_left, 3);
        settle();
        assertEquals("设计任务", text(tasks, R.id.tv_category));
        assertEquals(1, rows(list));

        click(MyQGTaskaddActivityTest.row(list, 0));
        Intent details = shadowOf(tasks).peekNextStartedActivity();
        assertEquals(12, details.getIntExtra("task_id", 0));
        assertNull(details.getStringExtra("type"));
        next(tasks, MyQGTaskDetailsActivity.class);

        // Category entry 4 matches none of the seeded tasks, so the list empties and the empty
        // layout reports error type 3.
        filter(tasks, R.id.ll_popup_left, 4);
        settle();
        assertEquals(0, rows(list));
        assertEquals(3, emptyOf(tasks).getErrorType());
    }

    @Test
    public void aPageStillOnItsWayIsDroppedWhenTheFilterChanges() {
        for (int id = 1; id <= 14; id++) {
            // All 14 tasks go from user 3 to user 1, and ids 3, 6, 9 and 12 have status 2, so
            // after filtering exactly 4 rows are right.
            seedTask(server.data(), id, 3, 1, id % 3 == 0 ? 2 : 1, 1);
        }
        HomeMyTaskActivity tasks = openMyTasks(login("zhangsan", "123456"));
        settle();
        RecyclerView list = tasks.findViewById(R.id.rcl_view_task);
        // Replies are held while the second-page request is in flight and the status filter
        // changes; a late page-two reply appended to the filtered rows would push the count past
        // 4.
        holdingReplies(() -> {
            scrollToEnd(list);
            // Waiting for one request in flight ensures the page request was actually sent before
            // the filter changes.
            waitFor(() -> server.inFlight() == 1);
            filter(tasks, R.id.ll_popup_right, 2);
        });
        settle();
        assertEquals(4, rows(list));
    }

    @Test
    public void aReplyThatComesAfterTheListIsGoneIsDropped() {
        HomeMyTaskActivity tasks = openMyTasks(login("zhangsan", "123456"));
        settle();
        MyTaskFragment fragment = Page2FragmentTest.fragment(tasks, MyTaskFragment.class);
        holdingReplies(() -> {
            filter(tasks, R.id.ll_popup_right, 2);
            // commitNow removes the fragment at once while the filter's reply is still held, so
            // that reply arrives only after the fragment's views are gone.
            tasks.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        });
        settle(); // the list reply would reach unbound views and crash the app
    }

    /**
     * Searches the whole decor view, depth first, for the first EmptyLayout.
     */
    static EmptyLayout emptyOf(Activity activity) {
        return MyQGTaskaddActivityTest.find(activity.getWindow().getDecorView(), EmptyLayout.class);
    }
}
