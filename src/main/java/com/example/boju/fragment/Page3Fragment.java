/*
 * Shows a paged list of offers fetched from the server, filtered by a category and a status picked
 * from two drop-down menus, with pull-to-refresh, loading on scroll and long-press deletion.
 * onCreateView picks the mode from the arguments and then reaches initRefresh, which builds the
 * adapter, sends the first list request, fetches the categories and prepares the menus. Every list
 * request goes through dataListRequest, which reads the shared page, isRefresh, isMore, status and
 * category_id fields, so callers set page and isRefresh before calling it. Replies fill
 * dataAllList, the one list every adapter instance wraps, and advance page only on success.
 */
package com.example.boju.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.example.boju.R;
import com.example.boju.activity.MyQGBaojiaDetailsActivity;
import com.example.boju.activity.SearchBaojiaActivity;
import com.example.boju.adapter.DropDownListAdapter;
import com.example.boju.adapter.FilterAdapter;
import com.example.boju.adapter.MyBaojiaMyRclAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.BaojiaInfo;
import com.example.boju.bean.LeaveType;
import com.example.boju.dialog.DropDownMenu;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.HttpUtils;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.ScreenUtils;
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

public class Page3Fragment extends BaseFragment implements View.OnClickListener {
    private Unbinder unbinder;
    @BindView(R.id.iv_common_title_right)
    ImageView iv_common_title_right;
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.rcl_view_baojia)
    RecyclerView rcl_view_baojia;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_popup_left)
    View ll_popup_left;
    @BindView(R.id.ll_popup_right)
    View ll_popup_right;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    MyBaojiaMyRclAdapter myBaojiaMyRclAdapter;
    HttpUtils httpUtils;
    String type;
    /**
     * Non-null only when arguments were given; the long-press handler checks it to tell the two
     * modes apart.
     */
    Bundle bundle;
    List<BaojiaInfo> dataAllList = new ArrayList<>();
    /**
     * "0" in main mode, otherwise read from stored properties; sent with every list request.
     */
    String user_id;
    /**
     * Next page to request, starting at 1. Refresh, filter changes and deletion reset it to 1, and
     * it rises by one only after a non-empty reply, so a failed page is asked for again on retry.
     */
    int page = 1;
    /**
     * Page size sent to the server and to the footer helper; isMore does not depend on it, since
     * only an empty page ends the list.
     */
    int page_count = 10;
    /**
     * Cleared when a page comes back empty; the scroll listener asks for another page only while
     * it is true.
     */
    boolean isMore = true;
    /**
     * True only for pull-to-refresh requests; filter changes, deletion and scrolling set it back
     * to false, and it is passed to each httpUtils call.
     */
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    /**
     * Set once the view is bound; lazyLoad clears it so setup runs at most once per view.
     */
    private boolean isPrepared;
    private DropDownMenu dropDownMenu;
    private View listView;//下拉菜单列表界面
    private View listItem;

    /**
     * Arguments are always present here, so fragments made this way take the type path in
     * onCreateView; only the no-argument path reads user_id from stored properties.
     */
    public static Page3Fragment newInstance(String type) {
        Page3Fragment page3Fragment = new Page3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        page3Fragment.setArguments(bundle);
        return page3Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page3, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        emptyLayoutAdd(view);
        isPrepared = true;

        // With type "main", setup waits for lazyLoad and so for the fragment to be visible;
        // without arguments, setup starts at once.
        bundle = getArguments();
        if (bundle != null) {
            type = getArguments().getString("type");
            if (type.equals("main")) {
                user_id = "0";
                ll_title.setVisibility(View.VISIBLE);
                lazyLoad();
            }
        } else {
            user_id = PropertyUtil.getPropertyUtil().getProperty("user_id");
            ll_title.setVisibility(View.GONE);
            initRefresh();
        }
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_common_title_name.setText("报价大厅");
        iv_common_title_right.setImageResource(R.mipmap.search);
        iv_common_title_right.setVisibility(View.VISIBLE);

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, and clearing isPrepared keeps initRefresh, which adds a divider
        // and listeners, from running twice.
        if (isPrepared && isVisible) {
            initRefresh();
            isPrepared = false;
        }
    }

    /**
     * Builds the shared drop-down menu. Its callback receives the picked code and the tag given to
     * showSelectList; a pick replaces one filter, keeps the other, goes back to page 1 and
     * reloads.
     */
    private void initDownPopup() {
        dropDownMenu = DropDownMenu.getInstance(getActivity(), new DropDownMenu.OnListCkickListence() {
            @Override
            public void search(String code, String type) {
                System.out.println("======" + code + "=========" + type);
                switch (type) {
                    case "dropdown.category":
                        category_id = code;
                        page = 1;
                        isRefresh = false;
                        dataListRequest();
                        break;
                    case "dropdown.status":
                        status = code;
                        page = 1;
                        isRefresh = false;
                        dataListRequest();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void changeSelectPanel(DropDownListAdapter listAdapter, View view) {
            }
        });
        dropDownMenu.setIndexColor(R.color.lightgray);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");
        listItem = getLayoutInflater().inflate(R.layout.item_fillter_textview, null, false);
        listView = getLayoutInflater().inflate(R.layout.layout_popu_listview, null, false);

        categoryAdapter = new FilterAdapter(getActivity());
        statusAdapter = new FilterAdapter(getActivity());

        // Status choices are fixed here; the leading entry is built with 0, the same value status
        // starts at.
        statusTypeList = new ArrayList<>();
        statusTypeList.add(new LeaveType(0, "全部状态"));
        statusTypeList.add(new LeaveType(1, "待核算"));
        statusTypeList.add(new LeaveType(2, "核算中"));
        statusTypeList.add(new LeaveType(3, "已报价"));
        statusTypeList.add(new LeaveType(4, "已结束"));

    }

    FilterAdapter categoryAdapter;
    FilterAdapter statusAdapter;

    /**
     * Reached only once baojiaTypeList has entries. The "dropdown.category" tag comes back as the
     * type in search(), which is how the callback tells the two menus apart.
     */
    private void setDataCategoryDownPopup() {
        categoryAdapter.setItems(baojiaTypeList);
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), categoryAdapter, listView, listItem,
                ll_popup_left, tv_category, "dropdown.category", false);
    }

    /**
     * The status list is filled in initDownPopup, so no fetch is needed, but initDownPopup must
     * have run first.
     */
    private void setDataStatusDownPopup() {
        statusAdapter.setItems(statusTypeList);
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), statusAdapter, listView, listItem,
                ll_popup_right, tv_status, "dropdown.status", false);
    }

    /**
     * Load-more of the refresh layout is off because paging runs through mOnScrollListener and the
     * footer instead. initRclAdapter must come before dataListRequest, which uses the httpUtils it
     * creates.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableFooterTranslationContent(false);//设置上拉加载是否影响内容视图
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否启用上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page; the reply then clears and rebuilds
                // the list.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });

        initRclAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_view_baojia.addItemDecoration(dividerItemDecoration);//添加android自带的分割线

        dataListRequest();
        // Fetched quietly in advance so the category menu can open without waiting; if this fails,
        // tapping the menu fetches again.
        getBaojiaCategoryRquest(false);
        initDownPopup();

    }


    @OnClick({R.id.iv_common_title_right, R.id.ll_popup_left, R.id.ll_popup_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title_right://跳转搜索界面
                Intent intent = new Intent(getActivity(), SearchBaojiaActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_popup_left:
                // With categories empty or not yet loaded, the fetch runs with isShow true, which
                // shows a wait dialog and opens the menu when the reply arrives.
                if (baojiaTypeList != null && baojiaTypeList.size() > 0) {
                    setDataCategoryDownPopup();
                } else {
                    getBaojiaCategoryRquest(true);
                }
                break;
            case R.id.ll_popup_right:
                setDataStatusDownPopup();
                break;
        }
    }

    /**
     * Filter values sent with every list request. Both start at "0", the value the leading status
     * entry and the inserted leading category entry are built with.
     */
    String status = "0";
    String category_id = "0";

    /**
     * Runs at setup and again on every first-page response. Each run rebuilds httpUtils and both
     * adapters over the same dataAllList.
     */
    private void initRclAdapter() {
        //初始化加载布局和空列表布局
        httpUtils = new HttpUtils(rcl_view_baojia, emptyLayout, refreshLayout);
        rcl_view_baojia.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over dataAllList itself, so rows appended to that list appear after
        // a notify on the wrapper.
        myBaojiaMyRclAdapter = new MyBaojiaMyRclAdapter(getActivity(), dataAllList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(myBaojiaMyRclAdapter);
        rcl_view_baojia.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Runs again for every first page, so the listener added last time is taken off first.
        rcl_view_baojia.removeOnScrollListener(mOnScrollListener);
        rcl_view_baojia.addOnScrollListener(mOnScrollListener);
        //设置点击事件
        myBaojiaMyRclAdapter.setOnViewClickListener(new MyBaojiaMyRclAdapter.OnViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyQGBaojiaDetailsActivity.class);
                // position is used as an index into dataAllList, the list the adapter was built
                // over.
                intent.putExtra("offer_id", dataAllList.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public void onItemLongViewClick(View view, int position) {
                // Without arguments the else branch always runs. A long press opens a one-choice
                // dialog, any choice leads to a confirm dialog, and only confirming sends the
                // delete.
                if (bundle != null && !StringUtil.isEmpty("type") && type.equals("main")) {

                } else {
                    String[] arrays = getResources().getStringArray(R.array.gongzuo_type_delete);
                    DialogHelp.getSingleChoiceDialog(getActivity(), "操作", arrays, 0, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelp.getConfirmDialog(getActivity(), "操作", "确定要删除此报价吗",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // position was captured when the long press fired;
                                            // deleteRequest removes that row and then reloads.
                                            deleteRequest(dataAllList.get(position).getId(), position);
                                            dialog.cancel();
                                        }

                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create().show();
                            // The choice dialog closes right away, while the confirm dialog stays
                            // up on its own.
                            dialog.cancel();
                        }

                    }).show();
                }
            }
        });

        // Tapping the empty or error layout retries with the current page and isRefresh values.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataListRequest();
            }
        });
    }

    /**
     * Sends one list request with the current filters and page. Each call takes a new number, and
     * a reply to an older call is ignored, so a slow reply cannot mix into a list that has since
     * been reset. For example, if page 3 is loading as request 4 and the user picks a status,
     * request 5 resets to page 1 and the page-3 reply is dropped.
     */
    private void dataListRequest() {
        final int request = ++listRequests;
        // The loading display starts before sending; every reply path ends it through hideLoding
        // or error.
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance().postOfferList(user_id, status, category_id, page, page_count, untilDestroy(new BaseSubscriber<HttpResponse<List<BaojiaInfo>>>() {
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
            public void onNext(HttpResponse<List<BaojiaInfo>> listHttpResponse) {
                if (request != listRequests) {
                    return;
                }
                // The footer is reset before the body is read, so an error footer from an earlier
                // try does not stay once a reply arrives.
                httpUtils.hideLoding(page, isRefresh);
                refreshState(LoadingFooter.State.Normal);
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                if (listHttpResponse.getCode().equals("0")) {
                    List<BaojiaInfo> dataList = listHttpResponse.getData();
                    // A first page replaces the list and rebuilds the adapters over it; later
                    // pages append and redraw the current wrapper.
                    if (page == 1) {
                        dataAllList.clear();
                        dataAllList.addAll(dataList);
                        initRclAdapter();
                    } else {
                        dataAllList.addAll(dataList);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // Only an empty page ends paging. With page_count 10, a reply of 3 rows still
                    // moves page from 2 to 3 and allows another request; only when that one comes
                    // back empty does isMore turn false and the TheEnd footer appear.
                    if (dataList.size() <= 0) {
                        isMore = false;
                        if (page == 1) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            refreshState(LoadingFooter.State.TheEnd);
                        }
                    } else {
                        // page now names the next page to ask for: after page 1 arrives it is 2.
                        page++;
                        isMore = true;
                    }

                } else {
                    // A code other than "0" is handled like a failed request, and page and isMore
                    // stay as they were.
                    httpUtils.error(page, isRefresh);
                }
            }
        }));
    }

    /**
     * Sets the list footer. Only the network-error state gets a click listener, which repeats
     * dataListRequest with page unchanged, so the same page is asked for again.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_baojia, page_count, state, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_baojia, page_count, state, null);
        }
    }

    /**
     * Fires when the list is scrolled to its end. A footer already in the Loading state means a
     * page request is in flight, so no second one is sent.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view_baojia);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            } else {
                // Scroll loads are never refresh requests. page is left as is, so this asks for
                // the next page.
                isRefresh = false;
                if (isMore) {
                    refreshState(LoadingFooter.State.Loading);
                    dataListRequest();
                }
            }

        }
    };
    /**
     * Replaced on each initRclAdapter run; later pages call notifyDataSetChanged on whichever
     * wrapper is current.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Asks the server to delete one offer. A wait dialog is shown once the request is made and
     * hidden on either outcome.
     */
    private void deleteRequest(int offer_id, final int position) {
        RetrofitClient.getInstance().postMapDeletebaojiau(offer_id,untilDestroy(new BaseSubscriber<HttpResponse>() {


            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    myBaojiaMyRclAdapter.removeItem(position);
                    // The server's pages shift up by this row; reload from page 1.
                    page = 1;
                    isRefresh = false;
                    dataListRequest();

                } else {
                    Toast.makeText(getActivity(), httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        showWaitDialog();
    }

    /**
     * Stays empty until the category reply arrives; onClick checks its size to decide whether to
     * fetch first.
     */
    List<LeaveType> baojiaTypeList = new ArrayList<>();
    List<LeaveType> statusTypeList = new ArrayList<>();

    /**
     * 报价类别
     */
    private void getBaojiaCategoryRquest(final boolean isShow) {
        // With isShow false the fetch runs silently; with isShow true a wait dialog covers it and
        // the category menu opens on success.
        RetrofitClient.getInstance().postMapGetXiangmuCategory(untilDestroy(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> listHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(listHttpResponse));
                if (listHttpResponse.getCode().equals("0")) {
                    // The reply list replaces the field, and an entry built with 0 is put first so
                    // the menu starts with the all-categories choice.
                    baojiaTypeList = listHttpResponse.getData();
                    baojiaTypeList.add(0, new LeaveType(0, "全部类别"));
                    if (isShow) {
                        setDataCategoryDownPopup();
                    }
                } else {
                    Toast.makeText(getActivity(), listHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        if (isShow) {
            showWaitDialog();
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
        // Releases the view bindings when the fragment is destroyed.
        unbinder.unbind();
    }
}
