/*
 * Checks a manager's decision on a leave request from both sides. details taps the details button
 * of row 0 in a pager tab. The manager enters a remark and agrees. The test then checks the stored
 * status and remark, the hidden decision panel, the progress row, the moved row in both tabs and,
 * after the applicant logs in, the applicant's own details. A second test shows that an empty
 * remark sends no request, and that a request already decided on the server keeps the panel
 * visible.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static com.example.boju.activity.MyQGQingjiaActivityTest.open;
import static com.example.boju.activity.MyQGQingjiaActivityTest.tab;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static com.example.boju.activity.MyQingjiaActivityTest.seedLeave;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Leave;

import org.junit.Test;

/** LV5 approve or refuse a leave request, as the manager; the applicant then sees the decision (LV3). */
public class MyQGQingjiaDetailsActivityTest extends AppTestBase {

    /** Opens the details of row 0 of the tab. */
    static MyQGQingjiaDetailsActivity details(MyQGQingjiaActivity approvals, int tab) {
        // Row 0 of the given tab is always the one opened, so the tests seed data so that the
        // intended request sorts first.
        click(row(tab(approvals, tab), 0).findViewById(R.id.tv_details));
        return next(approvals, MyQGQingjiaDetailsActivity.class);
    }

    @Test
    public void approvalMovesTheRequestAndReachesTheApplicant() {
        seedLeave(server.data(), 5, 2, 1, "孙七事假", "2024-07-01 09:00:00");
        // This request is dated later than the first seed, so it is row 0 of the pending tab and
        // the one opened below.
        Leave leave = seedLeave(server.data(), 1, 2, 2, "感冒发烧", "2024-07-02 09:00:00");
        MyQGQingjiaActivity approvals = open(login("lisi", "123456"));
        RecyclerView decided = tab(approvals, 1);
        settle();
        assertEquals(0, rows(decided));
        MyQGQingjiaDetailsActivity details = details(approvals, 0);
        settle();
        assertEquals("张三", text(details, R.id.tv_user_realname));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_qingjia).getVisibility());
        type(details, R.id.et_remarks, "同意，注意休息");
        click(details, R.id.tv_agree);
        // The decision is sent in the background, so the test waits for the success toast instead
        // of checking at once.
        waitFor(() -> "已审批".equals(toast()));
        settle();
        // Agreeing stores status 2 and the typed remark on the seeded request object.
        assertEquals(2, leave.status);
        assertEquals("同意，注意休息", leave.remarks);
        assertEquals(View.GONE, details.findViewById(R.id.ll_qingjia).getVisibility());
        // Row 1 of the progress list carries the decision, with its type and remark.
        View decision = row(details.<RecyclerView>findViewById(R.id.rcl_qingjia_progress), 1);
        assertEquals("同意", shown(decision, R.id.tv_typeshow));
        assertEquals("同意，注意休息", shown(decision, R.id.tv_remarks));
        RecyclerView pending = tab(approvals, 0);
        // Only the untouched request stays pending, and the decided one moves to the other tab.
        assertEquals(1, rows(pending));
        assertEquals("孙七事假", shown(row(pending, 0), R.id.tv_leave_reason));
        decided = tab(approvals, 1);
        settle();
        assertEquals(1, rows(decided));
        assertEquals("感冒发烧", shown(row(decided, 0), R.id.tv_leave_reason));
        // A request opened from the decided tab shows no decision panel.
        assertEquals(View.GONE, details(approvals, 1).findViewById(R.id.ll_qingjia).getVisibility());

        MyQingjiaActivity mine = fromMine(login("zhangsan", "123456"), R.id.ll_qingjia, MyQingjiaActivity.class);
        settle();
        click(row(mine.<RecyclerView>findViewById(R.id.rcl_view), 0).findViewById(R.id.tv_details));
        MyQingjiaDetailsActivity own = next(mine, MyQingjiaDetailsActivity.class);
        settle();
        // The applicant's own list shows the request first, with the status text and the same
        // decision row the manager saw.
        assertEquals("已同意", text(own, R.id.tv_statusshow));
        decision = row(own.<RecyclerView>findViewById(R.id.rcl_qingjia_progress), 1);
        assertEquals("同意", shown(decision, R.id.tv_typeshow));
        assertEquals("同意，注意休息", shown(decision, R.id.tv_remarks));
    }

    @Test
    public void emptyRemarkAndAnAnsweredRequestKeepThePanel() {
        Leave leave = seedLeave(server.data(), 1, 2, 2, "感冒发烧", "2024-07-02 09:00:00");
        MyQGQingjiaActivity approvals = open(login("lisi", "123456"));
        settle();
        MyQGQingjiaDetailsActivity details = details(approvals, 0);
        settle();
        // The request count is taken after the screen has loaded, so an unchanged count after
        // refusing proves the empty remark was stopped on the screen.
        long requests = server.requestCount();
        click(details, R.id.tv_refuse);
        assertEquals("请输入审批意见", toast());
        assertEquals(requests, server.requestCount());
        // The status changes only on the server side, so the screen still offers the panel; the
        // server answers that the request is already decided, and the status stays 2.
        leave.status = 2;
        type(details, R.id.et_remarks, "项目紧张");
        click(details, R.id.tv_refuse);
        waitFor(() -> "此请假已审批".equals(toast()));
        assertEquals(2, leave.status);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_qingjia).getVisibility());
    }
}
