/*
 * Shows a paged list of to-do items fetched with postDaibanList, ten rows per page, inside a
 * pull-to-refresh layout. dataListRequest is the single loader. Pull-to-refresh and the first load
 * ask for page 1, and the scroll listener asks for the next page when the footer is idle and
 * isMore holds. Each reply either replaces or extends dataAllList and advances page. The fields
 * page, isMore, isRefresh and listRequests are shared by all these paths, and listRequests lets
 * only the newest list reply apply. Each row can be marked complete or deleted after a confirm
 * dialog, and on success the list reloads from page 1; the title's right text opens the completed
 * list.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
 * 我的待办列表
 */
public class MyDaibanActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_common_title_right)
    TextView tv_common_title_right;
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MyDaibanRclAdapter adapter;

    List<MyDaibanInfo> dataAllList = new ArrayList<>();
    HttpUtils httpUtils;
    /**
     * Next page to ask for; it starts at 1 and grows by one after each non-empty reply, so after a
     * first load of 10 rows it is 2.
     */
    int page = 1;
    int page_count = 10;
    /**
     * Cleared by an empty reply; while false, reaching the list's end requests nothing until a
     * reply with rows sets it again.
     */
    boolean isMore = true;
    /**
     * Passed to HttpUtils so it knows which indicator to show or hide, and checked when an empty
     * page 1 decides between the no-data layout and the end footer.
     */
    boolean isRefresh = false;//true为下拉刷新  false为加载更多
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我的待办");
        tv_common_title_right.setText("已完成");
        tv_common_title_right.setVisibility(View.VISIBLE);
        initRefresh();
    }

    @Override
    public void initData() {
        super.initData();

    }

    private void initRefresh() {
        // The layout's own load-more is off; paging comes from the scroll listener and the footer
        // view instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes onNext clear the list before adding the reply.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });

        initRclAdapter();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_common_title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back://返回
                finish();
                break;
            case R.id.tv_common_title_right:
                startActivity(new Intent(MyDaibanActivity.this, MyDaibanCompleteActivity.class));
                break;
        }
    }

    private void initRclAdapter() {
        emptyLayoutAdd();
        // HttpUtils gets the list, the empty layout and the refresh layout so the loading and
        // error calls in dataListRequest can switch between them.
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);
        rcl_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyDaibanRclAdapter(MyDaibanActivity.this, dataAllList, 1);
        // Wrapping the adapter makes room for the footer that RecyclerViewStateUtils sets; changes
        // are announced on this wrapper, not on adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // mOnScrollListener is set by a field initializer, so it already exists when initView
        // runs.
        rcl_view.addOnScrollListener(mOnScrollListener);//添加加载更多监听

        adapter.setOnViewClickListener(new MyDaibanRclAdapter.OnViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }

            @Override
            public void onSureViewClick(View view, int position) {
                DialogHelp.getConfirmDialog(MyDaibanActivity.this, "操作", "确认已完成", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read when the user confirms, from the row now at position in
                        // dataAllList.
                        completeRequest(dataAllList.get(position).getId(), position);
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }

            @Override
            public void onDeleteViewClick(View view, int position) {
                DialogHelp.getConfirmDialog(MyDaibanActivity.this, "操作", "确定要删除此项待办吗", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        // Tapping the empty or error layout retries with the current page and flags.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                emptyLayoutLoding();
                dataListRequest();
            }
        });
        // The first load has page 1 and isRefresh false, so an empty reply shows the no-data
        // layout.
        dataListRequest();
    }

    private void dataListRequest() {
        // Example: a refresh starts request 3 while request 2, a next-page load, is still out;
        // when 2 answers, 2 differs from 3 and its reply is ignored, so it cannot append stale
        // rows.
        final int request = ++listRequests;
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().postDaibanList(page, page_count, 1, new BaseSubscriber<HttpResponse<List<MyDaibanInfo>>>() {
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
            public void onNext(HttpResponse<List<MyDaibanInfo>> response) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.hideLoding(page, isRefresh);
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(response));
                // Code "0" is treated as success; any other code goes to the error display and
                // leaves the list as it is.
                if (response.getCode().equals("0")) {
                    List<MyDaibanInfo> dataList = response.getData();
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        dataAllList.clear();
                    }
                    dataAllList.addAll(dataList);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // An empty page ends paging: on the first load it shows the no-data layout,
                    // otherwise the footer says the end is reached.
                    if (dataList.size() <= 0) {
                        isMore = false;
                        if (page == 1 && !isRefresh) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            refreshState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        // A short page such as 4 rows still advances page and keeps isMore true,
                        // so the next scroll fetches an empty page and that ends the list.
                        page++;
                        isMore = true;
                    }

                } else {
                    httpUtils.error(page, isRefresh);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the footer's state; only the network-error state gets a tap handler, which retries
     * dataListRequest with the same page, since page advances only on a non-empty success.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(MyDaibanActivity.this, rcl_view, page_count, state,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dataListRequest();
                        }
                    });
        } else {
            RecyclerViewStateUtils.setFooterViewState(MyDaibanActivity.this, rcl_view, page_count, state, null);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer still loading means a next-page request is out, so a second one is not
            // started.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Kestrel", "the state is Loading, just wait..");
                return;
            }
            // Marks the coming request as load-more for HttpUtils and for the empty-page check in
            // onNext.
            isRefresh = false;
            if (isMore) {
                // loading more
                refreshState(LoadingFooter.State.Loading);
                dataListRequest();
            }
        }

    };
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Posts completion for one row, showing a wait dialog after the call is issued; both callbacks
     * hide it, and a failure only shows the message.
     */
    private void completeRequest(int backlog_id, final int position) {
        RetrofitClient.getInstance().postMapDaibanComplete(backlog_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyDaibanActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse response) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(response));
                if (response.getCode().equals("0")) {
                    Toast.makeText(MyDaibanActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    // The row disappears at once; the page-1 reload below then clears and refills
                    // dataAllList, and with isRefresh false an empty reply shows the no-data
                    // layout.
                    adapter.removeItem(position);
                    // The server's pages shift up by this row; reload from page 1.
                    page = 1;
                    isRefresh = false;
                    dataListRequest();
                } else {
                    Toast.makeText(MyDaibanActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    /**
     * Same flow as completeRequest, but sent through the delete call.
     */
    private void deleteRequest(int backlog_id, final int position) {
        RetrofitClient.getInstance().postMapDaibanDelete(backlog_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyDaibanActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse response) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(response));
                if (response.getCode().equals("0")) {
                    Toast.makeText(MyDaibanActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    adapter.removeItem(position);
                    // The server's pages shift up by this row; reload from page 1.
                    page = 1;
                    isRefresh = false;
                    dataListRequest();
                } else {
                    Toast.makeText(MyDaibanActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }
}
