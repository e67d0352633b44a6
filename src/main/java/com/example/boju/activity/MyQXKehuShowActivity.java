/*
 * Lists customers a page at a time, with pull-to-refresh, load-more on scroll, two category
 * filters in a drop-down menu, delete on long press and a tap through to the details screen.
 * initView calls initRefresh, which sets up the list and fires the first load, fetches both
 * category lists quietly and builds the drop-down menu. Every load goes through dataListRequest,
 * which reads the shared fields page, isRefresh, isMore, intention_id and source_id. Filter
 * changes, pull-to-refresh and deletes reset page to 1 so the reply replaces the list, while
 * scrolling appends the next page.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.adapter.DropDownListAdapter;
import com.example.boju.adapter.FilterAdapter;
import com.example.boju.adapter.MyQXKehuRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaveType;
import com.example.boju.bean.MyCustomerInfo;
import com.example.boju.dialog.DropDownMenu;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.HttpUtils;
import com.example.boju.utils.ScreenUtils;
import com.example.boju.widget.empty.EmptyLayout;
import com.example.boju.widget.loadmore.LoadingFooter;
import com.example.boju.widget.loadmore.RecyclerViewStateUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyQXKehuShowActivity extends BaseActivity {


    //数据源
    List<MyCustomerInfo> dataAllList = new ArrayList<>();
    /**
     * Next page to ask for; 1 means the reply replaces the list. It advances only after a
     * non-empty page, so a failed page is asked for again unchanged.
     */
    int page = 1;
    /**
     * Page size sent to the server and handed to the footer helper.
     */
    int page_count = 10;
    /**
     * Turns false when a page comes back empty. That stops load-more until a later reply brings
     * rows again.
     */
    boolean isMore = true;
    /**
     * Tells httpUtils which indicator to show and hide. It also lets an empty pull-to-refresh show
     * the end footer instead of the no-data layout.
     */
    boolean isRefresh = false;//是否下拉刷新
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    /**
     * Wraps adapter so the list can carry the loading footer; change notifications go through this
     * wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Filter codes sent with every list request; the drop-down's search callback replaces them.
     */
    String intention_id = "0";
    String source_id = "0";
    /**
     * 标题栏
     */
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;
    /**
     * Created in initRclAdapter; every list request calls into it, so no list request may run
     * before that.
     */
    HttpUtils httpUtils;

    //数据绑定
    @BindView(R.id.rcl_view)
    RecyclerView rcl_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds dataAllList itself, so rows change by editing that list and notifying, never by
     * assigning a new list.
     */
    MyQXKehuRclAdapter adapter;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.ll_popup_left)
    View ll_popup_left;
    @BindView(R.id.ll_popup_right)
    View ll_popup_right;
    /**
     * Each filter menu has its own adapter, and its items are set again each time the menu opens.
     */
    FilterAdapter leftAdapter;
    FilterAdapter rightAdapter;
    /**
     * Stay empty until the category fetch succeeds; tapping a filter whose list is empty fetches
     * it first.
     */
    List<LeaveType> leftTypeList = new ArrayList<>();
    List<LeaveType> rightTypeList = new ArrayList<>();
    private DropDownMenu dropDownMenu;
    /**
     * Inflated once and shared by both menus.
     */
    private View listView, listItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_kehu_recycleview;
    }


    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("客户资源");
        iv_common_right.setImageResource(R.mipmap.search);
        iv_common_right.setVisibility(View.VISIBLE);

        initRefresh();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @OnClick({R.id.common_iv_back, R.id.iv_common_right, R.id.ll_popup_left, R.id.ll_popup_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                Intent intent = new Intent(this, SearchKehuActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_popup_left:
                // If the startup fetch has not filled the list, fetch with isShow so the menu
                // opens when the reply arrives.
                if (leftTypeList != null && leftTypeList.size() > 0) {
                    setDataLeftDownPopup();
                } else {
                    getCategoryLeftRquest(true);
                }
                break;
            case R.id.ll_popup_right:
                if (rightTypeList != null && rightTypeList.size() > 0) {
                    setDataRightDownPopup();
                } else {
                    getCategoryRightRquest(true);
                }

                break;
            default:
                break;
        }
    }

    private void initDownPopup() {
        // The type strings matched here must equal the ones passed to showSelectList, including
        // the exact string dropdown.rihgt. Any other string falls to default and the pick does
        // nothing.
        dropDownMenu = DropDownMenu.getInstance(this, new DropDownMenu.OnListCkickListence() {
            @Override
            public void changeSelectPanel(DropDownListAdapter mAdapter, View conentView) {
            }

            @Override
            public void search(String code, String type) {
                System.out.println("======" + code + "=========" + type);
                switch (type) {
                    case "dropdown.left":
                        intention_id = code;
                        // A new filter starts again at page 1 so the reply replaces the list;
                        // isRefresh false selects the plain loading state.
                        page = 1;
                        isRefresh = false;
                        dataListRequest();

                        break;
                    case "dropdown.rihgt":
                        source_id = code;
                        page = 1;
                        isRefresh = false;
                        dataListRequest();
                        break;
                    default:
                        break;
                }
            }
        });

        //下拉菜单
        dropDownMenu.setIndexColor(R.color.lightgray);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");


        listItem = getLayoutInflater().inflate(R.layout.item_fillter_textview, null, false);
        listView = getLayoutInflater().inflate(R.layout.layout_popu_listview, null, false);
        leftAdapter = new FilterAdapter(this);
        rightAdapter = new FilterAdapter(this);


    }

    private void setDataLeftDownPopup() {
        // Set on every opening because a successful fetch puts a new list into leftTypeList.
        leftAdapter.setItems(leftTypeList);
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), leftAdapter, listView, listItem, ll_popup_left, tv_category, "dropdown.left", false);
    }

    private void setDataRightDownPopup() {
        rightAdapter.setItems(rightTypeList);
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), rightAdapter, listView, listItem, ll_popup_right, tv_status, "dropdown.rihgt", false);
    }


    private void initRefresh() {
        // Loading more is driven by the scroll listener and the list footer, so the refresh
        // layout's own load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 with the current filters.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });
        // initRclAdapter comes first because it creates httpUtils and starts the first load. The
        // category fetches pass false, so they only fill the lists and open nothing, and it does
        // not matter whether they finish before or after initDownPopup.
        initRclAdapter();
        getCategoryLeftRquest(false);
        getCategoryRightRquest(false);

        initDownPopup();
    }


    private void initRclAdapter() {
        emptyLayoutAdd();
        // Built before the first dataListRequest below, since every list request calls into it.
        httpUtils = new HttpUtils(rcl_view, emptyLayout, refreshLayout);
        rcl_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyQXKehuRclAdapter(this, dataAllList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rcl_view.addOnScrollListener(mOnScrollListener);
        //添加分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_view.addItemDecoration(dividerItemDecoration);
        adapter.setOnViewClickListener(new MyQXKehuRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

            }

            @Override
            public void onItemLongViewClick(View view, final int position) {
                //长按 弹出删除操作
                String[] arrays = getResources().getStringArray(R.array.gongzuo_type_delete);
                // Any choice in the first dialog opens the confirmation; only confirming deletes.
                DialogHelp.getSingleChoiceDialog(MyQXKehuShowActivity.this, "操作", arrays, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelp.getConfirmDialog(MyQXKehuShowActivity.this, "操作", "确定要删除此项客户吗", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured at long-press time picks both the id to
                                // delete and the row to remove.
                                deleteRequest(dataAllList.get(position).getId(), position);
                                dialog.cancel();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
                        dialog.cancel();
                    }
                }).show();
            }

            @Override
            public void onItemDetailsViewClick(View view, int position) {
                Intent intent = new Intent(MyQXKehuShowActivity.this, MyQXKehuDetailsActivity.class);
                // The details screen receives the customer's id under the key customer_id.
                intent.putExtra("customer_id", dataAllList.get(position).getId());
                startActivity(intent);
            }


        });
        // Tapping the empty or error layout retries with the current page and filters.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayoutLoding();
                dataListRequest();
            }
        });
        dataListRequest();

    }


    /**
     * Sends the delete request, then shows the wait dialog, and both outcomes hide it. On success
     * the row is removed and the list reloaded from the start.
     */
    private void deleteRequest(int customer_id, final int position) {
        RetrofitClient.getInstance().postMapDeleteCustomer(customer_id, new BaseSubscriber<HttpResponse>() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyQXKehuShowActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    adapter.removeItem(position);
                    // The server's pages shift up by this row; reload from page 1.
                    page = 1;
                    isRefresh = false;
                    dataListRequest();
                } else {
                    Toast.makeText(MyQXKehuShowActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    /**
     * Loads the current page with the current filters. The reply either replaces the list (page 1)
     * or extends it, and then updates page, isMore and the footer.
     */
    private void dataListRequest() {
        // Suppose page 2 is loading as request 4 and the user picks a filter. The new call becomes
        // request 5, so request 4's reply no longer equals listRequests and is ignored, and old
        // rows never mix into the filtered list.
        final int request = ++listRequests;
        // Lets httpUtils show the loading state that matches page, isRefresh and isMore.
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().
                postGetCustomerList(intention_id, source_id, page, page_count, "", new BaseSubscriber<HttpResponse<List<MyCustomerInfo>>>() {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (request != listRequests) {
                            return;
                        }
                        // page was not advanced, so a retry asks for the same page.
                        httpUtils.error(page, isRefresh);
                        // A failed later page gets the footer that asks for it again when tapped.
                        if (page > 1) {
                            refreshState(LoadingFooter.State.NetWorkError);
                        }
                    }

                    @Override
                    public void onNext(HttpResponse<List<MyCustomerInfo>> httpResponse) {
                        if (request != listRequests) {
                            return;
                        }
                        httpUtils.hideLoding(page, isRefresh);
                        // The footer is reset first; an empty page below may set it to TheEnd.
                        refreshState(LoadingFooter.State.Normal);
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        if (httpResponse.getCode().equals("0")) {
                            List<MyCustomerInfo> dataList = httpResponse.getData();
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                dataAllList.clear();
                            }
                            dataAllList.addAll(dataList);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // Only an empty page ends paging. With page_count 10, a page of 3 rows
                            // still advances page; the next empty reply sets isMore false and
                            // leaves page where it is.
                            if (dataList.size() > 0) {
                                page = page + 1;
                                isMore = true;
                            } else {
                                isMore = false;
                                // An empty first page from a normal load shows the no-data layout.
                                // From pull-to-refresh or on a later page, it shows the end footer
                                // instead.
                                if (page == 1 && !isRefresh) {
                                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                                } else {
                                    refreshState(LoadingFooter.State.TheEnd);
                                }
                            }
                        } else {
                            // A non-zero code is handled like a failed call, but the footer stays
                            // Normal.
                            httpUtils.error(page, isRefresh);
                        }

                    }
                });
    }

    /**
     * 载入更多
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Called as the list scrolls to its end. It returns early while the footer already shows
        // Loading, so repeated scroll events send one request.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@EndlessScroll", "the state is Loading, just wait..");
                return;
            }
            // Scroll loads are never pull refreshes, and no request goes out once isMore is false.
            isRefresh = false;
            if (isMore) {
                //设置正在加载
                refreshState(LoadingFooter.State.Loading);
                dataListRequest();
            }
        }
    };

    /**
     * Sets the list footer. Only NetWorkError gets a tap handler, which reloads the same page
     * because page was not advanced after the failure.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(this, rcl_view, page_count, state, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(this, rcl_view, page_count, state, null);
        }
    }


    /**
     * Fetches the left filter's categories. With isShow, the wait dialog covers the fetch and the
     * menu opens on success; without it, as at startup, only leftTypeList is filled.
     * hideWaitDialog runs in both cases.
     */
    private void getCategoryLeftRquest(final boolean isShow) {
        RetrofitClient.getInstance().postMapGetCustomerIntentionCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyQXKehuShowActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    leftTypeList = httpResponse.getData();
                    // Puts an all-categories entry built with 0 at the top of the list.
                    leftTypeList.add(0, new LeaveType(0, "全部类别"));
                    if (isShow) {
                        setDataLeftDownPopup();
                    }
                } else {
                    Toast.makeText(MyQXKehuShowActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow) {
            showWaitDialog();
        }
    }

    /**
     * Same flow as getCategoryLeftRquest for the right filter, filling rightTypeList and opening
     * the right-hand menu when isShow is true.
     */
    private void getCategoryRightRquest(final boolean isShow) {
        RetrofitClient.getInstance().postMapGetCustomerSourceCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyQXKehuShowActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    rightTypeList = httpResponse.getData();
                    rightTypeList.add(0, new LeaveType(0, "全部类别"));
                    if (isShow) {
                        setDataRightDownPopup();
                    }
                } else {
                    Toast.makeText(MyQXKehuShowActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow) {
            showWaitDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
