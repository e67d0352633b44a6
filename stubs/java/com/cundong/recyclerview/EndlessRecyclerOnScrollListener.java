/* Replacement for the HeaderAndFooterRecyclerView helper (com.cundong.recyclerview), which no registry here serves: only the members this app calls. */
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage when the list shows its last item: after a downward scroll that reaches it,
 * or when scrolling stops with it visible. Works with LinearLayoutManager (and GridLayoutManager,
 * which extends it).
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public EndlessRecyclerOnScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && isLastItemVisible(recyclerView)) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(recyclerView)) {
            onLoadNextPage(recyclerView);
        }
    }

    private boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return false;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return lastVisible >= layoutManager.getItemCount() - 1;
    }

    /** Subclasses load the next page here. */
    public void onLoadNextPage(View view) {
    }
}
