/*
 * Shows a paged list of projects from the server, with pull-to-refresh, load-more on scroll,
 * category and status dropdown filters, a search entry, item details and delete on long press.
 * onCreateView picks a mode from the arguments. With type "main" it sends user_id "0", shows the
 * title bar and loads through lazyLoad. With no arguments it sends the stored user_id, hides the
 * title bar and loads at once. initRefresh sets up the list and starts the first requests. Every
 * list load goes through dataListRequest, and the shared fields page, isRefresh, isMore, status
 * and category_id decide what it asks for and how the reply is applied.
 */
package com.example.boju.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.boju.activity.MyXiangmuDetailsActivity;
import com.example.boju.activity.SearchXianmguActivity;
import com.example.boju.adapter.DropDownListAdapter;
import com.example.boju.adapter.FilterAdapter;
import com.example.boju.adapter.MyXiangmuRclAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.LeaveType;
import com.example.boju.bean.XiangmuInfo;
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

public class Page2Fragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.ll_popup_left)
    View ll_popup_left;
    @BindView(R.id.ll_popup_right)
    View ll_popup_right;

    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.iv_common_title_right)
    ImageView iv_common_title_right;

    @BindView(R.id.rcl_view_xiangmu)
    RecyclerView rcl_view_xiangmu;
    private DropDownMenu dropDownMenu;

    MyXiangmuRclAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    HttpUtils httpUtils;
    List<XiangmuInfo> dataAllList = new ArrayList<>();

    /**
     * page is the next page to ask for; it starts at 1 and is raised only after a non-empty page
     * arrives, so a failed request repeats the same page.
     */
    int page = 1;
    /**
     * Page size sent to the server and also handed to the footer helper.
     */
    int page_count = 10;
    /**
     * Set false by an empty page; the scroll listener then stops asking for more.
     */
    boolean isMore = true;
    /**
     * True only when pull-to-refresh started the request; httpUtils uses it to choose which
     * loading and error views to show.
     */
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * "99" matches the "全部状态" entry of statusTypeList, so the list starts unfiltered by status.
     */
    String status = "99";
    /**
     * "0" matches the "全部类别" entry that the category request inserts at the front of
     * xiangmuTypeList.
     */
    String category_id = "0";
    /**
     * Stays empty until the category request succeeds; onClick checks this to decide whether to
     * fetch before opening the popup.
     */
    List<LeaveType> xiangmuTypeList = new ArrayList<>();
    List<LeaveType> statusTypeList = new ArrayList<>();
    FilterAdapter categoryAdapter;
    FilterAdapter statusAdapter;
    /**
     * Inflated once in initDownPopup and reused by both dropdowns.
     */
    private View listItem;
    private View listView;
    String user_id;
    String type;

    Bundle bundle;
    private Unbinder unbinder;
    /**
     * Set true once the views are bound; lazyLoad clears it so the first load runs only once.
     */
    private boolean isPrepared;

    public static Page2Fragment newInstance(String type) {
        Page2Fragment fragment = new Page2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_page2, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        emptyLayoutAdd(view);
        isPrepared = true;
        bundle = getArguments();
        // The arguments decide the mode, and bundle is kept so the long-press handler can tell the
        // modes apart later.
        if (bundle != null) {
            type = getArguments().getString("type");
            if (type.equals("main")) {
                user_id = "0";
                ll_title.setVisibility(View.VISIBLE);
                lazyLoad();
            }
        } else {
            // With no arguments, the user id saved in properties is sent with every list request.
            user_id = PropertyUtil.getPropertyUtil().getProperty("user_id");
            ll_title.setVisibility(View.GONE);
            initRefresh();
        }
        return view;
    }

    @Override public void initView(View view) {
        super.initView(view);
        tv_common_title_name.setText("项目大厅");
        iv_common_title_right.setImageResource(R.mipmap.search);
        iv_common_title_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // Waits until the view is built and the inherited isVisible flag is set, so loading starts
        // only when the page is first shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRefresh();
        //防止重复加载数据
        isPrepared = false;
    }

    @Override public void initData() {
        super.initData();
    }

    //项目单选下拉
    private void initDownPopup() {
        // code is the chosen item's code and type is the tag passed to showSelectList. Each branch
        // changes only its own filter and reloads from page 1, so the other filter is kept.
        // Example: with category_id "5", choosing status 2 requests status "2", category "5", page
        // 1.
        dropDownMenu = DropDownMenu.getInstance(getActivity(), new DropDownMenu.OnListCkickListence() {
            @Override public void search(String code, String type) {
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
                }
            }

            @Override public void changeSelectPanel(DropDownListAdapter listAdapter, View view) {

            }
        });
        //背景变暗时 填充颜色
        dropDownMenu.setIndexColor(R.color.lightgray);
        //设置点击侧边栏是否阴影效果
        dropDownMenu.setShowShadow(true);
        //显示名称 Adapter需要定义成同字段
        dropDownMenu.setShowName("name");
        //真实名称 Adapter需要定义成同字段
        dropDownMenu.setSelectName("code");
        //这两项字段实体类Clazz中，需保持一致

        listItem = getLayoutInflater().inflate(R.layout.item_fillter_textview, null, false);
        listView = getLayoutInflater().inflate(R.layout.layout_popu_listview, null, false);

        categoryAdapter = new FilterAdapter(getActivity());
        statusAdapter = new FilterAdapter(getActivity());
        // Fixed status choices, rebuilt each time initDownPopup runs; code 99 stands for all
        // statuses.
        statusTypeList = new ArrayList<>();
        statusTypeList.add(new LeaveType(99, "全部状态"));
        statusTypeList.add(new LeaveType(0, "待确认"));
        statusTypeList.add(new LeaveType(1, "执行中"));
        statusTypeList.add(new LeaveType(2, "验收中"));
        statusTypeList.add(new LeaveType(3, "已暂停"));
        statusTypeList.add(new LeaveType(4, "售后维护"));
        statusTypeList.add(new LeaveType(5, "已注销"));
    }

    /**
     * Needs initDownPopup to have run and xiangmuTypeList to be filled. The popup is anchored to
     * ll_popup_left and writes the choice into tv_category, and its tag "dropdown.category" comes
     * back as type in search.
     */
    private void setDataCategoryDownPopup() {
        categoryAdapter.setItems(xiangmuTypeList);
        //点击侧边栏上调用此方法
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), categoryAdapter, listView, listItem, ll_popup_left, tv_category, "dropdown.category", false);
    }

    //状态单选下拉
    private void setDataStatusDownPopup() {
        statusAdapter.setItems(statusTypeList);
        //点击侧边栏上调用此方法
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()), statusAdapter, listView, listItem, ll_popup_right, tv_status, "dropdown.status", false);
    }

    @OnClick({R.id.ll_popup_left, R.id.ll_popup_right, R.id.iv_common_title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_popup_left:
                // If categories are not loaded yet (still pending or failed), they are fetched
                // with isShow true so the popup opens once they arrive.
                if (xiangmuTypeList != null && xiangmuTypeList.size() > 0) {
                    setDataCategoryDownPopup();
                } else {
                    getXiangmuCategoryRquest(true);
                }
                break;
            case R.id.ll_popup_right:
                setDataStatusDownPopup();
                break;
            case R.id.iv_common_title_right:
                Intent intent = new Intent(getActivity(), SearchXianmguActivity.class);
                // The search screen gets type 2 as an extra.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * The layout's own load-more is turned off because paging is done by mOnScrollListener and the
     * footer. Order matters here: initRclAdapter creates httpUtils, which dataListRequest uses at
     * once. Pull-to-refresh resets to page 1 with isRefresh true.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        // 是否在列表不满一页时候开启上拉加载功能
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
        // The divider is added only here, so rebuilding the adapter on every first page does not
        // stack decorations.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_view_xiangmu.addItemDecoration(dividerItemDecoration);
        dataListRequest();
        getXiangmuCategoryRquest(false);

        initDownPopup();
    }

    private void initRclAdapter() {
        // Recreated on every first page along with the adapter, since initRclAdapter runs again
        // from onNext.
        httpUtils = new HttpUtils(rcl_view_xiangmu, emptyLayout, refreshLayout);

        rcl_view_xiangmu.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyXiangmuRclAdapter(getActivity(), dataAllList);
        // The header/footer wrapper is what the list shows; the footer helper and
        // notifyDataSetChanged work on it rather than on adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        rcl_view_xiangmu.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Runs again for every first page, so the listener added last time is taken off first.
        rcl_view_xiangmu.removeOnScrollListener(mOnScrollListener);
        rcl_view_xiangmu.addOnScrollListener(mOnScrollListener);
        rcl_view_xiangmu.setFocusableInTouchMode(false);
        rcl_view_xiangmu.requestFocus();

        adapter.setOnViewClickListener(new MyXiangmuRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //item点击事件
                Intent intent = new Intent(getActivity(), MyXiangmuDetailsActivity.class);
                // position is used as an index into dataAllList.
                intent.putExtra("project_id", dataAllList.get(position).getId());
                startActivity(intent);
            }

            // In "main" mode a long press does nothing. Otherwise a menu from gongzuo_type_delete
            // is shown, and picking any entry opens the delete confirmation.
            @Override public void onItemLongViewClick(View view, int position) {
                if (bundle != null) {
                    if (!StringUtil.isEmpty("type") && type.equals("main")) {
                        return;
                    }
                }
                String[] arrays = getResources().getStringArray(R.array.gongzuo_type_delete);
                DialogHelp.getSingleChoiceDialog(getActivity(), "操作", arrays, 0, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        DialogHelp.getConfirmDialog(getActivity(), "操作", "确定要删除此项目吗",
                                new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        // position is the one captured when the long press
                                        // happened.
                                        deleteRequest(dataAllList.get(position).getId(), position);
                                        dialog.cancel();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                        dialog.cancel();
                    }
                }).show();
            }
        });

        // Tapping the empty or error view retries with the current page and filters.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dataListRequest();
            }
        });
    }

    private void dataListRequest() {
        // Each call takes the next number, and the callbacks below drop any reply that is not the
        // latest. Example: if the category changes while request 3 is loading, request 4 is sent,
        // and a late reply to 3 is ignored, so rows from the old filter are not mixed in.
        final int request = ++listRequests;
        // httpUtils picks its loading indicator from page, isRefresh and isMore.
        httpUtils.loding(page, isRefresh, isMore);
        BaseSubscriber<HttpResponse<List<XiangmuInfo>>> subscriber =
                new BaseSubscriber<HttpResponse<List<XiangmuInfo>>>() {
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
                    public void onNext(HttpResponse<List<XiangmuInfo>> httpResponse) {
                        if (request != listRequests) {
                            return;
                        }
                        httpUtils.hideLoding(page, isRefresh);
                        refreshState(LoadingFooter.State.Normal);
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        // Only code "0" counts as success.
                        if (httpResponse.getCode().equals("0")) {
                            List<XiangmuInfo> dataList = httpResponse.getData();
                            // A first page replaces the whole list and rebuilds the adapter, which
                            // also re-attaches the scroll listener. Later pages append and notify
                            // the wrapper.
                            if (page == 1) {
                                dataAllList.clear();
                                dataAllList.addAll(dataList);
                                initRclAdapter();
                            } else {
                                dataAllList.addAll(dataList);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }

                            // Only an empty page ends paging. Example with page_count 10: page 1
                            // returns 10 rows, so page becomes 2; page 2 returns 3 rows, so page
                            // becomes 3 with isMore still true; page 3 returns 0 rows, so isMore
                            // turns false and the TheEnd footer shows. An empty first page shows
                            // NODATA instead.
                            if (dataList.size() <= 0) {
                                isMore = false;
                                if (page == 1) {
                                    emptyLayout.setErrorType(EmptyLayout.NODATA);//为空
                                } else {
                                    refreshState(LoadingFooter.State.TheEnd);
                                }
                            } else {
                                page++;
                                isMore = true;
                            }
                        } else {
                            // A non-zero code goes to the same error view as a failed request, but
                            // without the retry footer.
                            httpUtils.error(page, isRefresh);
                        }
                    }
                };
        // Sends the current user_id, status, category_id, page and page_count; the reply is
        // handled by the subscriber above.
        RetrofitClient.getInstance().postProjectList(user_id, status, category_id, page, page_count, untilDestroy(subscriber));
    }

    /**
     * Called when the list is scrolled to its end. A footer already in Loading means a request is
     * in flight, so nothing is sent. Otherwise isRefresh is cleared and, only while isMore holds,
     * the footer is set to Loading before the next page is requested.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view_xiangmu);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            } else {
                isRefresh = false;
                if (isMore) {
                    refreshState(LoadingFooter.State.Loading);
                    dataListRequest();
                }
            }
        }
    };

    /**
     * Only the NetWorkError footer gets a click listener. It calls dataListRequest again with the
     * unchanged page, since page advances only on success.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_xiangmu, page_count, state, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_xiangmu, page_count, state, null);
        }
    }

    //删除项目
    private void deleteRequest(int project_id, final int position) {
        // The wait dialog is shown once the request is sent, and both callbacks hide it.
        BaseSubscriber<HttpResponse> subscriber =
                new BaseSubscriber<HttpResponse>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        hideWaitDialog();
                        Toast.makeText(getActivity(), responeThrowable.message, Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(getActivity(), httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
        RetrofitClient.getInstance().postMapDeleteXiangmu(project_id, untilDestroy(subscriber));
        showWaitDialog();
    }

    //获取项目类别
    private void getXiangmuCategoryRquest(final boolean isShow) {
        // isShow is true only when the user tapped the category filter before categories were
        // loaded. The wait dialog is shown only then, but both callbacks hide it either way. On
        // success the list is replaced and the all-categories entry with code 0 is put first,
        // matching the default category_id; if isShow is true, the popup then opens.
        BaseSubscriber<HttpResponse<List<LeaveType>>> subscriber =
                new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        if (httpResponse.getCode().equals("0")) {
                            xiangmuTypeList = httpResponse.getData();
                            xiangmuTypeList.add(0, new LeaveType(0, "全部类别"));
                            if (isShow) {
                                setDataCategoryDownPopup();
                            }
                        } else {
                            Toast.makeText(getActivity(), httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
        RetrofitClient.getInstance().postMapGetXiangmuCategory(untilDestroy(subscriber));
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
        //注意：绑定时要与解绑成对出现
        unbinder.unbind();
    }
}
