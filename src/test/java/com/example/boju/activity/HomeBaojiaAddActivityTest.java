/*
 * Opens the quote request form from home grid item 1. Each required choice or field left empty
 * must show its toast without sending a request, checked one at a time in the form's order. A full
 * submit must then be stored as the second offer, appear as the first row in the third tab's list,
 * and show state 待核算 in my quotes.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeXiangmuAddActivityTest.pick;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData;

import org.junit.Test;

/** Q7 submit a new quote request from the home grid; it then shows in the hall and in my quotes. */
public class HomeBaojiaAddActivityTest extends AppTestBase {

    /**
     * Compares the server's request count before and after the click, so a validation toast that
     * still sends a request fails the test.
     */
    void stops(HomeBaojiaAddActivity add, String message) {
        long before = server.requestCount();
        click(add, R.id.btn_sure);
        assertEquals(message, toast());
        assertEquals(before, server.requestCount());
    }

    @Test
    public void submittedQuoteIsStoredAndListed() {
        MainActivity main = login("zhangsan", "123456");
        ((GridView) main.findViewById(R.id.gv_home)).performItemClick(null, 1, 1);
        HomeBaojiaAddActivity add = next(main, HomeBaojiaAddActivity.class);
        settle();
        assertEquals("提交报价申请", text(add, R.id.tv_common_title_name));
        stops(add, "请选择报价类型");
        // pick comes from HomeXiangmuAddActivityTest; here it chooses index 1, which must fill the
        // field with APP开发.
        pick(add, R.id.tv_type, 1);
        assertEquals("APP开发", text(add, R.id.tv_type));
        stops(add, "请选择客户");
        pick(add, R.id.tv_customer_type, 0);
        assertEquals("刘总(星辰科技有限公司)", text(add, R.id.tv_customer_type));
        stops(add, "请输入项目标题");
        type(add, R.id.et_title, "星辰小程序报价");
        stops(add, "请输入项目内容");
        type(add, R.id.et_content, "会员小程序开发报价");
        click(add, R.id.btn_sure);
        settle();
        assertEquals("提交成功", toast());
        assertTrue(add.isFinishing());

        // The new offer is expected at index 1, after the single offer that is already in the
        // data.
        BojuData.Offer o = server.data().offers.get(1);
        // A single joined string checks title, content, category 2, customer 2, user 1 and status
        // 1 together.
        assertEquals("星辰小程序报价 会员小程序开发报价 2 2 1 1",
                o.title + " " + o.content + " " + o.category_id + " " + o.customer_id + " " + o.user_id + " " + o.status);
        click(main, R.id.rl_fragment3);
        settle();
        // rowText comes from Page2FragmentTest and reads the tv_title of row 0 in the hall's list.
        assertEquals("星辰小程序报价", rowText(main.findViewById(R.id.rcl_view_baojia), 0, R.id.tv_title));
        click(main, R.id.ll_my_baojia);
        HomeMyBaojiaActivity my = next(main, HomeMyBaojiaActivity.class);
        settle();
        assertEquals("待核算", rowText(my.findViewById(R.id.rcl_view_baojia), 0, R.id.tv_state));
    }
}
