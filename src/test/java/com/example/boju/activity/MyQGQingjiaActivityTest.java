/*
 * Checks the manager's leave approval screen and the pending-approval count on the main screen.
 * Four requests are seeded, one of them already decided, and a second manager account logs in.
 * open goes through the approval entries, and tab switches the pager to a tab and finds that tab's
 * list by the fragment's "postition" argument. The test then checks the rows of the pending and
 * decided tabs.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static com.example.boju.activity.MyQingjiaActivityTest.seedLeave;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** LV4 the manager's approval lists, and the approval count on "我的". */
public class MyQGQingjiaActivityTest extends AppTestBase {

    /**
     * Opens the approval entries from the user page via fromMine, then the leave approval screen,
     * and returns it without waiting for its data.
     */
    static MyQGQingjiaActivity open(MainActivity main) {
        ManagerShenpiActivity entries = fromMine(main, R.id.ll_shenpi_manager, ManagerShenpiActivity.class);
        click(entries, R.id.ll_qingjia_shenpi);
        return next(entries, MyQGQingjiaActivity.class);
    }

    /** Shows the tab (0 待审批, 1 已审批) and returns its list. */
    static RecyclerView tab(MyQGQingjiaActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.vp_qg_qingjia)).setCurrentItem(position);
        // Idling lets the pager create and attach the fragment for the new page before the
        // fragment list is searched.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their "postition" argument, spelled as it is stored, not by
            // their order in the manager; if none matches, the helper fails with an
            // AssertionError.
            if (f.getArguments().getInt("postition") == position) {
                return f.getView().findViewById(R.id.rcl_view);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void pendingAndDecidedTabsOfTheManager() {
        BojuData d = server.data();
        seedLeave(d, 1, 2, 1, "张三事假", "2024-07-01 09:00:00");
        seedLeave(d, 5, 2, 2, "孙七病假", "2024-07-02 09:00:00");
        seedLeave(d, 1, 3, 3, "给王五的", "2024-07-03 09:00:00");
        // The fourth request is set to status 2, so it is listed under decided; the other three
        // keep the status seedLeave gives them.
        seedLeave(d, 5, 2, 4, "已同意的", "2024-06-01 09:00:00").status = 2;
        MainActivity main = login("lisi", "123456");
        MyQGQingjiaActivity approvals = open(main);
        settle();
        // The main-screen count reads 2, the same as the pending rows below; the third seed
        // appears in neither tab for this login.
        assertEquals("2", text(main, R.id.tv_user_approve_count));
        assertEquals("请假审批", text(approvals, R.id.tv_common_title_name));
        RecyclerView pending = tab(approvals, 0);
        assertEquals(2, rows(pending));
        // Row 0 is the request dated 07-02 and row 1 the one dated 07-01, so pending requests are
        // listed newest first.
        assertEquals("孙七", shown(row(pending, 0), R.id.tv_name));
        assertEquals("病假", shown(row(pending, 0), R.id.tv_categoryshow));
        assertEquals("张三事假", shown(row(pending, 1), R.id.tv_leave_reason));
        RecyclerView decided = tab(approvals, 1);
        // The settle lets the decided tab's list finish loading before its rows are counted.
        settle();
        assertEquals(1, rows(decided));
        assertEquals("已同意的", shown(row(decided, 0), R.id.tv_leave_reason));
    }
}
