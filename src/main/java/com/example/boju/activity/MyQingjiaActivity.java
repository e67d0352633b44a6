/*
 * Lists leave requests from postMyLeaveList as a paged list with pull-to-refresh and loading on
 * scroll, and opens MyQingjiaDetailsActivity for a tapped row. initView sets the title and calls
 * initRefresh, which sets the refresh listener and then calls initRclAdapter, which builds the
 * adapter and sends the first request. Every load goes through dataListRequest, steered by the
 * shared fields page, isRefresh and isMore: a pull-down sets page to 1, a scroll to the end clears
 * isRefresh, and each reply decides whether page advances. Replies are checked against
 * listRequests, so only the newest request changes the list or the footer.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.adapter.MyQingjiaRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaveInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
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
 * 我的请假
 * Pages through my own leave requests; a row or its details button opens MyQingjiaDetailsActivity.
 */
public class MyQingjiaActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    /**
     * Handed to MyQingjiaRclAdapter once and only cleared or appended to in place, never replaced,
     * so the adapter always draws the current rows and click positions index straight into it.
     */
    List<LeaveInfo> dataAllList = new ArrayList<>();
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page. A
     * pull-to-refresh resets it to 1.
     */
    int page = 1;
    /**
     * Rows asked for per page; the same value is passed to RecyclerViewStateUtils whenever the
     * footer state is set.
     */
    int page_count = 10;
    boolean isMore = true;//能否加载更多
    boolean isRefresh = false;//是否下拉刷新
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    /**
     * Built in initRclAdapter after emptyLayoutAdd; loding, hideLoding and error each take the
     * current page and isRefresh.
     */
    HttpUtils httpUtils;
    /**
     * Wraps the adapter so RecyclerViewStateUtils can show a footer; it is notified after each
     * page is merged into dataAllList.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("我的请假");
        initRefresh();
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // Paging comes from mOnScrollListener and its LoadingFooter, so the layout's own pull-up
        // loading stays off and only its pull-down refresh is used.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableFooterTranslationContent(false);//是否上拉Footer时向上平移内容
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh true makes an empty first page end with the TheEnd footer instead of
                // the NODATA empty layout.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });

        // Must come after the refresh listener is set, because initRclAdapter also sends the first
        // request.
        initRclAdapter();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }

    }


    private void initRclAdapter() {
        // Runs before HttpUtils is built and before the empty layout's click listener is set,
        // since both use emptyLayout.
        emptyLayoutAdd();
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);
        rcl_view.setLayoutManager(new LinearLayoutManager(this));

        MyQingjiaRclAdapter adapter = new MyQingjiaRclAdapter(MyQingjiaActivity.this, dataAllList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rcl_view.addOnScrollListener(mOnScrollListener);

        adapter.setOnViewClickListener(new MyQingjiaRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                toDetailsActivity(dataAllList.get(position));
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }

            @Override
            public void onItemDetailsViewClick(View view, int position) {
                // Reported for the row's tv_details.
                toDetailsActivity(dataAllList.get(position));
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends with whatever page and isRefresh hold now; after a failed first load
                // that is page 1 again.
                emptyLayoutLoding();
                dataListRequest();
            }
        });
        // First load: page 1, isRefresh false and isMore true.
        dataListRequest();
    }

    void toDetailsActivity(LeaveInfo leaveInfo) {
        Intent intent = new Intent(MyQingjiaActivity.this, MyQingjiaDetailsActivity.class);
        // The whole LeaveInfo goes into the extra under the key leaveInfo, which needs it to be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("leaveInfo", leaveInfo);
        startActivity(intent);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer still in Loading means a page request is in flight; returning here keeps
            // further scrolling from sending a second request for it.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
                return;
            }
            isRefresh = false;
            // isMore turns false after a page comes back empty and stays false until a later reply
            // with rows sets it back.
            if (isMore) {
                // loading more
                refreshState(LoadingFooter.State.Loading);
                dataListRequest();

            }
        }
    };

    /**
     * 我的请假列表
     */
    private void dataListRequest() {
        // Example: page 2 is loading as request 4 when the user pulls down, which sends request 5
        // for page 1; when request 4 answers, 4 != 5, so its rows are not appended to the new
        // list.
        final int request = ++listRequests;
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().postMyLeaveList(page, page_count, new BaseSubscriber<HttpResponse<List<LeaveInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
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
            public void onNext(HttpResponse<List<LeaveInfo>> httpResponse) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.hideLoding(page, isRefresh);
                // Normal is set before the body is read; an empty page below replaces it with
                // TheEnd.
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Only code "0" is read as data; any other code goes to httpUtils.error but,
                // unlike onError, leaves the footer at Normal.
                if (httpResponse.getCode().equals("0")) {
                    List<LeaveInfo> dataList = httpResponse.getData();
                    if (page == 1) {//只有页码为 1 才全部刷新
                        dataAllList.clear();
                    }
                    dataAllList.addAll(dataList);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                    // Example: page 1 brings 10 rows, so page becomes 2; page 2 brings none, so
                    // isMore becomes false, page stays 2 and the footer shows TheEnd.
                    if (dataList.size() <= 0) {
                        isMore = false;
                        // Only a first load that is not a pull-down shows the NODATA layout; an
                        // empty pull-down or an empty later page shows the footer.
                        if ((page == 1) && !isRefresh) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            refreshState(LoadingFooter.State.TheEnd);
                        }

                    } else {
                        page += 1;
                        isMore = true;
                    }
                } else {
                    httpUtils.error(page, isRefresh);
                }
            }
        });
    }


    /**
     * 设置上拉加载状态
     */
    public void refreshState(LoadingFooter.State state) {
        // Only the error footer gets a tap listener, and it resends the current page, which a
        // failure does not advance: page 3 fails, page stays 3, a tap asks for page 3 again.
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(MyQingjiaActivity.this, rcl_view,
                    page_count, state, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dataListRequest();
                        }
                    });
        } else {
            // Every other state gets a null listener, so tapping that footer does nothing.
            RecyclerViewStateUtils.setFooterViewState(MyQingjiaActivity.this, rcl_view, page_count, state, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
