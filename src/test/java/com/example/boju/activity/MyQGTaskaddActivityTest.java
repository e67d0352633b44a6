/*
 * Checks adding a task from the own-task list. The test chooses a type, fills title, times and
 * content and picks the recipient from the directory. It then checks the stored task, the reloaded
 * list and the recipient's list. A second test submits after each field in turn and expects that
 * field's toast, with no request sent and no task stored. row, rowText, pickTime and pickUser are
 * static helpers that other tests reuse.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.server.BojuData.Task;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** T2 add a task, reached from the add entry of 我的任务 (T1), the recipient picked in the directory. */
public class MyQGTaskaddActivityTest extends AppTestBase {

    /**
     * Taps the own-task entry on the main screen and returns the list screen without waiting for
     * its data.
     */
    static HomeMyTaskActivity openMyTasks(MainActivity main) {
        click(main, R.id.ll_my_renwu);
        return next(main, HomeMyTaskActivity.class);
    }

    /** The row views of a list, laid out tall enough to hold them all. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out 480 by 20000 pixels, so that every row gets a view
        // holder. A position with no holder makes findViewHolderForAdapterPosition return null,
        // and the helper then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first: root itself is returned when it matches, otherwise the first match in
     * child order, or null when no view of the class exists.
     */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the field and sets the date-time picker to the given moment (month 1-12), then 确定. */
    static void pickTime(FragmentActivity activity, int field, int year, int month, int day, int hour, int minute) {
        click(activity, field);
        // The picker is the DialogFragment tagged "SlideDateTimePicker", and its dialog is a
        // platform AlertDialog whose window holds the date and time pickers.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SlideDateTimePicker");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // DatePicker months count from 0, so month 5 passed in is set as 4 and still means May.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // Only the positive button passes the chosen moment back to the field, and the idle lets
        // the field text update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the named user in the directory the field opens and returns the result to the screen. */
    void pickUser(FragmentActivity activity, int field, String realname) {
        click(activity, field);
        Intent started = shadowOf(activity).peekNextStartedActivity();
        // The directory must be opened with type "gongzuo".
        assertEquals("gongzuo", started.getStringExtra("type"));
        MyTongxunluActivity directory = next(activity, MyTongxunluActivity.class);
        ExpandableListView list = directory.findViewById(R.id.expanded_list);
        // The directory fills its list in the background, so the test waits until the adapter is
        // set.
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                // Every child whose real name equals realname is clicked at its flat list
                // position.
                if (realname.equals(((TongxunluInfo.DepartmentUsersBean) groups.getChild(g, c)).getUser_realname())) {
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        // A pick finishes the directory with code 200, and its result intent is then handed to the
        // calling screen by hand.
        assertTrue(directory.isFinishing());
        assertEquals(200, shadowOf(directory).getResultCode());
        shadowOf(activity).receiveResult(started, 200, shadowOf(directory).getResultIntent());
        idle();
    }

    /**
     * This dialog is the support-library AlertDialog, unlike the platform one the date picker
     * uses.
     */
    private static android.support.v7.app.AlertDialog latestDialog() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseTaskType(MyQGTaskaddActivity add, int index) {
        click(add, R.id.ll_task_type);
        // The type list is clicked by position with a null view; index 1 gives 测试任务, stored as
        // category_id 2.
        latestDialog().getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void addedTaskReloadsMyTasksAndReachesTheRecipient() {
        HomeMyTaskActivity tasks = openMyTasks(login("zhangsan", "123456"));
        settle();
        click(tasks, R.id.iv_common_right);
        // The add intent is kept so that the list screen can later receive the add screen's result
        // for it.
        Intent addIntent = shadowOf(tasks).peekNextStartedActivity();
        MyQGTaskaddActivity add = next(tasks, MyQGTaskaddActivity.class);
        settle();
        chooseTaskType(add, 1);
        assertEquals("测试任务", text(add, R.id.tv_task_type));
        type(add, R.id.et_title, "接口联调");
        pickTime(add, R.id.tv_start_time, 2024, 5, 1, 9, 30);
        pickTime(add, R.id.tv_end_time, 2024, 5, 3, 18, 5);
        // The field shows seconds as 00, so 18:05 becomes "2024-05-03 18:05:00", the same form
        // that is stored.
        assertEquals("2024-05-03 18:05:00", text(add, R.id.tv_end_time));
        type(add, R.id.et_content, "联调登录接口");
        pickUser(add, R.id.ll_send_user, "李四");
        assertEquals("李四", text(add, R.id.tv_send_user));
        click(add, R.id.btn_sure);
        // Submitting runs in the background, so the test waits until the screen finishes.
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        assertEquals(200, shadowOf(add).getResultCode());

        Task task = server.data().tasks.get(0);
        assertEquals(2, task.category_id);
        assertEquals("接口联调", task.title);
        assertEquals("联调登录接口", task.content);
        assertEquals("2024-05-01 09:30:00", task.begin_time);
        assertEquals("2024-05-03 18:05:00", task.end_time);
        // The creator is the logged-in account (id 1) and the recipient is the one picked in the
        // directory (id 2); a new task starts at status 1.
        assertEquals(1, task.create_user_id);
        assertEquals(2, task.to_user_id);
        assertEquals(1, task.status);

        // The result reaches MyTaskFragment through the activity and reloads the list.
        shadowOf(tasks).receiveResult(addIntent, 200, null);
        settle();
        RecyclerView list = tasks.findViewById(R.id.rcl_view_task);
        // The list's adapter wraps the rows with header and footer, so the count comes from the
        // inner adapter: one task.
        assertEquals(1, ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        assertEquals("接口联调", rowText(list, 0, R.id.tv_title));

        // The recipient's list shows the same task with the creator's name and the unexecuted
        // state.
        HomeMyTaskActivity lisi = openMyTasks(login("lisi", "123456"));
        settle();
        RecyclerView lisiList = lisi.findViewById(R.id.rcl_view_task);
        assertEquals("接口联调", rowText(lisiList, 0, R.id.tv_title));
        assertEquals("张三", rowText(lisiList, 0, R.id.tv_create_user_realname));
        assertEquals("未执行", rowText(lisiList, 0, R.id.tv_state));
    }

    @Test
    public void eachEmptyFieldStopsWithItsToast() {
        login("zhangsan", "123456");
        MyQGTaskaddActivity add = start(MyQGTaskaddActivity.class);
        settle();
        // Each empty field is reported in a fixed order: type, title, start time, end time,
        // content, then recipient.
        long before = server.requestCount();
        click(add, R.id.btn_sure);
        assertEquals("请选择任务类型", toast());
        chooseTaskType(add, 0);
        click(add, R.id.btn_sure);
        assertEquals("请输入标题", toast());
        type(add, R.id.et_title, "标题");
        click(add, R.id.btn_sure);
        assertEquals("请选择开始时间", toast());
        pickTime(add, R.id.tv_start_time, 2024, 5, 1, 9, 0);
        click(add, R.id.btn_sure);
        assertEquals("请选择结束时间", toast());
        pickTime(add, R.id.tv_end_time, 2024, 5, 2, 9, 0);
        click(add, R.id.btn_sure);
        assertEquals("请输入内容", toast());
        type(add, R.id.et_content, "内容");
        click(add, R.id.btn_sure);
        assertEquals("请选择发送人", toast());
        settle();
        // The request count is unchanged after all six rejections, so every check runs on the
        // screen before anything is sent.
        assertEquals(before, server.requestCount());
        assertFalse(add.isFinishing());
        assertTrue(server.data().tasks.isEmpty());
    }
}
