/*
 * Tests quote search from two entry points. From 我的报价 the search is started with type 1 and lists
 * only the user's quotes. From the quote hall's title icon it lists everyone's quotes. An empty
 * query is refused with a toast before any request is counted by the server. The two entry points
 * also differ in the "type" extra passed to the details screen they open: none from mine, "main"
 * from the hall.
 */
package com.example.boju.activity;

import static com.example.boju.fragment.Page2FragmentTest.fragment;
import static com.example.boju.fragment.Page2FragmentTest.row;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static com.example.boju.fragment.Page2FragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.Page3Fragment;
import com.example.boju.fragment.Page3FragmentTest;

import org.junit.Test;

/** Q3 search quotes: mine from 我的报价 (type 1), everyone's from the quote hall (type 2). */
public class SearchBaojiaActivityTest extends AppTestBase {

    @Test
    public void searchFromMyQuotesFindsOnlyMine() {
        // Seeds a second quote whose title contains APP, so the search from my quotes has
        // something of its own to find.
        Page3FragmentTest.offer(server.data(), 1, "华远APP报价", 1, 1);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_my_baojia);
        HomeMyBaojiaActivity my = next(main, HomeMyBaojiaActivity.class);
        settle();
        click(my, R.id.iv_common_right);
        // peekNextStartedActivity leaves the intent queued, so next() can still take it on the
        // following line.
        assertEquals(1, shadowOf(my).peekNextStartedActivity().getIntExtra("type", 0));
        SearchBaojiaActivity search = next(my, SearchBaojiaActivity.class);
        // The request count is read before the click so the check two lines down proves the empty
        // search sent nothing.
        long before = server.requestCount();
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertEquals(before, server.requestCount());
        type(search, R.id.et_search, "APP");
        click(search, R.id.tv_search);
        settle();
        RecyclerView list = search.findViewById(R.id.rcl_view);
        assertEquals(1, rows(list));
        assertEquals("华远APP报价", rowText(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        // A row opened from my quotes carries no "type" extra, so getStringExtra returns null.
        assertEquals(null, shadowOf(search).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void searchFromTheHallFindsEveryonesAndOpensDetails() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment3);
        settle();
        click(fragment(main, Page3Fragment.class).getView().findViewById(R.id.iv_common_title_right));
        SearchBaojiaActivity search = next(main, SearchBaojiaActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("会员");
        // The keyboard's search action runs the same search as the button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = search.findViewById(R.id.rcl_view);
        assertEquals("星辰科技会员APP报价", rowText(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        // The first hall match is offer 1, and it is opened with the type "main".
        assertEquals(1, details.getIntExtra("offer_id", 0));
        assertEquals("main", details.getStringExtra("type"));
    }
}
