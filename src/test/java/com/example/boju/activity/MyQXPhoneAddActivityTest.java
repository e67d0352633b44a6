/*
 * Tests adding a phone-log entry reached through 我的 → CRM. One test fills type, name, number and
 * remarks, submits, and checks the toast, the result code 200 and the fields stored on the server.
 * The other submits after filling the form one field at a time. It expects a toast naming the next
 * missing field, in the order type, name, number, remarks, with no request sent and nothing
 * stored.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.choose;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Phone;

import org.junit.Test;

/** PH1 add a phone-log entry, from "我的" → CRM → 添加电话流水. */
public class MyQXPhoneAddActivityTest extends AppTestBase {

    private MyQXPhoneAddActivity open() {
        CRMActivity crm = fromMine(login("zhangsan", "123456"), R.id.ll_crm, CRMActivity.class);
        click(crm, R.id.ll_phone_add);
        MyQXPhoneAddActivity add = next(crm, MyQXPhoneAddActivity.class);
        settle();
        return add;
    }

    @Test
    public void addStoresTheEntry() {
        MyQXPhoneAddActivity add = open();
        click(add, R.id.tv_type);
        // choose(1) picks the second type in the dialog, which the server stores as category_id 2.
        choose(1);
        type(add, R.id.et_name, "陈经理");
        type(add, R.id.et_phone, "13900000011");
        type(add, R.id.et_remarks, "确认上门时间");
        click(add, R.id.btn_sure);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        assertEquals(200, shadowOf(add).getResultCode());
        // The phone log starts empty in this test, so the new entry is at index 0.
        Phone p = server.data().phones.get(0);
        assertEquals("1|2|陈经理|13900000011|确认上门时间",
                p.user_id + "|" + p.category_id + "|" + p.name + "|" + p.mobile + "|" + p.remarks);
    }

    @Test
    public void eachEmptyFieldStopsWithItsToast() {
        MyQXPhoneAddActivity add = open();
        // Taken before the first submit, so the final count covers every validation stop.
        long requests = server.requestCount();
        click(add, R.id.btn_sure);
        assertEquals("请选择沟通类型", toast());
        click(add, R.id.tv_type);
        choose(0);
        click(add, R.id.btn_sure);
        assertEquals("请输入客户姓名", toast());
        type(add, R.id.et_name, "陈经理");
        click(add, R.id.btn_sure);
        assertEquals("请输入客户电话", toast());
        type(add, R.id.et_phone, "13900000011");
        click(add, R.id.btn_sure);
        assertEquals("请输入沟通备注", toast());
        assertEquals(requests, server.requestCount());
        assertTrue(server.data().phones.isEmpty());
    }
}
