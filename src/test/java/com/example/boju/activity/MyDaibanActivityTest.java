/*
 * Tests the pending to-do screen and its completed to-do screen against the backlog list held in
 * the test server's data. seed appends backlog rows straight into that list, before or after
 * login. openPending opens a fresh pending screen from the home page, so each call shows the data
 * as it stands at that moment. confirm taps a button on a row, checks the alert text and presses
 * the positive button. Each test then checks the rendered rows, the toast and the server-side
 * status or list size.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeMyTaskActivityTest.emptyOf;
import static com.example.boju.activity.HomeMyTaskActivityTest.rows;
import static com.example.boju.activity.HomeMyTaskActivityTest.scrollToEnd;
import static com.example.boju.activity.HomeRichengAddActivityTest.refreshHome;
import static com.example.boju.activity.MyQGTaskaddActivityTest.row;
import static com.example.boju.activity.MyQGTaskaddActivityTest.rowText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** D2 pending to-dos, D3 mark one done, D4 delete from either list, D5 completed to-dos. */
public class MyDaibanActivityTest extends AppTestBase {

    /**
     * Fixed dates plus content built from the id let a row be identified by its id alone; status 1
     * rows appear in the pending list and status 2 rows in the completed list, as the tests
     * assert; duplicate ids are not checked.
     */
    private void seed(int id, int user, int status) {
        BojuData.Backlog b = new BojuData.Backlog();
        b.id = id;
        b.user_id = user;
        b.status = status;
        b.date_start = "2024-06-01 09:00:00";
        b.content = "待办" + id;
        b.add_time = "2024-05-30 10:00:00";
        server.data().backlogs.add(b);
    }

    /**
     * A new MyDaibanActivity is started on every call, which is why the first test's second call
     * sees the rows seeded after the first one.
     */
    private MyDaibanActivity openPending(MainActivity main) {
        click(main, R.id.ll_my_daiban);
        MyDaibanActivity pending = next(main, MyDaibanActivity.class);
        settle();
        return pending;
    }

    /** Taps the row button, checks the confirm message and confirms. */
    private void confirm(Activity activity, int position, int button, String message) {
        // The position is an adapter position in the RecyclerView; the helper fails if that row is
        // not laid out.
        click(row(activity.findViewById(R.id.rcl_view), position).findViewById(button));
        // Casts the most recent dialog, so a ClassCastException here means the tap opened no
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void pendingToDosArePagedWithTheEmptyViewWhenNone() {
        MainActivity main = login("zhangsan", "123456");
        MyDaibanActivity none = openPending(main);
        assertEquals("我的待办", text(none, R.id.tv_common_title_name));
        // With nothing seeded, the empty layout reports error type 3.
        assertEquals(3, emptyOf(none).getErrorType());

        // Seeds twelve pending rows for user 1, a completed row (13) and another user's pending
        // row (14), so only ids 1 to 12 qualify. The first page holds 10 rows with id 12 on top,
        // so the order is newest id first; scrolling loads the last 2, for 12 in all, ending with
        // id 1.
        for (int id = 1; id <= 12; id++) {
            seed(id, 1, 1);
        }
        seed(13, 1, 2);
        seed(14, 2, 1);
        MyDaibanActivity pending = openPending(main);
        RecyclerView list = pending.findViewById(R.id.rcl_view);
        assertEquals(10, rows(list));
        assertEquals("待办12", rowText(list, 0, R.id.tv_content));
        assertEquals("2024-06-01 09:00:00", rowText(list, 0, R.id.tv_date_start));
        // Pending rows show the done button, while completed rows hide it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_sure).getVisibility());
        scrollToEnd(list);
        settle();
        assertEquals(12, rows(list));
        assertEquals("待办1", rowText(list, 11, R.id.tv_content));
    }

    @Test
    public void aDoneToDoMovesToTheCompletedList() {
        seed(1, 1, 1);
        seed(2, 1, 1);
        MainActivity main = login("zhangsan", "123456");
        // The home count "2" counts the two pending rows; after one is completed and home is
        // refreshed, it reads "1".
        assertEquals("2", text(main, R.id.tv_user_schedule_count));
        MyDaibanActivity pending = openPending(main);
        // Row 0 is id 2 because the list is newest first, so id 2 becomes status 2 and id 1 stays
        // pending.
        confirm(pending, 0, R.id.tv_sure, "确认已完成");
        assertEquals("已完成", toast());
        assertEquals(2, BojuData.byId(server.data().backlogs, 2).status);
        RecyclerView list = pending.findViewById(R.id.rcl_view);
        assertEquals(1, rows(list));
        assertEquals("待办1", rowText(list, 0, R.id.tv_content));

        // The title's right button opens the completed list.
        click(pending, R.id.tv_common_title_right);
        MyDaibanCompleteActivity done = next(pending, MyDaibanCompleteActivity.class);
        settle();
        assertEquals("我完成的待办", text(done, R.id.tv_common_title_name));
        RecyclerView doneList = done.findViewById(R.id.rcl_view);
        assertEquals(1, rows(doneList));
        assertEquals("待办2", rowText(doneList, 0, R.id.tv_content));
        assertEquals(View.GONE, row(doneList, 0).findViewById(R.id.tv_sure).getVisibility());

        refreshHome(main);
        settle();
        assertEquals("1", text(main, R.id.tv_user_schedule_count));
    }

    @Test
    public void aDoneRowLeavesNoGapForTheNextPage() {
        // Eleven pending rows fill page one with ids 11 to 2 and leave id 1 for page two.
        // Completing id 11 leaves 9 rows, so the scroll must add exactly id 1, with no duplicate
        // and nothing skipped, giving 10 rows with id 1 last.
        for (int id = 1; id <= 11; id++) {
            seed(id, 1, 1);
        }
        MyDaibanActivity pending = openPending(login("zhangsan", "123456"));
        confirm(pending, 0, R.id.tv_sure, "确认已完成");
        RecyclerView list = pending.findViewById(R.id.rcl_view);
        scrollToEnd(list);
        settle();
        assertEquals(10, rows(list));
        assertEquals("待办1", rowText(list, 9, R.id.tv_content));
    }

    @Test
    public void aToDoIsDeletedFromEitherList() {
        // Id 1 is completed and id 2 is pending. Deleting from the pending list removes id 2 and
        // leaves one backlog; deleting from the completed list then removes id 1 and leaves none.
        seed(1, 1, 2);
        seed(2, 1, 1);
        MyDaibanActivity pending = openPending(login("zhangsan", "123456"));
        confirm(pending, 0, R.id.tv_delete, "确定要删除此项待办吗");
        assertEquals("删除成功", toast());
        assertEquals(0, rows(pending.findViewById(R.id.rcl_view)));
        assertEquals(1, server.data().backlogs.size());

        click(pending, R.id.tv_common_title_right);
        MyDaibanCompleteActivity done = next(pending, MyDaibanCompleteActivity.class);
        settle();
        confirm(done, 0, R.id.tv_delete, "确定要删除此项待办吗");
        assertEquals("删除成功", toast());
        assertEquals(0, rows(done.findViewById(R.id.rcl_view)));
        assertEquals(0, server.data().backlogs.size());
    }

    @Test
    public void aRefusedListShowsTheErrorViewAndATapRetries() {
        seed(1, 1, 1);
        MainActivity main = login("zhangsan", "123456");
        // Copies the sessions so they can be put back. With them cleared, the list request is
        // refused and the empty layout reports type 1; after the sessions are restored, tapping
        // the layout reloads it, giving type 4 and the seeded row.
        Map<String, Integer> sessions = new HashMap<>(server.data().sessions);
        server.data().sessions.clear();
        MyDaibanActivity pending = openPending(main);
        assertEquals(1, emptyOf(pending).getErrorType());
        server.data().sessions.putAll(sessions);
        click(emptyOf(pending));
        settle();
        assertEquals(4, emptyOf(pending).getErrorType());
        assertEquals("待办1", rowText(pending.findViewById(R.id.rcl_view), 0, R.id.tv_content));
    }

    @Test
    public void aRefusedCompletionKeepsTheRow() {
        seed(1, 1, 1);
        MyDaibanActivity pending = openPending(login("zhangsan", "123456"));
        // Clearing the backlogs after the list has loaded makes the completion target a missing
        // id, so the server's message is toasted and the row stays.
        server.data().backlogs.clear();
        confirm(pending, 0, R.id.tv_sure, "确认已完成");
        assertEquals("待办不存在", toast());
        assertEquals(1, rows(pending.findViewById(R.id.rcl_view)));
    }
}
