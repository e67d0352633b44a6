/*
 * Tests customer search reached from the search icon on the customer list. A keyword that matches
 * fills one row with the customer's name and title. An empty keyword only shows a toast and sends
 * no request. A keyword that matches nothing sets the empty layout to error type 3.
 */
package com.example.boju.activity;

import static com.example.boju.activity.HomeQingjiaAddActivityTest.find;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.row;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.rows;
import static com.example.boju.activity.HomeQingjiaAddActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.example.boju.AppTestBase;
import com.example.boju.R;
import com.example.boju.widget.empty.EmptyLayout;

import org.junit.Test;

/** C3 search customers by keyword, from the search icon of the customer list. */
public class SearchKehuActivityTest extends AppTestBase {

    /**
     * Reaches the list through MyQXKehuShowActivityTest.open after signing in, then starts the
     * search screen from its right icon.
     */
    private SearchKehuActivity open() {
        MyQXKehuShowActivity list = MyQXKehuShowActivityTest.open(login("zhangsan", "123456"));
        click(list, R.id.iv_common_right);
        return next(list, SearchKehuActivity.class);
    }

    @Test
    public void keywordFindsTheCustomer() {
        SearchKehuActivity search = open();
        type(search, R.id.et_search, "星辰");
        click(search, R.id.tv_search);
        settle();
        RecyclerView rv = search.findViewById(R.id.rcl_view);
        assertEquals(1, rows(rv));
        assertEquals("刘总", shown(row(rv, 0), R.id.tv_name));
        assertEquals("星辰APP客户", shown(row(rv, 0), R.id.tv_title));
    }

    @Test
    public void emptyKeywordStopsAndNoMatchShowsTheEmptyLayout() {
        SearchKehuActivity search = open();
        // Pending loads finish before the count is taken, so only the search itself could raise
        // it.
        settle();
        long requests = server.requestCount();
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        assertEquals(requests, server.requestCount());
        type(search, R.id.et_search, "没有这个客户");
        click(search, R.id.tv_search);
        settle();
        // The empty layout is found by type under the decor view. The no-match state is error type
        // 3, as in project search.
        assertEquals(3, find(search.getWindow().getDecorView(), EmptyLayout.class).getErrorType());
    }
}
