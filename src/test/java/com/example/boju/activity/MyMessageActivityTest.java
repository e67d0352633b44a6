/*
 * Tests the notification message screen and its two tabs, unread and read. message appends
 * messages with sequential ids and timestamps built from the id. tab selects a tab and finds its
 * MessageReadFragment by the "position" argument. emptyState searches a view tree for the first
 * EmptyLayout reporting a nonzero type. The tests check paging, that viewing unread messages marks
 * them read, the home badge, and clear-all, which removes only the current user's messages.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeGongzuoAddActivityTest.row;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rowText;
import static com.example.boju.activity.HomeGongzuoAddActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.MessageReadFragment;
import com.example.boju.server.BojuData.Message;
import com.example.boju.widget.empty.EmptyLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** M1 read my notification messages, M2 clear them all. */
public class MyMessageActivityTest extends AppTestBase {

    private Message message(int userId, String title, int status) {
        Message m = new Message();
        // Ids count up from the current list size, and the seconds are 10 plus the id: id 13 gives
        // "09:00:23", as the first row shows. The time stays two digits up to id 89.
        m.id = server.data().messages.size() + 1;
        m.user_id = userId;
        m.title = title;
        m.content = title + "的内容";
        m.status = status;
        m.add_time = "2024-07-01 09:00:" + (10 + m.id);
        server.data().messages.add(m);
        return m;
    }

    /**
     * Fragments are matched by their "position" argument rather than their order in the manager;
     * if none is attached, an AssertionError is thrown.
     */
    private static Fragment tab(MyMessageActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabl_message)).getTabAt(position).select();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageReadFragment && f.getArguments().getInt("position") == position) {
                return f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.rcl_view);
    }

    /**
     * A depth-first search that returns the first nonzero error type, or 0 when no EmptyLayout
     * reports one.
     */
    private static int emptyState(View v) {
        if (v instanceof EmptyLayout) {
            return ((EmptyLayout) v).getErrorType();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int found = emptyState(((ViewGroup) v).getChildAt(i));
            if (found != 0) {
                return found;
            }
        }
        return 0;
    }

    private MyMessageActivity open(MainActivity main) {
        click(main, R.id.iv_message);
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        settle();
        return messages;
    }

    @Test
    public void unreadMessagesArePagedThenCountAsRead() {
        // Seeds one read message (id 1), twelve unread ones (ids 2 to 13) and one for user 2. The
        // unread tab pages 10 rows newest first, then 2 more ending with id 2.
        message(1, "旧消息", 2);
        for (int i = 2; i <= 13; i++) {
            message(1, "消息" + i, 1);
        }
        Message others = message(2, "李四的消息", 1);
        MainActivity main = login("zhangsan", "123456");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_count).getVisibility());
        MyMessageActivity messages = open(main);
        assertEquals("通知消息", text(messages, R.id.tv_common_title_name));
        RecyclerView unread = list(tab(messages, 0));
        assertEquals(10, rows(unread));
        View first = row(unread, 0);
        assertEquals("消息13", rowText(first, R.id.tv_title));
        assertEquals("消息13的内容", rowText(first, R.id.tv_content));
        assertEquals("2024-07-01 09:00:23", rowText(first, R.id.tv_add_time));
        unread.scrollBy(0, 10000);
        settle();
        assertEquals(12, rows(unread));
        assertEquals("消息2", rowText(row(unread, 11), R.id.tv_title));
        // Once listed, every message of user 1 has status 2, including the one already read, while
        // user 2's stays at 1.
        for (Message m : server.data().messages) {
            assertEquals(m == others ? 1 : 2, m.status);
        }
        // All 13 messages of user 1 are now read, so the read tab's first page holds 10 rows with
        // id 13 on top.
        RecyclerView read = list(tab(messages, 1));
        settle();
        assertEquals(10, rows(read));
        assertEquals("消息13", rowText(row(read, 0), R.id.tv_title));

        // Pausing and resuming home makes it reload, and the message badge disappears.
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_count).getVisibility());
    }

    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除全部消息吗", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void clearAllDropsMyMessagesAndEmptiesBothTabs() {
        // One unread and one read message for user 1. Viewing the unread tab marks its message
        // read, so the read tab then lists both.
        message(1, "新任务", 1);
        message(1, "新邮件", 2);
        Message others = message(2, "李四的消息", 1);
        MyMessageActivity messages = open(login("zhangsan", "123456"));
        Fragment unread = tab(messages, 0);
        Fragment read = tab(messages, 1);
        settle();
        assertEquals(1, rows(list(unread)));
        assertEquals(2, rows(list(read)));
        // The snapshot shows the negative button sends no request.
        long requests = server.requestCount();
        click(messages, R.id.tv_common_title_right);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(requests, server.requestCount());
        click(messages, R.id.tv_common_title_right);
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("已清空全部消息", toast());
        // Only user 2's message remains, and both tabs show no rows, with their empty layouts
        // reporting type 3.
        assertEquals(1, server.data().messages.size());
        assertEquals(others, server.data().messages.get(0));
        assertEquals(0, rows(list(unread)));
        assertEquals(0, rows(list(read)));
        assertEquals(3, emptyState(unread.getView()));
        assertEquals(3, emptyState(read.getView()));
    }
}
