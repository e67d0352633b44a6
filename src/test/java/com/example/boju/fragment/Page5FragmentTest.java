/*
 * Tests the "我的" tab's summary. Leave, salary and notice records are seeded or cleared in
 * server.data() before login. The tests check the user's name, number and department, and that
 * each count badge is shown only when its count is above zero.
 */
package com.example.boju.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.activity.MainActivity;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** H3 the "我的" page: name, number, department and the badges of the counts above 0. */
public class Page5FragmentTest extends AppTestBase {

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void theSummaryShowsTheUserAndTheBadgesOfHisCounts() {
        BojuData d = server.data();
        // Leaves are cleared, so only the leave seeded here counts. It is by user 5 with
        // dm_user_id 1, and shows as an approve count of 1 for zhangsan.
        d.leaves.clear();
        BojuData.Leave leave = new BojuData.Leave();
        leave.id = BojuData.nextId(d.leaves);
        leave.user_id = 5;
        leave.dm_user_id = 1;
        leave.status = 1;
        d.leaves.add(leave);
        BojuData.Salary salary = new BojuData.Salary();
        salary.id = BojuData.nextId(d.salaries);
        salary.user_id = 1;
        salary.status = 1;
        d.salaries.add(salary);
        // A notice with only an id is enough to make the notice badge visible.
        BojuData.Notice notice = new BojuData.Notice();
        notice.id = BojuData.nextId(d.notices);
        d.notices.add(notice);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        assertEquals("张三", text(main, R.id.tv_realname));
        assertEquals("BJ001", text(main, R.id.tv_user_no));
        assertEquals("技术部", text(main, R.id.tv_department));
        assertEquals(View.VISIBLE, visibility(main, R.id.iv_user_notice_count));
        assertEquals(View.VISIBLE, visibility(main, R.id.iv_user_salary_count));
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_user_approve_count));
        assertEquals("1", text(main, R.id.tv_user_approve_count));
    }

    @Test
    public void noBadgeWhereTheCountIsZero() {
        // With all three lists empty, every count is 0 and each badge must be GONE.
        server.data().notices.clear();
        server.data().salaries.clear();
        server.data().leaves.clear();
        MainActivity main = login("sunqi", "123456");
        assertEquals("孙七", text(main, R.id.tv_realname));
        assertEquals(View.GONE, visibility(main, R.id.iv_user_notice_count));
        assertEquals(View.GONE, visibility(main, R.id.iv_user_salary_count));
        assertEquals(View.GONE, visibility(main, R.id.tv_user_approve_count));
    }
}
