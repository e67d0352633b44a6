/*
 * Shows a paged list of the user's completed to-do items, fetched with status 2, with
 * pull-to-refresh, paging at scroll end, delete and an empty-state view. initView sets the title
 * and calls initRefresh, which wires the refresh header and then calls initRclAdapter, which
 * builds the adapter chain and sends the first request. dataListRequest is the one loader. The
 * refresh listener, the scroll listener, the footer retry and the delete callback set the shared
 * fields page, isMore and isRefresh, then call it. Each good reply replaces dataAllList (page 1)
 * or appends to it, notifies the wrapping adapter and advances page.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.adapter.MyDaibanRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.MyDaibanInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.HttpUtils;
import com.example.boju.widget.empty.EmptyLayout;
import com.example.boju.widget.loadmore.LoadingFooter;
import com.example.boju.widget.loadmore.RecyclerViewStateUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**

 2已处理

 */


public class MyDaibanCompleteActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    MyDaibanRclAdapter adapter;

    /**
     * Backing list handed to MyDaibanRclAdapter; it is filled in place and the wrapping adapter is
     * notified.
     */
    List<MyDaibanInfo> dataAllList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It advances only after a successful non-empty page, so
     * a failed or empty page is asked for again on retry; page_count is the page size sent to the
     * server and to the footer helper.
     */
    int page = 1;
    int page_count = 10;
    /**
     * isMore turns false once a page comes back empty and stops scroll paging until a later
     * non-empty page. isRefresh marks a pull-to-refresh load so HttpUtils and the empty check
     * treat it apart from the first load or paging.
     */
    boolean isMore = true;
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;

    HttpUtils httpUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我完成的待办");
        initRefresh();
    }


    @Override
    public void initData() {
        super.initData();
    }

    private void initRefresh() {
        // The layout's own load-more is off; paging comes from mOnScrollListener and the footer
        // set through RecyclerViewStateUtils.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the next successful reply clears dataAllList
                // before adding.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });
        initRclAdapter();
    }

    @Override
    @OnClick({R.id.common_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
        }
    }


    private void initRclAdapter() {
        // emptyLayoutAdd runs before emptyLayout is handed to HttpUtils and given its click
        // listener below.
        emptyLayoutAdd();
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);
        rcl_view.setLayoutManager(new LinearLayoutManager(this));//线性管理器
        // Wrapped in HeaderAndFooterRecyclerViewAdapter so the loading footer can be attached;
        // data changes are notified on the wrapper.
        adapter = new MyDaibanRclAdapter(this, dataAllList,2);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rcl_view.addOnScrollListener(mOnScrollListener);
        adapter.setOnViewClickListener(new MyDaibanRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }

            @Override
            public void onSureViewClick(View view, int position) {

            }

            @Override
            public void onDeleteViewClick(View view, int position) {
                DialogHelp.getConfirmDialog(MyDaibanCompleteActivity.this, "操作", "确定要删除此项待办吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read when the user confirms, from dataAllList at that
                        // position.
                        deleteRequest(dataAllList.get(position).getId(), position);
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();

            }

        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view switches it to its loading look and retries the current
                // page.
                emptyLayoutLoding();
                dataListRequest();
            }
        });

        // First load runs with page 1 and isRefresh false, so an empty result shows the no-data
        // view.
        dataListRequest();
    }


    private void dataListRequest() {
        // Example: page 3 is pending as request 4 when a pull-to-refresh sends request 5; the page
        // 3 reply then returns early, so it cannot append stale rows after the refreshed list or
        // bump page.
        final int request = ++listRequests;
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().postDaibanList(page, page_count, 2, new BaseSubscriber<HttpResponse<List<MyDaibanInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.error(page, isRefresh);
                // A failed later page gets the footer that asks for it again when tapped.
                if (page > 1) {
                    refreshState(LoadingFooter.State.NetWorkError);
                }
            }

            @Override
            public void onNext(HttpResponse<List<MyDaibanInfo>> dataInfoHttpResponse) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.hideLoding(page, isRefresh);
                // Footer goes back to Normal first; an empty page below replaces that with TheEnd.
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(dataInfoHttpResponse));
                if (dataInfoHttpResponse.getCode().equals("0")) {
                    List<MyDaibanInfo> data = dataInfoHttpResponse.getData();
                    // Page 1 replaces the list, later pages append.
                    if (page == 1) {
                        dataAllList.clear();
                    }
                    dataAllList.addAll(data);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Empty page stops paging. On the first plain load it shows the no-data view;
                    // after a refresh or on later pages the footer shows TheEnd instead, so an
                    // empty refresh leaves the cleared list with that footer.
                    if (data.size() <= 0) {
                        isMore = false;
                        if (page == 1 && !isRefresh) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            refreshState(LoadingFooter.State.TheEnd);
                        }

                    } else {
                        // Example: page 1 returns 10 rows, page becomes 2 and the next scroll end
                        // asks for page 2; if that returns 0 rows, isMore turns false and page
                        // stays 2.
                        page = page + 1;
                        isMore = true;
                    }

                } else {
                    // A code other than "0" goes through the same error handling as a failed call,
                    // without the retry footer.
                    httpUtils.error(page, isRefresh);
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in Loading means a page request is still pending, so repeated
            // scroll-end events send no duplicates.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            } else {
                // Paging is never a refresh, so a later empty page shows TheEnd rather than the
                // no-data view.
                isRefresh = false;
                if (isMore) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(MyDaibanCompleteActivity.this, rcl_view, page_count, LoadingFooter.State.Loading, null);
                    dataListRequest();
                }
            }
        }
    };

    /**
     * Sets the footer state. Only NetWorkError gets a click handler, which re-sends the same page
     * because the failure did not advance page.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(MyDaibanCompleteActivity.this, rcl_view, page_count, state, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // loading more
                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(MyDaibanCompleteActivity.this, rcl_view, page_count, state, null);
        }
    }


    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * 删除
     * @param backlog_id
     * @param position
     */
    private void deleteRequest(int backlog_id, final int position) {
        // On success the row is removed locally and the list reloaded from page 1 as a plain load.
        // Errors and other codes only show the message and leave the list as it was.
        RetrofitClient.getInstance().postMapDaibanDelete(backlog_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyDaibanCompleteActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyDaibanCompleteActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    adapter.removeItem(position);
                    // The server's pages shift up by this row; reload from page 1.
                    page = 1;
                    // With isRefresh false an empty reload shows the no-data view, as after
                    // deleting the last item.
                    isRefresh = false;
                    dataListRequest();
                } else {
                    Toast.makeText(MyDaibanCompleteActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
