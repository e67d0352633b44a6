/* Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as handed to OnRefreshListener.onRefresh.
 */
public interface RefreshLayout {

    /** Ends the refreshing state. */
    RefreshLayout finishRefresh();

    /** Enters the refreshing state and calls the listener. */
    boolean autoRefresh();

    boolean isRefreshing();
}
