/*
 * Shows a paged task list with pull-to-refresh, endless scrolling and two drop-down filters, one
 * for category and one for execution status, that all feed the same list request. Creating the
 * view leads to initRefresh, either directly or through lazyLoad. initRefresh builds the adapter,
 * sends the first page request, fetches the category list and sets up the filter menu. Every load
 * goes through dataListRequest, which reads the shared page, isRefresh, isMore, status and
 * category_id fields, so callers set those first. Its reply replaces or extends dataAllList,
 * advances page and updates the list footer.
 */
package com.example.boju.fragment;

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
import com.example.boju.activity.MyQGTaskDetailsActivity;
import com.example.boju.activity.MyQGTaskaddActivity;
import com.example.boju.adapter.DropDownListAdapter;
import com.example.boju.adapter.FilterAdapter;
import com.example.boju.adapter.MyTaskRclAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.LeaveType;
import com.example.boju.bean.TaskInfo;
import com.example.boju.dialog.DropDownMenu;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.HttpUtils;
import com.example.boju.utils.PropertyUtil;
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

/**
 * 我的任务-任务大厅
 */
public class MyTaskFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_title)
    View ll_title;
    @BindView(R.id.iv_common_title_right)
    ImageView iv_common_title_right;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcl_view_task)
    RecyclerView rcl_view_task;
    private Unbinder unbinder;
    MyTaskRclAdapter myTaskRclAdapter;
    /**
     * Backs the adapter directly: replies clear and refill this same list instance, and item
     * clicks index into it by position.
     */
    List<TaskInfo> dataAllList = new ArrayList<>();
    private boolean isPrepared;
    /**
     * Next page to ask for, starting at 1; a non-empty reply advances it, and callers reset it to
     * 1 to reload from the top.
     */
    int page = 1;
    /**
     * Page size sent with every list request and also passed to the footer helper.
     */
    int page_count = 10;
    /**
     * Cleared when a reply brings no items; while false, reaching the end of the list sends no
     * request.
     */
    boolean isMore = true;
    /**
     * True only for pull-to-refresh and the add-screen result; it is handed to httpUtils together
     * with the page.
     */
    boolean isRefresh = false;
    // Numbers the list requests; a reply to any but the latest one is dropped.
    int listRequests = 0;
    HttpUtils httpUtils;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Drives paging beyond page one, since the refresh layout's own load-more is switched off in
     * initRefresh.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rcl_view_task);
            // Skips while the footer already shows Loading, so hitting the end again does not send
            // a second request for the same page.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            } else {
                // A scroll load is never treated as a refresh, and nothing is requested once
                // isMore is false.
                isRefresh = false;
                if (isMore) {
                    refreshState(LoadingFooter.State.Loading);
                    dataListRequest();
                }
            }

        }
    };

    String type;
    String user_id;

    /**
     * Stores the entry type under "type", which onCreateView reads to choose user id, title bar
     * and how loading starts.
     */
    public static MyTaskFragment newInstance(String type) {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_task, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        emptyLayoutAdd(view);
        // Marks the views as bound so that lazyLoad is allowed to start loading.
        isPrepared = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = getArguments().getString("type");
            // The "main" entry uses user id "0", shows the title bar and loads through lazyLoad.
            // With no arguments, the stored user_id is used, the title is hidden and loading
            // starts at once. Arguments with any other type start no load here.
            if (type.equals("main")) {//首页进来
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
        tv_common_title_name.setText("任务大厅");
        iv_common_title_right.setImageResource(R.mipmap.my_add);
        iv_common_title_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        // Runs initRefresh at most once: isPrepared is cleared only after it has run, so an early
        // return while not visible leaves loading for a later call.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initRefresh();
        }
        isPrepared = false;
    }

    //----------------------------------------选择category类别及执行状态------------------------------------------------------------
    private DropDownMenu dropDownMenu;
    private View listView;
    private View listItem;
    FilterAdapter categoryAdapter;
    FilterAdapter statusAdapter;
    @BindView(R.id.ll_popup_left)
    View ll_popup_left;
    @BindView(R.id.ll_popup_right)
    View ll_popup_right;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_status)
    TextView tv_status;
    String status = "0";//执行状态 0.全部状态 1.未执行 2.执行中 3.执行完成 4.执行成功 5.执行失败
    String category_id = "0";//任务类型id 默认：0：全部类别
    /**
     * 初始化下拉筛选菜单
     */
    private void initDownPopup() {
        // The search callback receives the picked code and the key given to showSelectList, and
        // the key decides which filter changes. Either filter restarts the list at page one as a
        // normal load, not a refresh.
        dropDownMenu = DropDownMenu.getInstance(getActivity(), new DropDownMenu.OnListCkickListence() {
            @Override
            public void changeSelectPanel(DropDownListAdapter selectAdapter, View view) {

            }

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
                }
            }
        });

        dropDownMenu.setIndexColor(R.color.lightgray);
        dropDownMenu.setShowShadow(true); //显示阴影
        dropDownMenu.setShowName("name");//显示字段
        dropDownMenu.setSelectName("code");//选中字段

        listItem = getLayoutInflater().inflate(R.layout.item_fillter_textview, null, false);
        listView = getLayoutInflater().inflate(R.layout.layout_popu_listview, null, false);
        categoryAdapter = new FilterAdapter(getActivity());
        statusAdapter = new FilterAdapter(getActivity());

        //状态类型
        statusTypeList = new ArrayList<>();
        // Status codes 0 to 5 match the values noted on the status field, with 0 meaning all
        // states.
        statusTypeList.add(new LeaveType(0, "全部状态"));
        statusTypeList.add(new LeaveType(1, "未执行"));
        statusTypeList.add(new LeaveType(2, "执行中"));
        statusTypeList.add(new LeaveType(3, "执行完成"));
        statusTypeList.add(new LeaveType(4, "执行成功"));
        statusTypeList.add(new LeaveType(5, "执行失败"));
    }

    /**
     * Filled by getTaskCategoryRquest with the server list plus an "all" entry at index 0. It
     * stays empty until that reply arrives, which onClick checks before opening the pop-up.
     */
    List<LeaveType> taskTypeList = new ArrayList<>();//任务类型
    List<LeaveType> statusTypeList = new ArrayList<>();//执行状态6

    /**
     * 类别弹窗
     */
    private void setDataCategoryDownPopup() {
        //任务类型
        categoryAdapter.setItems(taskTypeList);
        // Both pop-ups share listView and listItem, anchor to their own bar and label, and tag the
        // selection with the key that search() switches on.
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()),
                categoryAdapter, listView, listItem,
                ll_popup_left, tv_category,
                "dropdown.category", false);
    }

    /**
     * 状态弹窗
     */
    private void setDataStatusDownPopup() {
        //状态类型
        statusAdapter.setItems(statusTypeList);
        dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity()),
                statusAdapter, listView, listItem,
                ll_popup_right, tv_status,
                "dropdown.status", false);
    }

    private void initRefresh() {
        // Later pages come from the scroll listener and the list footer rather than the refresh
        // layout.
        refreshLayout.setEnableLoadMore(false);//关闭上拉加载
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull starts again from page one with isRefresh set, so httpUtils is told this
                // is a refresh.
                page = 1;
                isRefresh = true;
                dataListRequest();
            }
        });
        // httpUtils and the adapter must exist before dataListRequest runs, because it uses both.
        initRclAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider));
        rcl_view_task.addItemDecoration(dividerItemDecoration);
        dataListRequest();
        //获取任务类型
        getTaskCategoryRquest(false);
        initDownPopup();
    }

    @OnClick({R.id.iv_common_title_right, R.id.ll_popup_left, R.id.ll_popup_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title_right:
                Intent intent = new Intent(getActivity(), MyQGTaskaddActivity.class);
                // Request code 111 is matched in onActivityResult to reload the list after adding.
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_popup_left:
                // If categories are not loaded yet, they are fetched first with a wait dialog, and
                // the pop-up opens from that reply.
                if (taskTypeList != null && taskTypeList.size() > 0) {
                    setDataCategoryDownPopup();
                } else {
                    getTaskCategoryRquest(true);
                }
                break;
            case R.id.ll_popup_right:
                setDataStatusDownPopup();
                break;
            default:
                break;
        }
    }

    private void initRclAdapter() {
        // Rebuilt with the adapter on every first-page reply and used for the loading, hidden and
        // error display of each request.
        httpUtils = new HttpUtils(rcl_view_task, emptyLayout, refreshLayout);
        rcl_view_task.setLayoutManager(new LinearLayoutManager(getActivity()));
        //创建并设置Adapter
        myTaskRclAdapter = new MyTaskRclAdapter(getActivity(), dataAllList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(myTaskRclAdapter);
        rcl_view_task.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // 设置滑动监听
        // Runs again for every first page, so the listener added last time is taken off first.
        rcl_view_task.removeOnScrollListener(mOnScrollListener);
        rcl_view_task.addOnScrollListener(mOnScrollListener);
        // 设置item监听
        myTaskRclAdapter.setOnViewClickListener(new MyTaskRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyQGTaskDetailsActivity.class);
                // The clicked position indexes dataAllList to pass the task id, along with the
                // entry type.
                intent.putExtra("task_id", dataAllList.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }
        });
        // Tapping the empty or error view repeats the request with the current page and flags.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListRequest();
            }
        });
    }

    private void dataListRequest() {
        // Each call takes a new number, and both callbacks compare it with listRequests. For
        // example, a scroll request numbered 4 followed by a filter change numbered 5 means the
        // reply to 4 is ignored, so a stale page cannot mix into the filtered list.
        final int request = ++listRequests;
        httpUtils.loding(page, isRefresh, isMore);
        RetrofitClient.getInstance()
                .postTaskList(user_id, status, category_id, page, page_count, untilDestroy(new BaseSubscriber<HttpResponse<List<TaskInfo>>>() {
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
                    public void onNext(HttpResponse<List<TaskInfo>> data) {
                        if (request != listRequests) {
                            return;
                        }
                        httpUtils.hideLoding(page, isRefresh);
                        // The footer goes back to Normal first and may then be switched to TheEnd
                        // below.
                        refreshState(LoadingFooter.State.Normal);
                        Log.i("onNext", new Gson().toJson(data));
                        if (data.getCode().equals("0")) {
                            List<TaskInfo> dataList = data.getData();
                            // A first page replaces the list contents and rebuilds the adapter;
                            // later pages append and refresh the existing wrapper.
                            if (page == 1) {
                                dataAllList.clear();
                                dataAllList.addAll(dataList);
                                initRclAdapter();
                            } else {
                                dataAllList.addAll(dataList);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                            // Trace: page 1 returns 10 items, so page becomes 2 and isMore stays
                            // true. Page 2 returns none, so isMore becomes false, the footer shows
                            // TheEnd and page stays 2. An empty first page shows the no-data
                            // layout instead.
                            if (dataList.size() <= 0) {//没有更多数据
                                isMore = false;
                                if (page == 1) {
                                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                                } else {
                                    refreshState(LoadingFooter.State.TheEnd);
                                }
                            } else {
                                page++;
                                isMore = true;
                            }

                        } else {
                            // A reply whose code is not "0" goes through the same httpUtils error
                            // path, but no footer retry is set.
                            httpUtils.error(page, isRefresh);
                        }
                    }
                }));
    }

    /**
     * Sets the list footer state. Only NetWorkError gets a click handler, and it re-sends the
     * current page.
     */
    public void refreshState(LoadingFooter.State state) {
        if (state == LoadingFooter.State.NetWorkError) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_task, page_count, state, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataListRequest();
                }
            });
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), rcl_view_task, page_count, state, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the add screen reloads, starting again at page one as a
        // refresh.
        if (requestCode == 111 && resultCode == 200) {
            page = 1;
            isRefresh = true;
            dataListRequest();
        }
    }

    /**
     * 获取任务类型
     */
    private void getTaskCategoryRquest(boolean isShow) {
        // The request is issued before the wait dialog is shown, and both callbacks hide it,
        // whether or not it was shown.
        RetrofitClient.getInstance()
                .postMapgetTaskCategoryList(untilDestroy(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        hideWaitDialog();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResponse<List<LeaveType>> data) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(data));
                        if (data.getCode().equals("0")) {
                            // The server list replaces taskTypeList and gets an entry with id 0 at
                            // the front, matching category_id's default "0" for all categories.
                            taskTypeList = data.getData();
                            taskTypeList.add(0, new LeaveType(0, "全部类别"));
                            if (isShow) {
                                //任务类型
                                setDataCategoryDownPopup();
                            }
                        } else {
                            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }));
        if (isShow) showWaitDialog();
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
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

}
