package com.example.boju.utils;

import android.support.v7.widget.RecyclerView;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.widget.empty.EmptyLayout;
import com.example.boju.widget.loadmore.LoadingFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The loading states of one paged list: the empty layout for the first page, the pull-to-refresh
 * header for a refresh, the list footer for later pages.
 */
public class HttpUtils {

    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;

    public HttpUtils(RecyclerView recyclerView, EmptyLayout emptyLayout, SmartRefreshLayout refreshLayout) {
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Before a request: a first load (page 1, not a pull-to-refresh) shows the loading state. A
     * refresh already shows its header and a later page its footer.
     */
    public void loding(int page, boolean isRefresh, boolean isMore) {
        if (page == 1 && !isRefresh) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    /**
     * On every reply: ends the pull-to-refresh and hides the empty layout.
     */
    public void hideLoding(int page, boolean isRefresh) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * On a failed request: page 1 shows the error state (a click on it retries); a later page puts
     * its footer into NetWorkError, so the next scroll to the end asks for the page again.
     */
    public void error(int page, boolean isRefresh) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (page == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                    && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
                ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView())
                        .setState(LoadingFooter.State.NetWorkError);
            }
        }
    }
}
