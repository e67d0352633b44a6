/*
 * Tests project search from two entry points. From 我的项目 the search is started with type 1 and
 * covers only the user's projects. From the hall's title icon it covers everyone's projects and
 * opens the details screen for the tapped row. The first test adds project 2 for user 1 before
 * signing in, so the screens load it. An empty query toasts without a request, and a query that
 * matches none of the user's projects leaves zero rows and empty layout error type 3.
 */
package com.example.boju.activity;

import static com.example.boju.fragment.Page2FragmentTest.find;
import static com.example.boju.fragment.Page2FragmentTest.fragment;
import static com.example.boju.fragment.Page2FragmentTest.row;
import static com.example.boju.fragment.Page2FragmentTest.rowText;
import static com.example.boju.fragment.Page2FragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.fragment.Page2Fragment;
import com.example.boju.server.BojuData;
import com.example.boju.widget.empty.EmptyLayout;

import org.junit.Test;

/** P3 search projects: mine from 我的项目 (type 1), everyone's from the hall (type 2). */
public class SearchXianmguActivityTest extends AppTestBase {

    @Test
    public void searchFromMyProjectsFindsOnlyMine() {
        // Project 2 belongs to user 1 and its title contains APP, so it is the expected match.
        BojuData.Project mine = new BojuData.Project();
        mine.id = 2;
        mine.user_id = 1;
        mine.title = "华远官网APP";
        server.data().projects.add(mine);
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_my_xiangmu);
        HomeMyXinmuActivity my = next(main, HomeMyXinmuActivity.class);
        settle();
        click(my, R.id.iv_common_right);
        assertEquals(1, shadowOf(my).peekNextStartedActivity().getIntExtra("type", 0));
        SearchXianmguActivity search = next(my, SearchXianmguActivity.class);
        long before = server.requestCount();
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertEquals(before, server.requestCount());

        type(search, R.id.et_search, "APP");
        click(search, R.id.tv_search);
        settle();
        RecyclerView list = search.findViewById(R.id.rcl_view);
        // Only the added project is listed, even though the seeded hall project's title also
        // contains APP.
        assertEquals(1, rows(list));
        assertEquals("华远官网APP", rowText(list, 0, R.id.tv_title));
        type(search, R.id.et_search, "星辰");
        click(search, R.id.tv_search);
        settle();
        // 星辰 matches the hall project but none of the user's own, so the list empties and the
        // empty layout shows type 3.
        assertEquals(0, rows(list));
        assertEquals(3, find(search.getWindow().getDecorView(), EmptyLayout.class).getErrorType());
    }

    @Test
    public void searchFromTheHallFindsEveryonesAndOpensDetails() {
        MainActivity main = login("zhangsan", "123456");
        click(main, R.id.rl_fragment2);
        settle();
        click(fragment(main, Page2Fragment.class).getView().findViewById(R.id.iv_common_title_right));
        SearchXianmguActivity search = next(main, SearchXianmguActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("会员");
        // The keyboard's search action runs the search, as the button does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = search.findViewById(R.id.rcl_view);
        assertEquals("星辰科技会员APP开发", rowText(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        // The hall row opens the details screen with project_id 1.
        assertEquals(1, next(search, MyXiangmuDetailsActivity.class).getIntent().getIntExtra("project_id", 0));
    }
}
