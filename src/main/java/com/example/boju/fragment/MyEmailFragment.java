/*
 * Shows one mailbox tab as a paged list and opens a mail's details on tap. onCreateView picks
 * email_type from the tab position, binds views, registers with EventBus, builds the adapter over
 * dataAllList, then lazyLoad sends the first request once the tab is visible. Every load goes
 * through dataListRequest, which reads the shared page, isRefresh and isMore fields and updates
 * them from the reply; only the newest request's reply is applied. Loads come from the first show,
 * pull-to-refresh, scroll-to-end, a retry tap or an event. The details screen gets the row
 * position, and a delete event sends it back.
 */
package com.example.boju.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.activity.MyEmailDetailsActivity;
import com.example.boju.adapter.MyEmailRclAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.TypedMessageEvent;
import com.example.boju.bean.MyEmailInfo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 伯驹轻邮-收件箱/发件箱
 * One mailbox tab. It pages through postEmailList ten items at a time and reloads on
 * pull-to-refresh, scroll-to-end or the "sendUpdate" event; a mail deleted in the details screen
 * is removed from the tab of its email_type.
 */
public class MyEmailFragment extends BaseFragment {
    /**
     * Set once the views are bound. lazyLoad clears it after the first request, so switching tabs
     * back does not reload.
     */
    private boolean isPrepared;
    private Unbinder unbinder;
    /**
     * Shared with the adapter: a page-1 reply clears it, and later pages append to it.
     */
    List<MyEmailInfo> dataAllList = new ArrayList<>();
    /**
     * The tab position: 0 收件箱, 1 发件箱. It is sent as the list type.
     */
    int type = 0;
    /**
     * Also the event type that marks a delete for this tab.
     */
    String email_type;//邮件类型 received：收件箱 send：发件箱
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The next page to request, counting from 1. It advances only on a non-empty reply, so after a
     * failed page 3 the retry asks for page 3 again.
     */
    int page = 1;
    int page_count = 10;
    /**
     * Set false by an empty reply. While it is false, onLoadNextPage sends nothing; a non-empty
     * page-1 reply sets it again.
     */
    boolean isMore = true;
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    HttpUtils httpUtils;
    MyEmailRclAdapter adapter;

    /**
     * onCreateView reads the position back from these arguments, so the fragment must be created
     * here.
     */
    public static MyEmailFragment newInstance(int position) {
        MyEmailFragment newFragment = new MyEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The same refresh-wrapped list layout as QingjiaShenpiFragment.
        View rootView = inflater.inflate(R.layout.fragment_qingjia_shenpi, null);
        unbinder = ButterKnife.bind(this, rootView);
        // onCreateView can run again on the same instance, while unregister happens only in
        // onDestroy; registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getArguments().getInt("position");
        // MyEmailRclAdapter and MyEmailDetailsActivity only know "received" by name; the sent
        // box uses "send".
        if (type == 0) {
            email_type = "received";
        } else {
            email_type = "send";
        }
        // email_type and emptyLayout must both be set before initRefresh, which builds the adapter
        // with email_type and HttpUtils with emptyLayout.
        emptyLayoutAdd(rootView);
        initRefresh();
        isPrepared = true;
        // Loads the page that was already visible before its view existed; other tabs load later
        // through setUserVisibleHint.
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Both the bound views and visibility are needed, and whichever comes second starts the
        // load.
        if (!isPrepared || !isVisible) {
            return;
        }
        page = 1;
        dataListRequest();
        isPrepared = false;
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);//是否启用加载
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });

        initRclAdapter();
    }

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private void initRclAdapter() {
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);

        // The adapter holds dataAllList itself. The list is only cleared and appended in place,
        // never reassigned.
        adapter = new MyEmailRclAdapter(getActivity(), dataAllList, email_type);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rcl_view.addOnScrollListener(mOnScrollListener);
        rcl_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnViewClickListener(new MyEmailRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position comes back in the delete event, so the row can be removed here.
                Intent intent = new Intent(getActivity(), MyEmailDetailsActivity.class);
                // putExtra takes this object, so MyEmailInfo must be Serializable or Parcelable.
                intent.putExtra("myEmailInfo", dataAllList.get(position));
                intent.putExtra("position", position);
                intent.putExtra("email_type", email_type);
                startActivity(intent);
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }
        });

        //添加界面刷新事件
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with page and isRefresh as they stand, which is page 1 after a failed or
                // empty first load.
                dataListRequest();
            }
        });
    }

    /**
     * 初始化加载更多监听器
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A Loading footer means a scroll load is still in flight, so further scroll callbacks
            // wait.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            isRefresh = false;
            if (isMore) {
                refreshState(LoadingFooter.State.Loading);

                dataListRequest();
            }
        }
    };

    /**
     * 邮件列表Request
     */
    private void dataListRequest() {
        // Example: a delete event takes number 7 while scroll request 6 is pending. Reply 6 is
        // then dropped whole, so it cannot append an old page to the reloaded list.
        final int request = ++listRequests;

        // Each applied reply answers this with hideLoding or error, passing the same page and
        // isRefresh.
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().postEmailList(type, page, page_count, untilDestroy(new BaseSubscriber<HttpResponse<List<MyEmailInfo>>>() {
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
            public void onNext(HttpResponse<List<MyEmailInfo>> httpResponse) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.hideLoding(page, isRefresh);
                // Resets any Loading footer from onLoadNextPage, whatever the code, so scrolling
                // can load again.
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Any code other than "0" is handled like a failed call, without the retry footer.
                if (httpResponse.getCode().equals("0")) {
                    List<MyEmailInfo> dataList = httpResponse.getData();
                    // Checked before page advances, so this means the reply answers a first-page
                    // load.
                    if (page == 1) {
                        dataAllList.clear();
                    }
                    dataAllList.addAll(dataList);
                    // The RecyclerView holds the wrapper, so the wrapper is the one notified.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // An empty page ends paging. On page 1 it shows the empty layout, otherwise
                    // the TheEnd footer.
                    if (dataList.size() <= 0) {
                        isMore = false;
                        if (page == 1) {//表示刚进入页面,未滑动显示

                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {//滑动显示
                            refreshState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        // Any non-empty page counts as more, even a short one; paging stops only
                        // on an empty reply.
                        page++;
                        isMore = true;
                    }


                } else {
                    httpUtils.error(page, isRefresh);
                }
            }
        }));

    }

    public void refreshState(LoadingFooter.State state) {

        if (state == LoadingFooter.State.NetWorkError) {
            // The error footer's tap sends the same page again, since a failed request leaves page
            // unchanged.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view, page_count, state, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view, page_count, state, null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy() cancels pending requests first, so no reply reaches views after they
        // are unbound.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * "sendUpdate" (after a reply or forward) reloads from page 1. A type equal to this tab's
     * email_type is a deleted mail: the message is its position in this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(TypedMessageEvent<Integer> event) {
        // This is checked first; email_type is only "received" or "send", so the two branches
        // never both match.
        if ("sendUpdate".equals(event.getType())) {
            page = 1;
            isRefresh = false;
            dataListRequest();
        } else if (email_type.equals(event.getType())) {
            // The position is the one put in the intent when the details screen opened. The reload
            // that follows rebuilds the list from page 1.
            adapter.removeItem(event.getMessage());
            // The server's pages shift up by this row; reload from page 1.
            page = 1;
            isRefresh = false;
            dataListRequest();
        }
    }


}
