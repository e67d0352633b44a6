/*
 * Tests adding a customer from home grid item 4, opened through fromHome, with choose picking an
 * item from the latest dialog. One test fills every field and checks the stored customer field by
 * field. The other checks that each required field, in the form's order, stops the submit with its
 * toast while no request is sent and no customer is stored.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.choose;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.fromHome;
import static org.junit.Assert.assertEquals;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Customer;

import org.junit.Test;

/** C1 add a customer. */
public class HomeKehuAddActivityTest extends AppTestBase {

    @Test
    public void addStoresRequiredAndOptionalFields() {
        HomeKehuAddActivity form = fromHome(login("zhangsan", "123456"), 4, HomeKehuAddActivity.class);
        settle();
        click(form, R.id.tv_source);
        // Item indexes map to ids one higher: source index 2 is stored as source_id 3, and
        // intention index 1 as intention_id 2.
        choose(2);
        click(form, R.id.tv_intention);
        choose(1);
        assertEquals("电话营销", text(form, R.id.tv_source));
        type(form, R.id.et_title, "明日官网客户");
        type(form, R.id.et_name, "王经理");
        type(form, R.id.et_company, "明日传媒有限公司");
        type(form, R.id.et_mobile, "13900000033");
        type(form, R.id.et_weixin, "wang_mr");
        type(form, R.id.et_qq, "20002002");
        type(form, R.id.et_telphone, "010-88880003");
        type(form, R.id.et_address, "北京市东城区");
        type(form, R.id.et_siteurl, "http://mingri.example");
        type(form, R.id.et_remarks, "要做小程序");
        click(form, R.id.btn_qure);
        // Waits for the form to finish, because the submit completes asynchronously.
        waitFor(form::isFinishing);
        assertEquals("发布成功", toast());
        // The new customer is expected as the last entry of the list.
        Customer c = server.data().customers.get(server.data().customers.size() - 1);
        assertEquals(1, c.user_id);
        assertEquals(3, c.source_id);
        assertEquals(2, c.intention_id);
        // Each of the two joined strings checks several fields in a single assertion, with "|"
        // between the values.
        assertEquals("明日官网客户|王经理|明日传媒有限公司|13900000033", c.title + "|" + c.name + "|" + c.company + "|" + c.mobile);
        assertEquals("wang_mr|20002002|010-88880003|北京市东城区|http://mingri.example|要做小程序",
                c.weixin + "|" + c.qq + "|" + c.telphone + "|" + c.address + "|" + c.siteurl + "|" + c.remarks);
    }

    @Test
    public void eachRequiredFieldStopsWithItsToast() {
        HomeKehuAddActivity form = fromHome(login("zhangsan", "123456"), 4, HomeKehuAddActivity.class);
        settle();
        // Both the request count and the customer count are recorded, so a rejected submit that
        // still sends or stores something fails the test.
        long requests = server.requestCount();
        int customers = server.data().customers.size();
        click(form, R.id.btn_qure);
        assertEquals("请选择客户来源", toast());
        click(form, R.id.tv_source);
        choose(0);
        click(form, R.id.btn_qure);
        assertEquals("请选择意向", toast());
        click(form, R.id.tv_intention);
        choose(0);
        click(form, R.id.btn_qure);
        assertEquals("请输入客户标识", toast());
        type(form, R.id.et_title, "标识");
        click(form, R.id.btn_qure);
        assertEquals("请输入就客户姓名", toast());
        type(form, R.id.et_name, "姓名");
        click(form, R.id.btn_qure);
        assertEquals("请输入客户公司", toast());
        type(form, R.id.et_company, "公司");
        click(form, R.id.btn_qure);
        // The test stops at the mobile toast and never types a mobile number, so no submit here is
        // allowed through.
        assertEquals("请输入手机号", toast());
        assertEquals(requests, server.requestCount());
        assertEquals(customers, server.data().customers.size());
    }
}
