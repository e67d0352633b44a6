/*
 * Publishes a project from the first home grid entry, walking each required field in order, then
 * checks the stored project and that it shows in the project hall tab and in my projects. The
 * helpers pick a list entry from the dialog a field opens, set the date picker, and assert that an
 * empty field stops submission with its toast and no request.
 */
package com.example.boju.activity;

import static com.example.boju.fragment.Page2FragmentTest.dialog;
import static com.example.boju.fragment.Page2FragmentTest.find;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.GridView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** P5 publish a new project from the home grid; it then shows in the hall and in my projects. */
public class HomeXiangmuAddActivityTest extends AppTestBase {

    /** Taps the field and takes the given entry of the pick list it opens. */
    static void pick(android.app.Activity activity, int field, int position) {
        click(activity, field);
        // The pick list is the dialog returned by dialog(); the entry is clicked with a null view,
        // so only its position counts.
        dialog().getListView().performItemClick(null, position, position);
        idle();
    }

    /** Taps the field and sets the date picker (month 1-12), then 确定. */
    static void pickDate(android.app.Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The month is given as 1 to 12 and turned into DatePicker's zero-based month; the field
        // then shows the date as year-month-day.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks 确定 and checks the toast the empty field gives, with no request sent. */
    void stops(HomeXiangmuAddActivity add, String message) {
        // Snapshots the request count so that a toast coming after a request would still fail the
        // check.
        long before = server.requestCount();
        click(add, R.id.btn_sure);
        assertEquals(message, toast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void publishedProjectIsStoredAndListed() {
        MainActivity main = login("zhangsan", "123456");
        GridView grid = main.findViewById(R.id.gv_home);
        grid.performItemClick(null, 0, 0);
        HomeXiangmuAddActivity add = next(main, HomeXiangmuAddActivity.class);
        settle();
        assertEquals("发布新的项目", text(add, R.id.tv_common_title_name));
        // Each stops call is made while the field it names is still empty; filling that field
        // moves the toast on to the next one in this order.
        stops(add, "请选择项目报价");
        pick(add, R.id.tv_offer_type, 0);
        assertEquals("星辰科技会员APP报价", text(add, R.id.tv_offer_type));
        stops(add, "请选择客户");
        pick(add, R.id.tv_customer_type, 1);
        assertEquals("陈经理(华远商贸有限公司)", text(add, R.id.tv_customer_type));
        stops(add, "请选择项目类型");
        pick(add, R.id.tv_xiangmu_type, 0);
        stops(add, "请输入项目标题");
        type(add, R.id.et_title, "华远官网改版");
        stops(add, "请输入项目金额");
        type(add, R.id.et_amount, "38000");
        stops(add, "请选择开始时间");
        pickDate(add, R.id.tv_start_time, 2024, 7, 1);
        assertEquals("2024-07-01", text(add, R.id.tv_start_time));
        stops(add, "请选择结束时间");
        pickDate(add, R.id.tv_end_time, 2024, 12, 31);
        stops(add, "请输入项目内容");
        type(add, R.id.et_content, "响应式官网改版");
        stops(add, "请选择合同");
        pick(add, R.id.tv_contract, 2);
        assertEquals("年度系统维护合同", text(add, R.id.tv_contract));

        // With the chosen offer gone from the server data, submitting ends with the offer toast
        // again and the form stays open; putting the offer back lets the same submit succeed.
        BojuData.Offer offer = server.data().offers.remove(0);
        click(add, R.id.btn_sure);
        settle();
        assertEquals("请选择项目报价", toast());
        assertFalse(add.isFinishing());
        server.data().offers.add(offer);
        click(add, R.id.btn_sure);
        settle();
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());

        // Index 1 is the new project, after the one the server data already holds.
        BojuData.Project p = server.data().projects.get(1);
        assertEquals("华远官网改版 38000 2024-07-01 2024-12-31 响应式官网改版 HT20240320",
                p.title + " " + p.amount + " " + p.begin_time + " " + p.end_time + " " + p.content + " " + p.contract_no);
        // The picks map to id 1 for offer, customer and category, the owner is user 1, and a new
        // project starts at status 0.
        assertEquals("1 1 1 1 0", p.offer_id + " " + p.customer_id + " " + p.category_id + " " + p.user_id + " " + p.status);

        // The second tab lists the new project first, as does the my-projects screen opened from
        // it.
        click(main, R.id.rl_fragment2);
        settle();
        assertEquals("华远官网改版", rowText(main.findViewById(R.id.rcl_view_xiangmu), 0, R.id.tv_title));
        click(main, R.id.ll_my_xiangmu);
        HomeMyXinmuActivity my = next(main, HomeMyXinmuActivity.class);
        settle();
        assertEquals("华远官网改版", rowText(my.findViewById(R.id.rcl_view_xiangmu), 0, R.id.tv_title));
    }
}
