/*
 * Walks from the CRM entry on the mine page to the employee chooser, which lists five rows with no
 * data seeded, then taps the third row to reach the phone log manager. That screen's list is
 * empty, and its right icon shows a popup window.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** PH2 the phone-log demo screens: 员工选择 → 电话流水管理 with its calendar. */
public class MyEmployeeActivityTest extends AppTestBase {

    @Test
    public void employeeOpensThePhoneLogManager() {
        CRMActivity crm = fromMine(login("zhangsan", "123456"), R.id.ll_crm, CRMActivity.class);
        click(crm, R.id.ll_phone_manager);
        MyEmployeeActivity employees = next(crm, MyEmployeeActivity.class);
        assertEquals("员工选择", text(employees, R.id.tv_common_title_name));
        RecyclerView list = employees.findViewById(R.id.rcl_employee);
        assertEquals(5, rows(list));
        click(row(list, 2));
        MyQXManagerPhoneActivity phones = next(employees, MyQXManagerPhoneActivity.class);
        assertEquals("电话流水管理", text(phones, R.id.tv_common_title_name));
        assertEquals(0, rows(phones.findViewById(R.id.rcl_qx_kuhu_show)));
        click(phones, R.id.iv_common_right);
        // The popup is found through the application shadow's latest popup window, since it is not
        // part of the activity's view tree.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
