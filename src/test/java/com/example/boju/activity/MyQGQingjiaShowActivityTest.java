/*
 * Opens the approval entries as a third account, then the leave-handling screen. It checks the
 * title, the visible right-hand icon and five rows. It then checks that tapping the first row asks
 * for the manager's details screen, by reading the class name of the next started intent rather
 * than opening that screen.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;

/** LV6 the HR leave screen "处理请假": a demo list with no data behind it. */
public class MyQGQingjiaShowActivityTest extends AppTestBase {

    @Test
    public void opensFromTheApprovalEntries() {
        ManagerShenpiActivity entries = fromMine(login("wangwu", "123456"), R.id.ll_shenpi_manager,
                ManagerShenpiActivity.class);
        click(entries, R.id.ll_qingjia_chuli);
        MyQGQingjiaShowActivity hr = next(entries, MyQGQingjiaShowActivity.class);
        assertEquals("处理请假", text(hr, R.id.tv_common_title_name));
        assertEquals(View.VISIBLE, hr.findViewById(R.id.iv_common_right).getVisibility());
        RecyclerView list = hr.findViewById(R.id.rcl_view);
        assertEquals(5, rows(list));
        click(row(list, 0));
        // getNextStartedActivity removes the intent it returns, and only its component class name
        // is compared.
        assertEquals(MyQGQingjiaDetailsActivity.class.getName(),
                shadowOf(hr).getNextStartedActivity().getComponent().getClassName());
    }
}
