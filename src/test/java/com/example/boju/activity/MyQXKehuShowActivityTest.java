/*
 * Tests the customer list: paging, the two filter popups, a page reply that arrives after the
 * filter changed, and long-press deletion. open and filter are static helpers that other tests
 * reuse. open walks from the main screen to the list; filter taps a popup header and then clicks
 * an item in the latest popup window. openWithTwelve seeds ten extra customers before login, so
 * with the two already in the data the list needs two pages of ten.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.choose;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static com.example.boju.activity.MyQingjiaActivityTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.server.BojuData.Customer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C2 browse customers with the intention and source filters, C6 delete one. */
public class MyQXKehuShowActivityTest extends AppTestBase {

    /** "我的" → CRM → 客户资源, loaded. */
    static MyQXKehuShowActivity open(MainActivity main) {
        CRMActivity crm = fromMine(main, R.id.ll_crm, CRMActivity.class);
        click(crm, R.id.ll_kehu);
        return next(crm, MyQXKehuShowActivity.class);
    }

    /** Opens the filter popup and picks the item. */
    static void filter(MyQXKehuShowActivity list, int popup, int item) {
        click(list, popup);
        // The popup's list is found through the application's latest popup window, since it is not
        // part of the activity's layout.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_popu_list);
        // performItemClick with a null view passes the item index as both position and id; idle
        // then runs the listener's main-thread work.
        items.performItemClick(null, item, item);
        idle();
    }

    /** Adds customers 客户3..12 to the two of the data file, logs in and opens the list. */
    private MyQXKehuShowActivity openWithTwelve() {
        for (int i = 3; i <= 12; i++) {
            Customer c = new Customer();
            c.id = i;
            c.user_id = 2;
            c.name = "客户" + i;
            // Customer 12 gets intention 1 and source 2, and every other added customer gets 3 for
            // both, so each filter narrows to a known set: intention 1 keeps 客户12 and 陈经理, and
            // source 2 then keeps only 客户12.
            c.intention_id = i == 12 ? 1 : 3;
            c.source_id = i == 12 ? 2 : 3;
            server.data().customers.add(c);
        }
        MyQXKehuShowActivity list = open(login("zhangsan", "123456"));
        settle();
        return list;
    }

    @Test
    public void filtersByIntentionAndSourceAndPages() {
        MyQXKehuShowActivity list = openWithTwelve();
        RecyclerView rv = list.findViewById(R.id.rcl_view);
        assertEquals(10, rows(rv));
        // The first page holds 10 of the 12 customers and is led by 客户12, the highest id; 陈经理, id
        // 1, ends the second page.
        assertEquals("客户12", shown(row(rv, 0), R.id.tv_name));
        // Scrolling far past the end triggers the load of the next page, and settle waits for it.
        rv.scrollBy(0, 100000);
        settle();
        assertEquals(12, rows(rv));
        assertEquals("陈经理", shown(row(rv, 11), R.id.tv_name));
        assertEquals("华远商贸有限公司", shown(row(rv, 11), R.id.tv_company));
        filter(list, R.id.ll_popup_left, 1);
        settle();
        assertEquals("意向强烈", text(list, R.id.tv_category));
        assertEquals(2, rows(rv));
        filter(list, R.id.ll_popup_right, 2);
        settle();
        assertEquals("朋友介绍", text(list, R.id.tv_status));
        assertEquals(1, rows(rv));
        assertEquals("客户12", shown(row(rv, 0), R.id.tv_name));
    }

    @Test
    public void aPageStillOnItsWayIsDroppedWhenTheFilterChanges() {
        MyQXKehuShowActivity list = openWithTwelve();
        RecyclerView rv = list.findViewById(R.id.rcl_view);
        // holdingReplies keeps the server from answering inside the block, so the page request is
        // still pending when the filter changes.
        holdingReplies(() -> {
            rv.scrollBy(0, 100000);
            // Waits until the second-page request has reached the server, so the filter change
            // really overlaps it.
            waitFor(() -> server.inFlight() == 1);
            filter(list, R.id.ll_popup_left, 1);
        });
        settle();
        // Once both replies are released only the two filtered rows remain, so the late page was
        // not appended.
        assertEquals(2, rows(rv));
        assertEquals("客户12", shown(row(rv, 0), R.id.tv_name));
    }

    @Test
    public void deleteOwnCustomerOnlyAfterConfirm() {
        MyQXKehuShowActivity list = open(login("zhangsan", "123456"));
        settle();
        RecyclerView rv = list.findViewById(R.id.rcl_view);
        // Row 0 is 刘总, customer 2, which zhangsan did not add, so the delete is refused with a
        // toast and both rows stay.
        row(rv, 0).performLongClick();
        // choose(0) takes the first entry of the long-press menu, which opens the confirmation
        // dialog.
        choose(0);
        confirm();
        waitFor(() -> "只能删除自己添加的客户".equals(toast()));
        assertEquals(2, rows(rv));
        // Row 1 is 陈经理, customer 1; after the confirm the list drops to one row and the server
        // keeps only customer 2.
        row(rv, 1).performLongClick();
        choose(0);
        confirm();
        waitFor(() -> rows(rv) == 1);
        assertEquals("刘总", shown(row(rv, 0), R.id.tv_name));
        assertEquals(1, server.data().customers.size());
        assertEquals(2, server.data().customers.get(0).id);
    }

    private static void confirm() {
        // The cast to the support AlertDialog makes the test fail if the confirmation is built as
        // another dialog class.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此项客户吗", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button is what sends the delete; idle runs the work queued by the
        // click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
