/*
 * Adds a to-do through the home grid's third entry and checks it reaches server data and, after a
 * pull-to-refresh, the dashboard count; a second test walks the form's two empty-field toasts and
 * checks nothing is sent. The time picker helper comes from the task-add test.
 */
package com.example.boju.activity;

import static com.example.boju.activity.MyQGTaskaddActivityTest.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Backlog;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** D1 add a to-do from the home grid; the home dashboard counts the pending to-dos. */
public class HomeRichengAddActivityTest extends AppTestBase {

    /** Pulls the home page down, which reloads the user information. */
    static void refreshHome(MainActivity main) {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshView);
        // The listener sits in the private field mListener and is read by reflection; calling
        // onRefresh directly runs the reload without a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private static HomeRichengAddActivity openAdd(MainActivity main) {
        ((GridView) main.findViewById(R.id.gv_home)).performItemClick(null, 2, 2);
        // Position 2 of the home grid opens the to-do form.
        return next(main, HomeRichengAddActivity.class);
    }

    @Test
    public void addedToDoIsStoredAndCountedOnTheDashboard() {
        MainActivity main = login("zhangsan", "123456");
        // The count starts at 0 for user 1 and only changes once the home page reloads.
        assertEquals("0", text(main, R.id.tv_user_schedule_count));
        HomeRichengAddActivity add = openAdd(main);
        assertEquals("添加待办", text(add, R.id.tv_common_title_name));
        pickTime(add, R.id.tv_date_start, 2024, 6, 1, 14, 5);
        assertEquals("2024-06-01 14:05:00", text(add, R.id.tv_date_start));
        type(add, R.id.et_content, "提交周报");
        click(add, R.id.btn_qure);
        waitFor(add::isFinishing);
        assertEquals("发布成功", toast());
        Backlog backlog = server.data().backlogs.get(0);
        assertEquals(1, backlog.user_id);
        assertEquals("2024-06-01 14:05:00", backlog.date_start);
        assertEquals("提交周报", backlog.content);
        assertEquals(1, backlog.status);

        // The count does not update on its own; the refresh reloads the user information that
        // holds it, so it then shows 1.
        refreshHome(main);
        settle();
        assertEquals("1", text(main, R.id.tv_user_schedule_count));
    }

    @Test
    public void eachEmptyFieldStopsWithItsToast() {
        HomeRichengAddActivity add = openAdd(login("zhangsan", "123456"));
        long before = server.requestCount();
        click(add, R.id.btn_qure);
        assertEquals("请选择待办时间", toast());
        pickTime(add, R.id.tv_date_start, 2024, 6, 1, 9, 0);
        click(add, R.id.btn_qure);
        assertEquals("请输入待办内容", toast());
        settle();
        // settle lets queued work finish before checking that no request went out and the form
        // stayed open.
        assertEquals(before, server.requestCount());
        assertFalse(add.isFinishing());
        assertTrue(server.data().backlogs.isEmpty());
    }
}
