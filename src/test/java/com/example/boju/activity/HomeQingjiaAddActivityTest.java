/*
 * Tests the leave form opened from the home grid: a full application is submitted and read back
 * from server data, and each empty field is shown to stop submission with its own toast before any
 * request. The static helpers drive what a user taps, such as a grid entry, an entry of the top
 * single-choice dialog and the date-time picker fragment, and read rows of a list through its
 * adapter; other tests import them.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Leave;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** LV1 apply for leave; also the small helpers the leave and customer tests share. */
public class HomeQingjiaAddActivityTest extends AppTestBase {

    /** Opens the home grid entry at the position, as a tap does. */
    static <T extends android.app.Activity> T fromHome(MainActivity main, int position, Class<T> cls) {
        GridView grid = main.findViewById(R.id.gv_home);
        // A null view goes straight to the grid's item-click listener; next then takes the
        // activity that click started, of the given class.
        grid.performItemClick(null, position, position);
        return next(main, cls);
    }

    /** Taps item which of the single-choice dialog on top. */
    static void choose(int which) {
        // Relies on the single-choice dialog being the latest dialog shown and being a support
        // AlertDialog; any other dialog type fails the cast.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, which, which);
        idle();
    }

    /** Taps the field, sets the date-time picker it opens and presses 确定. */
    static void pickTime(FragmentActivity a, int field, int y, int mo, int d, int h, int mi) {
        click(a, field);
        // The picker is a DialogFragment found by its tag; its dialog is a platform AlertDialog,
        // so the support class would not fit this cast.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("SlideDateTimePicker")).getDialog();
        View root = dialog.getWindow().getDecorView();
        // DatePicker counts months from 0, so month 7 is passed as 6.
        find(root, DatePicker.class).updateDate(y, mo - 1, d);
        TimePicker time = find(root, TimePicker.class);
        // The hour is in 24-hour form: 18 with minute 30 comes back as 18:30:00 in the stored end
        // time.
        time.setCurrentHour(h);
        time.setCurrentMinute(mi);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search: returns the view itself when it matches, else the first match among its
     * children in order, and null when nothing matches or the view has no children.
     */
    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of the list, without the load-more footer. */
    static int rows(RecyclerView list) {
        // Works with both kinds of adapter: the wrapped one counts only its inner rows, leaving
        // out the load-more footer, while a plain adapter counts everything.
        RecyclerView.Adapter a = list.getAdapter();
        return a instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) a).getInnerAdapter().getItemCount() : a.getItemCount();
    }

    /** Row view at the position, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        // Creates and binds a fresh holder for the position, so a row can be read even when it is
        // not laid out on screen; the view is not attached to the list.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The text of a view in the row. */
    static String shown(View row, int id) {
        // The view with the id must be a TextView, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void applicationGoesToTheChosenManager() {
        HomeQingjiaAddActivity form = fromHome(login("zhangsan", "123456"), 5, HomeQingjiaAddActivity.class);
        settle();
        click(form, R.id.tv_type);
        // Entry 1 of the type dialog is 病假, stored as category 2.
        choose(1);
        pickTime(form, R.id.tv_start_time, 2024, 7, 1, 9, 0);
        pickTime(form, R.id.tv_end_time, 2024, 7, 2, 18, 30);
        type(form, R.id.et_duration, "2");
        type(form, R.id.et_leave_reason, "感冒发烧");
        type(form, R.id.et_leave_handover, "代码评审交给王五");
        click(form, R.id.tv_lader);
        // Entry 1 of the manager dialog is user 2, who becomes the leave's dm_user_id.
        choose(1);
        assertEquals("病假", text(form, R.id.tv_type));
        assertEquals("李四", text(form, R.id.tv_lader));
        click(form, R.id.btn_sure);
        // Submitting is asynchronous, so the test waits for the form to finish before reading the
        // toast and the stored leave.
        waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        Leave l = server.data().leaves.get(0);
        assertEquals(1, l.user_id);
        assertEquals(2, l.dm_user_id);
        assertEquals(2, l.category_id);
        assertEquals("2024-07-01 09:00:00", l.begin_time);
        assertEquals("2024-07-02 18:30:00", l.end_time);
        assertEquals("2", l.duration);
        assertEquals("感冒发烧", l.leave_reason);
        assertEquals("代码评审交给王五", l.leave_handover);
        // A new application is stored with status 1 and the logged-in user 1 as applicant.
        assertEquals(1, l.status);
    }

    @Test
    public void eachEmptyFieldStopsWithItsToast() {
        HomeQingjiaAddActivity form = fromHome(login("zhangsan", "123456"), 5, HomeQingjiaAddActivity.class);
        settle();
        // Counts server requests before any tapping, so the final check proves no validation step
        // sent one.
        long requests = server.requestCount();
        click(form, R.id.btn_sure);
        // The checks run in a fixed order (type, start, end, duration, reason, handover, manager);
        // each fill moves the toast on to the next missing field.
        assertEquals("请选择请假类型", toast());
        click(form, R.id.tv_type);
        choose(0);
        click(form, R.id.btn_sure);
        assertEquals("请选择开始时间", toast());
        pickTime(form, R.id.tv_start_time, 2024, 7, 1, 9, 0);
        click(form, R.id.btn_sure);
        assertEquals("请选择结束时间", toast());
        pickTime(form, R.id.tv_end_time, 2024, 7, 1, 18, 0);
        click(form, R.id.btn_sure);
        assertEquals("请输入请假时长", toast());
        type(form, R.id.et_duration, "1");
        click(form, R.id.btn_sure);
        assertEquals("请输入请假事由", toast());
        type(form, R.id.et_leave_reason, "家中有事");
        click(form, R.id.btn_sure);
        assertEquals("请输入工作交接情况", toast());
        type(form, R.id.et_leave_handover, "无");
        click(form, R.id.btn_sure);
        assertEquals("请选择部门经理", toast());
        assertEquals(requests, server.requestCount());
        assertTrue(server.data().leaves.isEmpty());
    }
}
