/*
 * Runs the home screen: it binds the layout, fills a six-cell action grid and a row of summary
 * links that each open an activity, and shows the signed-in user's profile and counters. Profile
 * data comes from one network call, getMyInformationRequest, which runs from onResume, from
 * setUserVisibleHint when the page is shown, on pull-to-refresh, on each permission grant and on
 * the "updateMyInformation" EventBus message. On success it stores user_id, realname and mobile
 * through PropertyUtil, then setUserInformation writes the views. EventBus registration and the
 * ButterKnife binding are made in onCreateView and released in onDestroy.
 */
package com.example.boju.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.boju.R;
import com.example.boju.activity.HomeBaojiaAddActivity;
import com.example.boju.activity.HomeGongzuoAddActivity;
import com.example.boju.activity.HomeKehuAddActivity;
import com.example.boju.activity.HomeMyBaojiaActivity;
import com.example.boju.activity.HomeMyTaskActivity;
import com.example.boju.activity.HomeMyXinmuActivity;
import com.example.boju.activity.HomeQingjiaAddActivity;
import com.example.boju.activity.HomeRichengAddActivity;
import com.example.boju.activity.HomeXiangmuAddActivity;
import com.example.boju.activity.MyDaibanActivity;
import com.example.boju.activity.MyEmaillActivity;
import com.example.boju.activity.MyMessageActivity;
import com.example.boju.adapter.HomeAdapter;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.MessageEvent;
import com.example.boju.bean.UserInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.GlideUtils;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.widget.MyGridView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class Page1Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set true once the view is bound in onCreateView and cleared after lazyLoad passes its check,
     * so the permission request is not repeated until the view is created again.
     */
    private boolean isPrepared;

    @BindView(R.id.gv_home)
    MyGridView gv_home;

    @BindView(R.id.iv_center)
    CircleImageView iv_center;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_project_count)
    TextView tv_user_project_count;
    @BindView(R.id.tv_user_task_count)
    TextView tv_user_task_count;
    @BindView(R.id.tv_user_baojia_count)
    TextView tv_user_baojia_count;
    @BindView(R.id.tv_user_email_count)
    TextView tv_user_email_count;
    @BindView(R.id.tv_user_schedule_count)
    TextView tv_user_schedule_count;

    /**
     * Unread badge, shown only when the server reports at least one message.
     */
    @BindView(R.id.iv_message_count)
    ImageView iv_message_count;
    /**
     * Kept so onDestroy can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The check stops a recreated view from registering the same fragment twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A null parent means the container's layout params are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_page1, null);
        unbinder = ButterKnife.bind(this, view);
        // Both calls use bound fields such as gv_home and swipeRefreshView, so they must come
        // after ButterKnife.bind or those fields are still null.
        initView(view);
        initData();

        // Marking the view prepared before lazyLoad lets the call go ahead at once if the page is
        // already visible; otherwise lazyLoad returns and the request waits for a later call.
        isPrepared = true;
        lazyLoad();

        return view;
    }

    //切换到本界面，刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible reloads the profile; hiding the page does nothing.
        if (isVisibleToUser) {
            getMyInformationRequest();
        }
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from BaseFragment; both conditions must hold before permissions
        // are requested.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            requestPermission(); //获取SD卡权限
        }
        // Clearing the flag here turns later lazyLoad calls into no-ops for this view.
        isPrepared = false;
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
    }

    private void initRefresh() {
        //下拉刷新
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Each pull reloads the profile and broadcasts "updateEmailCount"; the spinner is stopped
        // in either callback of getMyInformationRequest.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyInformationRequest();
                // onEventMessage here only handles "updateMyInformation", so this message is
                // ignored by this fragment and matters only to other subscribers.
                EventBus.getDefault().post(new MessageEvent<>("updateEmailCount"));

            }
        });
    }

    private void requestPermission() {
        final String[] needPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        RxPermissions rxPermission = new RxPermissions(getActivity());

        // requestEach emits one Permission per requested name, so when both are granted
        // getMyInformationRequest runs twice.
        rxPermission
                .requestEach(needPermissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.d("Constraints", permission.name + " is granted.");
                            //拿到权限后刷新用户资料
                            getMyInformationRequest();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied but the system would still show a rationale; the case is only
                            // logged.
                            Log.d("Constraints", permission.name + " is denied. More info should be provided.");
                        } else {
                            // Denied with no rationale flag; only logged, and the profile is not
                            // loaded from this path.
                            Log.d("Constraints", permission.name + " is denied.");
                        }
                    }
                });

    }

    //首页按钮组
    int bgs[] = {R.drawable.shape_corners_home1_bg, R.drawable.shape_corners_home2_bg, R.drawable.shape_corners_home3_bg, R.drawable.shape_corners_home4_bg, R.drawable.shape_corners_home5_bg, R.drawable.shape_corners_home6_bg};
    /**
     * bgs, imgs and titles are parallel: index i gives the background, icon and title of grid cell
     * i, and onItemClick maps the same index to an activity, so reordering one array means
     * reordering all four places.
     */
    int imgs[] = {R.mipmap.home_xiangmu, R.mipmap.home_baojia, R.mipmap.home_richeng, R.mipmap.home_gongzuo, R.mipmap.gome_tongxun, R.mipmap.home_qingjia};
    String[] titles = {"添加新项目", "提交新报价", "添加待办", "写邮件", "添加客户", "申请请假"};

    @Override
    public void initView(View view) {
        super.initView(view);
        HomeAdapter adapter = new HomeAdapter(getActivity(),bgs,imgs,titles);
        gv_home.setAdapter(adapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 to 5 match the six titles; for example position 3, "写邮件", opens
                // HomeGongzuoAddActivity. Any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), HomeXiangmuAddActivity.class));

                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), HomeBaojiaAddActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), HomeRichengAddActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), HomeGongzuoAddActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), HomeKehuAddActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), HomeQingjiaAddActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * ButterKnife wires these six view ids to this method; the ll_ ids are only click targets and
     * have no fields.
     */
    @OnClick({R.id.iv_message, R.id.ll_my_daiban, R.id.ll_my_renwu, R.id.ll_my_xiangmu, R.id.ll_my_baojia, R.id.ll_my_email})
    @Override
    public void onClick(View v) {
        // An id not handled below falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.iv_message://消息列表
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.ll_my_xiangmu://我的项目
                startActivity(new Intent(getActivity(), HomeMyXinmuActivity.class));
                break;
            case R.id.ll_my_renwu://我的任务
                startActivity(new Intent(getActivity(), HomeMyTaskActivity.class));
                break;
            case R.id.ll_my_baojia://我的报价
                startActivity(new Intent(getActivity(), HomeMyBaojiaActivity.class));
                break;
            case R.id.ll_my_daiban://我的待办
                startActivity(new Intent(getActivity(), MyDaibanActivity.class));
                break;
            case R.id.ll_my_email://我的邮件
                startActivity(new Intent(getActivity(), MyEmaillActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen opened here refreshes the
        // counters.
        getMyInformationRequest();
    }
    private void getMyInformationRequest() {
        // Both callbacks stop the refresh spinner and call hideWaitDialog, so the spinner ends
        // whether the request fails or succeeds.
        RetrofitClient.getInstance().postMapMyInformation(untilDestroy(new BaseSubscriber<HttpResponse<UserInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                swipeRefreshView.setRefreshing(false);
                hideWaitDialog();

            }

            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                swipeRefreshView.setRefreshing(false);
                hideWaitDialog();

                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                // Code "0" marks success; any other code shows the server's msg as a toast and
                // leaves the views and stored properties unchanged.
                if (userInfoHttpResponse.getCode().equals("0")) {
                    UserInfo userInfo = userInfoHttpResponse.getData();
                    // The three values are saved before the views are filled, so they are stored
                    // even if setUserInformation fails partway.
                    PropertyUtil.getPropertyUtil().setProperty("user_id", userInfo.getUser_id());
                    PropertyUtil.getPropertyUtil().setProperty("realname", userInfo.getRealname());
                    PropertyUtil.getPropertyUtil().setProperty("mobile", userInfo.getMobile());

                    setUserInformation(userInfo); //资料赋值


                } else {
                    Toast.makeText(getActivity(), userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }));
    }

    //设置用户资料
    private void setUserInformation(UserInfo userInfo) {
        //赋值头像
        GlideUtils.loadImageViewUser(getActivity(),userInfo.getAvatar(),iv_center);
        // Name and department are joined by three spaces, e.g. a realname "Li" and department
        // "Sales" give "Li   Sales".
        tv_user_name.setText(userInfo.getRealname() + "   " + userInfo.getDepartment());
        // Each counter TextView is given the matching getter value directly with no formatting.
        tv_user_project_count.setText(userInfo.getUser_project_count());
        tv_user_task_count.setText(userInfo.getUser_task_count());
        tv_user_baojia_count.setText(userInfo.getUser_offer_count());
        tv_user_email_count.setText(userInfo.getUser_email_count());
        tv_user_schedule_count.setText(userInfo.getUser_schedule_count());
        int msg_count = userInfo.getUser_msg_count();
        // A count of 3 shows the badge; 0 or a negative count hides it with GONE, so it takes no
        // layout space.
        if (msg_count > 0){
            iv_message_count.setVisibility(View.VISIBLE);
        }else {
            iv_message_count.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> message) {
        // Only "updateMyInformation" is handled; every other message string is ignored here.
        switch (message.getMessage()) {
            case "updateMyInformation":
                getMyInformationRequest();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        // Releases the views bound in onCreateView through the saved Unbinder.
        unbinder.unbind();
    }



}
