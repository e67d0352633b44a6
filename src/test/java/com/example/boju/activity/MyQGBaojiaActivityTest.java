/*
 * Reaches quote approval through the approval-management entry and checks the screen's title, a
 * pager of two pages and a first-page list of five rows. A tapped row opens the approval details.
 * Agree there starts the quote confirmation screen, and refuse closes details. The long-press menu
 * is then driven like the other list screens: entry 0 opens details with operation 1, and entry 1
 * goes through a confirmation dialog to the deletion toast. The row, fragment and dialog helpers
 * come from Page2FragmentTest.
 */
package com.example.boju.activity;

import static com.example.boju.fragment.Page2FragmentTest.dialog;
import static com.example.boju.fragment.Page2FragmentTest.fragment;
import static com.example.boju.fragment.Page2FragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.BaojiaShenpiFragment;

import org.junit.Test;

/** Q9 the quote approval screens (static demo), from 我的 → 审批管理 → 报价审核. */
public class MyQGBaojiaActivityTest extends AppTestBase {

    @Test
    public void approvalRowsOpenDetailsAndConfirm() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_shenpi_manager);
        ManagerShenpiActivity manager = next(main, ManagerShenpiActivity.class);
        click(manager, R.id.ll_baojia_shenpi);
        MyQGBaojiaActivity approval = next(manager, MyQGBaojiaActivity.class);
        assertEquals("报价审核", text(approval, R.id.tv_common_title_name));
        assertEquals(2, ((ViewPager) approval.findViewById(R.id.vp_qg_baojia)).getAdapter().getCount());
        // The list lives inside the pager's BaojiaShenpiFragment, so it is looked up in that
        // fragment's view rather than in the activity.
        RecyclerView list = fragment(approval, BaojiaShenpiFragment.class).getView().findViewById(R.id.rcl_baojia_shenpi);
        assertEquals(5, list.getAdapter().getItemCount());

        row(list, 2).performClick();
        MyQGBaojiaShenpiDetailsActivity details = next(approval, MyQGBaojiaShenpiDetailsActivity.class);
        assertEquals("审批详情", text(details, R.id.tv_common_title_name));
        click(details, R.id.tv_aggre);
        assertEquals("报价确认", text(next(details, MyQGBaojiaShenpiQureActivity.class), R.id.tv_common_title_name));
        // Details is still the current screen after the confirmation screen was started, so refuse
        // can be clicked on it; refusing finishes it.
        click(details, R.id.tv_refuse);
        assertTrue(details.isFinishing());

        row(list, 0).performLongClick();
        idle();
        // A null view is enough for performItemClick here, because position and id are passed as 0
        // directly.
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
        // The idle calls between long press, item click and this check let each dialog appear and
        // each started screen be recorded before the next step reads it.
        assertEquals(1, next(approval, MyQGBaojiaShenpiDetailsActivity.class).getIntent().getIntExtra("operation", 0));
        row(list, 0).performLongClick();
        idle();
        dialog().getListView().performItemClick(null, 1, 1);
        idle();
        // Entry 1 opened a confirmation dialog; dialog() now returns that one, and its positive
        // button confirms the deletion.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("你已删除此信息", toast());
    }
}
