/*
 * Covers a customer's details screen and the screen for adding a follow-up record to it. Each test
 * reaches the details by logging in, opening the customer list and tapping the details link of its
 * second row, then waits for the screen to load. One test submits a follow-up, checks the record
 * stored on the test server, hands the add screen's result back to the details screen, and checks
 * that the reloaded list shows the new record first. The other shows that a missing type or
 * content stops the form with a toast and no request.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.choose;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.CustomerProgress;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** C4 a customer and its follow-up records, C5 add a follow-up record. Native graphics measure text as a device does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQXKehuDetailsActivityTest extends AppTestBase {

    /** The details of 陈经理 (customer 1, the last row of the list). */
    private MyQXKehuDetailsActivity open() {
        // Reuses the list test's helper, which goes through 我的 → CRM → 客户资源.
        MyQXKehuShowActivity list = MyQXKehuShowActivityTest.open(login("zhangsan", "123456"));
        settle();
        // The row as the list lays it out: its 查看详情 must have a size on screen to be tapped.
        View link = list.<RecyclerView>findViewById(R.id.rcl_view).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_detils);
        assertTrue("查看详情 has no size", link.getWidth() > 0 && link.getHeight() > 0);
        click(link);
        MyQXKehuDetailsActivity details = next(list, MyQXKehuDetailsActivity.class);
        settle();
        return details;
    }

    @Test
    public void addedFollowUpShowsInTheDetails() {
        MyQXKehuDetailsActivity details = open();
        assertEquals("陈经理", text(details, R.id.tv_name));
        assertEquals("华远商贸有限公司", text(details, R.id.tv_company));
        assertEquals("意向强烈", text(details, R.id.tv_intentionshow));
        assertEquals("网络推广", text(details, R.id.tv_sourceshow));
        assertEquals("北京市朝阳区光华路9号", text(details, R.id.tv_address));
        RecyclerView records = details.findViewById(R.id.rcl_record);
        assertEquals(1, rows(records));
        click(details, R.id.iv_common_right);
        // The intent is peeked, not consumed, before next takes the screen, so it can be passed
        // later to receiveResult, which matches a result to the request that started it.
        Intent started = shadowOf(details).peekNextStartedActivity();
        MyQxKehuProgressAddActivity add = next(details, MyQxKehuProgressAddActivity.class);
        settle();
        click(add, R.id.tv_source);
        // choose(1) picks the second entry of the list dialog; the stored category_id of 2 and the
        // shown text 上门拜访 both follow from that choice.
        choose(1);
        type(add, R.id.et_content, "上门演示了原型");
        click(add, R.id.btn_qure);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        assertEquals(200, shadowOf(add).getResultCode());
        // The add appends to the server's list, so the new record is the last one.
        CustomerProgress p = server.data().customerProgress.get(server.data().customerProgress.size() - 1);
        // Joining the fields into one string lets a single assertion report every mismatched field
        // at once.
        assertEquals("1|2|1|上门演示了原型", p.customer_id + "|" + p.category_id + "|" + p.user_id + "|" + p.content);
        // The add screen set result 200; passing that by hand makes the details screen reload,
        // which the next assertions depend on.
        shadowOf(details).receiveResult(started, 200, null);
        settle();
        records = details.findViewById(R.id.rcl_record);
        assertEquals(2, rows(records));
        // The new record is row 0, so the details list shows the newest record first.
        assertEquals("跟进方式：上门拜访\n跟进内容：上门演示了原型", shown(row(records, 0), R.id.tv_remarks));
    }

    @Test
    public void followUpNeedsTypeAndContent() {
        MyQXKehuDetailsActivity details = open();
        click(details, R.id.iv_common_right);
        MyQxKehuProgressAddActivity add = next(details, MyQxKehuProgressAddActivity.class);
        settle();
        // Taken before both submits, so the final comparison proves neither validation stop
        // reached the server.
        long requests = server.requestCount();
        click(add, R.id.btn_qure);
        assertEquals("请选择跟进方式", toast());
        click(add, R.id.tv_source);
        choose(0);
        click(add, R.id.btn_qure);
        assertEquals("请输入跟进内容", toast());
        assertEquals(requests, server.requestCount());
    }
}
