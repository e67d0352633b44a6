/*
 * Searches quotes by keyword through postSearchBaojiaList and shows the results as a paged list
 * with pull-to-refresh and loading on scroll. Nothing loads at start; requests begin from the
 * keyboard search key, the tv_search button, a tap on the empty layout or a pull-down, and the
 * first three go through page1Refresh. Each request runs through dataListRequest, which shares
 * page, isRefresh, isMore and keywords with the scroll and refresh listeners. Each successful
 * first page rebuilds the adapter in initRclAdapter, which is also the only place the scroll
 * listener is attached, so loading more begins only after a search has come back. listRequests
 * drops replies to all but the newest request.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.adapter.MyBaojiaMyRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.BaojiaInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.HttpUtils;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StringUtil;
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
 * Keyword search over quotes with paging. When the "type" extra is 1, which is also the default,
 * results are limited to the stored user_id. For any other type, user_id stays "0".
 */
public class SearchBaojiaActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced by initRclAdapter on each successful first page; every instance wraps the same
     * dataAllList.
     */
    MyBaojiaMyRclAdapter adapter;
    /**
     * Cleared and refilled in place, never replaced, so each adapter built in initRclAdapter reads
     * it and click positions index into it.
     */
    List<BaojiaInfo> dataAllList = new ArrayList<>();
    HttpUtils httpUtils;
    /**
     * Next page to request; page1Refresh and a pull-down reset it to 1, and only a reply with rows
     * advances it.
     */
    int page = 1;
    int page_count = 10;
    boolean isMore = true;
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    /**
     * Stays null until the first successful page 1 runs initRclAdapter.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * The keywords behind the rows now listed; dataListRequest refreshes it from the box only on
     * page 1.
     */
    String keywords = "";
    /**
     * Set once in initView and sent unchanged with every request.
     */
    String user_id = "0";
    /**
     * Read once from the intent in initView; besides picking user_id it decides whether row clicks
     * add the "main" extra.
     */
    int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_xiangmu;
    }

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            user_id = PropertyUtil.getPropertyUtil().getProperty("user_id");
        }
        initRefresh();
        initSearchView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initSearchView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; true consumes it, and false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = et_search.getText().toString();
                    // An empty box only shows a toast and sends nothing; what counts as empty is
                    // up to StringUtil.isEmpty.
                    if (StringUtil.isEmpty(keywords)) {
                        Toast.makeText(SearchBaojiaActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        hideSoftKeyBoard();
                        page1Refresh();
                    }
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String keyWord = s.toString();
                // iv_search works as a clear button, shown only while the box holds text.
                if (StringUtil.isEmpty(keyWord)){
                    iv_search.setVisibility(View.GONE);
                }else {
                    iv_search.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides the button again; no request
                // is sent and the listed rows stay.
                et_search.setText("");
            }
        });
    }

    private void initRefresh() {
        // Paging comes from mOnScrollListener and its LoadingFooter, so the layout's own pull-up
        // loading stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts at page 1 with isRefresh true, so an empty result shows the
                // TheEnd footer rather than the NODATA layout.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });
        // The divider is added to the RecyclerView once here; it stays when initRclAdapter later
        // swaps adapters, so it is not added there.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_view.addItemDecoration(dividerItemDecoration);
        // Must run before HttpUtils is built and before emptyLayout is used below.
        emptyLayoutAdd();
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);
        // Hidden until a request is made, so the screen starts blank instead of in an empty or
        // error state.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches again from page 1 with the text now in the box.
                page1Refresh();
            }
        });
    }

    /**
     * Shared start of a new search: page 1 with isRefresh false, so an empty result shows the
     * NODATA layout rather than the footer.
     */
    private void page1Refresh() {
        page = 1;
        isRefresh = false;
        dataListRequest();
    }

    @Override
    @OnClick({R.id.common_iv_back,R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                this.finish();
                break;
            case R.id.tv_search:
                // Same check as the keyboard search action, so both paths reach page1Refresh only
                // with text in the box.
                keywords = et_search.getText().toString();
                if (StringUtil.isEmpty(keywords)) {
                    Toast.makeText(SearchBaojiaActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    hideSoftKeyBoard();
                    page1Refresh();
                }
                break;
            default:
                break;
        }
    }

    private void initRclAdapter() {
        // Each call sets a fresh MyBaojiaMyRclAdapter and wrapper over the same dataAllList, so a
        // new first page is drawn from scratch rather than through notifyDataSetChanged.
        rcl_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBaojiaMyRclAdapter(this, dataAllList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Runs again for every first page, so the listener added last time is taken off first.
        rcl_view.removeOnScrollListener(mOnScrollListener);
        rcl_view.addOnScrollListener(mOnScrollListener);
        adapter.setOnViewClickListener(new MyBaojiaMyRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                Intent intent = new Intent(SearchBaojiaActivity.this, MyQGBaojiaDetailsActivity.class);
                // The id comes from the row at position in dataAllList, the list the adapter draws
                // from.
                intent.putExtra("offer_id", dataAllList.get(position).getId());
                // As in the quote hall, "main" hides the finish button for quotes of all users.
                if (type != 1) {
                    intent.putExtra("type", "main");
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }
        });
    }

    private void dataListRequest() {
        final int request = ++listRequests;
        httpUtils.loding(page, isRefresh, isMore);
        // Page 1 starts the list over with the text in the box; later pages keep the keywords of
        // that first page, so one list never mixes two searches.
        if (page == 1) {
            keywords = et_search.getText().toString();
        }
        // user_id is the value fixed in initView; keywords can be empty here when the request came
        // from a pull-down or the empty layout, since those paths skip the empty-text check.
        RetrofitClient.getInstance().postSearchBaojiaList(user_id, keywords, page, page_count, new BaseSubscriber<HttpResponse<List<BaojiaInfo>>>() {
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
            public void onNext(HttpResponse<List<BaojiaInfo>> httpResponse) {
                if (request != listRequests) {
                    return;
                }
                httpUtils.hideLoding(page, isRefresh);
                // Normal is set before the body is read; an empty page below may replace it with
                // TheEnd.
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Only code "0" is read as data; any other code goes to httpUtils.error but,
                // unlike onError, leaves the footer at Normal.
                if (httpResponse.getCode().equals("0")) {
                    List<BaojiaInfo> dataList = httpResponse.getData();
                    // Example: a new search returns 10 rows, so dataAllList is refilled,
                    // initRclAdapter rebuilds the list and page becomes 2; the next scroll to the
                    // end asks for page 2, whose rows are appended and notified.
                    if (page == 1) {
                        dataAllList.clear();
                        dataAllList.addAll(dataList);
                        initRclAdapter();
                    } else {
                        dataAllList.addAll(dataList);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // A page with rows advances page and allows more loading; an empty page stops
                    // loading until a later reply brings rows.
                    if (dataList.size() > 0) {
                        page++;
                        isMore = true;
                    } else {
                        isMore = false;
                        // Only an empty first page from a search, not from a pull-down, shows the
                        // NODATA layout; otherwise the footer shows TheEnd.
                        if (page == 1 && !isRefresh) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            refreshState(LoadingFooter.State.TheEnd);
                        }
                    }
                } else {
                    httpUtils.error(page, isRefresh);
                }
            }
        });
    }

    /**
     * Attached only in initRclAdapter, so it cannot fire before the first successful page 1.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            // A footer still in Loading means a page request is in flight; returning keeps
            // scrolling from sending a second one.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // A scroll load is never a pull-down, so an empty reply to it ends with the TheEnd
            // footer.
            isRefresh = false;
            if (isMore) {
                refreshState(LoadingFooter.State.Loading);
                dataListRequest();
            }
        }
    };

    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            // Only the error footer gets a tap listener; it resends the current page, which a
            // failure leaves unchanged, so page 2 failing means a tap asks for page 2 again.
            RecyclerViewStateUtils.setFooterViewState(SearchBaojiaActivity.this, rcl_view, page_count, state,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dataListRequest();
                        }
                    });
        } else {
            // Every other state gets a null listener, so tapping that footer does nothing.
            RecyclerViewStateUtils.setFooterViewState(SearchBaojiaActivity.this, rcl_view, page_count, state, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
