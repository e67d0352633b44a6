package com.example.boju.widget.loadmore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Reads and sets the LoadingFooter of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 * Any other list (no adapter yet, or a plain adapter) is left alone and reads as Normal.
 */
public class RecyclerViewStateUtils {

    /**
     * 设置headerAndFooterAdapter的FooterView State
     *
     * @param instance      context，用来创建LoadingFooter
     * @param recyclerView  recyclerView
     * @param pageSize      分页展示时，recyclerView每一页的数量
     * @param state         FooterView State
     * @param errorListener FooterView处于NetWorkError时的点击事件
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

        LoadingFooter footerView;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
        } else {
            // A footer is only added for a visible state, and only once the list holds at least
            // one full page, so a short list never shows "没有更多了".
            if (state == LoadingFooter.State.Normal
                    || headerAndFooterAdapter.getInnerAdapter().getItemCount() < pageSize) {
                return;
            }
            footerView = new LoadingFooter(instance);
            footerView.setState(state);
            headerAndFooterAdapter.addFooterView(footerView);
        }
        if (state == LoadingFooter.State.NetWorkError) {
            footerView.setOnClickListener(errorListener);
        }
        if (state != LoadingFooter.State.Normal) {
            recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
        }
    }

    /**
     * 获取当前RecyclerView.FooterView的状态
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                return ((LoadingFooter) headerAndFooterAdapter.getFooterView()).getState();
            }
        }
        return LoadingFooter.State.Normal;
    }
}
