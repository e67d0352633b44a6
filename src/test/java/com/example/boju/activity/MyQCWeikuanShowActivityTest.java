/*
 * Opens the balance-collection list from the CRM hub and walks its features in one pass. It checks
 * the title, that the filter button only shows a toast, and the row count. It then opens a row's
 * details and, from there, the add screen. Finally it drives the long-press menu through choose:
 * the first entry opens details with an operation extra of 1, and the second asks for confirmation
 * before the deletion toast.
 */
package com.example.boju.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.example.boju.AppTestBase;
import com.example.boju.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** S4 the balance-collection list (static) from CRM: filter, a row's details and its add screen, the row actions. */
public class MyQCWeikuanShowActivityTest extends AppTestBase {

    /**
     * Taps entry which in the list of the most recent dialog, which must be the support-library
     * AlertDialog opened by a long press. which is passed as both position and id. The idle
     * afterwards lets the click's effects, such as a started screen or a new dialog, run before
     * the test checks them.
     */
    private static void choose(int which) {
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(which), which, which);
        idle();
    }

    @Test
    public void collectionListDetailsAddAndActions() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment5);
        click(main, R.id.ll_crm);
        CRMActivity crm = next(main, CRMActivity.class);
        click(crm, R.id.ll_weikuan);
        MyQCWeikuanShowActivity list = next(crm, MyQCWeikuanShowActivity.class);
        assertEquals("催收尾款", text(list, R.id.tv_common_title_name));
        click(list, R.id.tv_screen);
        assertEquals("删选", toast());

        RecyclerView rows = list.findViewById(R.id.rcl_qc_weikuan);
        assertEquals(5, rows.getAdapter().getItemCount());
        click(rows.getChildAt(1));
        MyQCWeikuanDetailsActivity details = next(list, MyQCWeikuanDetailsActivity.class);
        assertEquals("催收详情", text(details, R.id.tv_common_title_name));
        click(details, R.id.iv_common_right);
        MyQCWeikuanAddActivity add = next(details, MyQCWeikuanAddActivity.class);
        assertEquals("添加催收记录", text(add, R.id.tv_common_title_name));

        // The details and add screens opened above are left open, and the long presses go back to
        // rows of the list screen, which stays live.
        rows.getChildAt(0).performLongClick();
        choose(0);
        // Menu entry 0 starts the details screen with "operation" set to 1; the default of 0
        // passed to getIntExtra would show if the extra were absent.
        assertEquals(1, next(list, MyQCWeikuanDetailsActivity.class).getIntent().getIntExtra("operation", 0));
        rows.getChildAt(0).performLongClick();
        choose(1);
        // Menu entry 1 does not delete at once: it opens a second dialog, and only its positive
        // button produces the deletion toast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("你已删除此信息", toast());
    }
}
