/*
 * Tests the leave-request list and its details screen. fromMine, shared with other tests, opens a
 * row of the fifth tab and returns the started screen. seedLeave writes a pending request straight
 * into the server data, with fixed times, handover text and a duration of 2. Each test seeds
 * before logging in, so the first load already sees the data: twelve requests of user 1 plus one
 * of user 2 check paging and that only the logged-in user's requests appear, a lone request of
 * user 2 checks the empty layout, and one request checks the details and progress rows.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.find;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;
import com.example.boju.server.BojuData.Leave;
import com.example.boju.widget.empty.EmptyLayout;

import org.junit.Test;

/** LV2 my leave requests, LV3 one request and its approval progress. */
public class MyQingjiaActivityTest extends AppTestBase {

    /** Opens the "我的" row, as a tap does. */
    static <T extends Activity> T fromMine(MainActivity main, int rowId, Class<T> cls) {
        // rl_fragment5 switches to the fifth tab, where the "我的" rows live; the row click then
        // starts the screen that next returns.
        click(main, R.id.rl_fragment5);
        click(main, rowId);
        return next(main, cls);
    }

    /** A pending request as leave/add stores it. */
    static Leave seedLeave(BojuData d, int user, int manager, int category, String reason, String addTime) {
        Leave l = new Leave();
        // The id comes from BojuData.nextId over the current leaves, taken before this one is
        // added to them.
        l.id = BojuData.nextId(d.leaves);
        l.user_id = user;
        l.dm_user_id = manager;
        l.category_id = category;
        l.leave_reason = reason;
        l.leave_handover = "交接给同事";
        l.begin_time = "2024-07-01 09:00:00";
        l.end_time = "2024-07-02 18:00:00";
        l.duration = "2";
        // Status 1 is shown as 待审批 on both the list and the details screen.
        l.status = 1;
        l.add_time = addTime;
        d.leaves.add(l);
        return l;
    }

    @Test
    public void myRequestsArePagedNewestFirst() {
        for (int i = 1; i <= 12; i++) {
            // The add times run from 2024-07-01 to 2024-07-12, one per day, so their order shows
            // which page each request lands on.
            seedLeave(server.data(), 1, 2, 1, "事由" + i, String.format("2024-07-%02d 09:00:00", i));
        }
        // This request belongs to user 2 and is newer than all of zhangsan's; it must not appear
        // in his list.
        seedLeave(server.data(), 2, 3, 2, "李四的请假", "2024-07-20 09:00:00");
        MyQingjiaActivity list = fromMine(login("zhangsan", "123456"), R.id.ll_qingjia, MyQingjiaActivity.class);
        settle();
        assertEquals("我的请假", text(list, R.id.tv_common_title_name));
        RecyclerView rv = list.findViewById(R.id.rcl_view);
        // Ten rows on the first page, with the newest, 07-12, first.
        assertEquals(10, rows(rv));
        View first = row(rv, 0);
        assertEquals("2024-07-12 09:00:00", shown(first, R.id.tv_add_time));
        assertEquals("待审批", shown(first, R.id.tv_state));
        // Category 1 shows as 事假; category 2 shows as 病假 in the details test.
        assertEquals("事假", shown(first, R.id.tv_categoryshow));
        // A large scroll reaches the end and loads the second page with the last two requests,
        // ending at 07-01.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(12, rows(rv));
        assertEquals("2024-07-01 09:00:00", shown(row(rv, 11), R.id.tv_add_time));
    }

    @Test
    public void noRequestsShowsTheEmptyLayout() {
        seedLeave(server.data(), 2, 3, 2, "李四的请假", "2024-07-20 09:00:00");
        MyQingjiaActivity list = fromMine(login("zhangsan", "123456"), R.id.ll_qingjia, MyQingjiaActivity.class);
        settle();
        // Only user 2 has a request, so zhangsan's list is empty, and the empty layout then
        // reports error type 3.
        assertEquals(0, rows(list.findViewById(R.id.rcl_view)));
        assertEquals(3, find(list.getWindow().getDecorView(), EmptyLayout.class).getErrorType());
    }

    @Test
    public void detailsShowTheRequestAndItsProgress() {
        seedLeave(server.data(), 1, 2, 2, "感冒发烧", "2024-07-01 08:00:00");
        MyQingjiaActivity list = fromMine(login("zhangsan", "123456"), R.id.ll_qingjia, MyQingjiaActivity.class);
        settle();
        click(row(list.<RecyclerView>findViewById(R.id.rcl_view), 0).findViewById(R.id.tv_details));
        MyQingjiaDetailsActivity details = next(list, MyQingjiaDetailsActivity.class);
        settle();
        assertEquals("张三", text(details, R.id.tv_user_realname));
        assertEquals("待审批", text(details, R.id.tv_statusshow));
        assertEquals("病假", text(details, R.id.tv_categoryshow));
        // The stored duration "2" is shown with the unit added, as 2天.
        assertEquals("2天", text(details, R.id.tv_duration));
        assertEquals("感冒发烧", text(details, R.id.tv_leave_reason));
        RecyclerView progress = details.findViewById(R.id.rcl_qingjia_progress);
        // Two progress rows: the submission, then the approver seeded as manager 2 (李四), still
        // pending and with the remarks view hidden.
        assertEquals(2, rows(progress));
        assertEquals("提交申请", shown(row(progress, 0), R.id.tv_typeshow));
        View approver = row(progress, 1);
        assertEquals("李四", shown(approver, R.id.tv_user_realname));
        assertEquals("待审批", shown(approver, R.id.tv_typeshow));
        assertEquals(View.GONE, approver.findViewById(R.id.tv_remarks).getVisibility());
    }
}
