/*
 * Drives the app from login through the main screen's CRM entry into the payroll list, then checks
 * the title, a row count of ten and that tapping a row opens the details screen under its own
 * title. Each step uses the AppTestBase helpers: click taps a view, and next takes the screen of
 * the given class that the previous screen started.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;

/** S3 the payroll list (static) from CRM, and a row's details. */
public class MyQCGongziShowActivityTest extends AppTestBase {

    @Test
    public void payrollListOpensTheDetails() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_crm);
        CRMActivity crm = next(main, CRMActivity.class);
        click(crm, R.id.ll_gongzi);
        MyQCGongziShowActivity payroll = next(crm, MyQCGongziShowActivity.class);
        assertEquals("工资发放", text(payroll, R.id.tv_common_title_name));
        RecyclerView rows = payroll.findViewById(R.id.rcl_qc_gongzi);
        assertEquals(10, rows.getAdapter().getItemCount());
        // getChildAt counts laid-out child views, so index 2 is the third visible row, and the
        // details title asserted below belongs to that row.
        click(rows.getChildAt(2));
        MyQCGongziDetailsActivity details = next(payroll, MyQCGongziDetailsActivity.class);
        assertEquals("马云的工资", text(details, R.id.tv_common_title_name));
    }
}
