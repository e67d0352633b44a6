/*
 * Shows the signed-in user's profile on a tab titled "我的" and opens the related screens when a row
 * is tapped. The profile is fetched on every onResume. It is also fetched the first time the view
 * is ready while the tab is visible, once storage permission is granted. A reply with code "0" is
 * stored in userInfo and written to the header views and badges, and userInfo is later handed to
 * the information screen. ButterKnife binds the views in onCreateView and releases them in
 * onDestroy.
 */
package com.example.boju.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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

import com.example.boju.R;
import com.example.boju.activity.CRMActivity;
import com.example.boju.activity.HomeNoticeActivity;
import com.example.boju.activity.ManagerShenpiActivity;
import com.example.boju.activity.MyChengfaShowActivity;
import com.example.boju.activity.MyInformationActivity;
import com.example.boju.activity.MyQingjiaActivity;
import com.example.boju.activity.MySettingActivity;
import com.example.boju.activity.MyTongxunluActivity;
import com.example.boju.activity.MyXinziActivity;
import com.example.boju.base.BaseFragment;
import com.example.boju.bean.UserInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.GlideUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

public class Page5Fragment extends BaseFragment {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    private Unbinder unbinder;
    /**
     * Set true only after the views are bound and set up, and cleared after the first lazyLoad
     * passes. The permission request therefore runs once per created view.
     */
    private boolean isPrepared;


    @BindView(R.id.iv_center)
    CircleImageView iv_center;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_user_no)
    TextView tv_user_no;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.iv_user_notice_count)
    ImageView iv_user_notice_count;
    @BindView(R.id.iv_user_salary_count)
    ImageView iv_user_salary_count;
    @BindView(R.id.tv_user_approve_count)
    TextView tv_user_approve_count;
    /**
     * Holds the last profile from a reply whose code was "0". It stays null until such a reply
     * arrives.
     */
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_page5, null);
        unbinder = ButterKnife.bind(this, rootView);

        initView(rootView);
        initData();
        // The flag is raised before lazyLoad so this call can proceed when the tab is already
        // visible as its view is created.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }


    @Override
    protected void lazyLoad() {
        // Both conditions must hold: the views exist, and the inherited isVisible flag is set.
        // Otherwise nothing is requested.
        if (!isPrepared || !isVisible) {
            return;
        }

        requestPermission();
        // Clearing the flag makes later lazyLoad calls return early until the view is built again.
        isPrepared = false;
    }


    private void requestPermission() {

        String[] needPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        RxPermissions rxPermission = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name, so the consumer runs once for each
        // of the two. Each granted permission starts its own profile request, so with both granted
        // the request goes out twice. Denials are only logged and load nothing.
        rxPermission.requestEach(needPermissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.d("Constraints", permission.name + " is granted.");

                            getMyInformationRequest();

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d("Constraints", permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d("Constraints", permission.name + " is denied.");
                        }
                    }
                });


    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_common_title_name.setText("我的");
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    @OnClick({R.id.ll_tongxunlu, R.id.ll_shenpi_manager, R.id.ll_xinzi, R.id.ll_qingjia, R.id.ll_tongzhi, R.id.ll_crm, R.id.ll_setting,R.id.ll_my_information,R.id.ll_chengfa})
    public void onClick(View v) {
        Intent intent;
        // Each row opens its own screen. The leave and penalty screens also receive the extra
        // "type" set to "我的", and the information row passes the current userInfo.
        switch (v.getId()) {
            case R.id.ll_tongxunlu:
                intent = new Intent(getActivity(), MyTongxunluActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shenpi_manager:
                intent=new Intent(getActivity(), ManagerShenpiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xinzi:
                intent = new Intent(getActivity(), MyXinziActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qingjia:
                intent = new Intent(getActivity(), MyQingjiaActivity.class);
                intent.putExtra("type","我的");
                startActivity(intent);
                break;
            case R.id.ll_tongzhi:
                intent = new Intent(getActivity(), HomeNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_crm:
                intent = new Intent(getActivity(), CRMActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting:
                intent = new Intent(getActivity(), MySettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_chengfa:
                intent = new Intent(getActivity(), MyChengfaShowActivity.class);
                intent.putExtra("type", "我的");
                startActivity(intent);
                break;

            case R.id.ll_my_information:
                Intent intentUser = new Intent(getActivity(), MyInformationActivity.class);
                intentUser.putExtra("userInfo",userInfo);
                startActivity(intentUser);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again here updates the profile and the badge counts whenever the screen comes
        // back to the foreground, for example after returning from a screen opened by onClick.
        getMyInformationRequest();
    }



    /**
     * 我的个人信息Request
     */
    private void getMyInformationRequest() {

        // Both callbacks hide the wait dialog. Only code "0" replaces userInfo and redraws the
        // header. Any other code shows the server message as a toast and leaves the earlier
        // userInfo and views as they were.
        RetrofitClient.getInstance().postMapMyInformation(untilDestroy(new BaseSubscriber<HttpResponse<UserInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(userInfoHttpResponse));
                if (userInfoHttpResponse.getCode().equals("0")) {
                    userInfo = userInfoHttpResponse.getData();
                    setUserInformation(userInfo);

                } else {
                    Toast.makeText(getActivity(), userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));

    }


    /**
     * 设置用户信息
     */
    private void setUserInformation(UserInfo userInfo){
        // Each badge is shown only for a count above zero. For example, a notice count of 2 shows
        // the notice dot, and a count of 0 hides it with GONE so it takes no space.
        GlideUtils.loadImageViewUser(getActivity(), userInfo.getAvatar(), iv_center);
        tv_realname.setText(userInfo.getRealname());
        tv_user_no.setText(userInfo.getUser_no());
        tv_department.setText(userInfo.getDepartment());
        if (userInfo.getUser_notice_count()>0){
            iv_user_notice_count.setVisibility(View.VISIBLE);
        }else {
            iv_user_notice_count.setVisibility(View.GONE);
        }
        if (userInfo.getUser_salary_count()>0){
            iv_user_salary_count.setVisibility(View.VISIBLE);
        }else {
            iv_user_salary_count.setVisibility(View.GONE);
        }

        if (userInfo.getUser_salary_count()>0){
            iv_user_salary_count.setVisibility(View.VISIBLE);
        }else {
            iv_user_salary_count.setVisibility(View.GONE);
        }

        if (userInfo.getUser_approve_count()>0){
            tv_user_approve_count.setVisibility(View.VISIBLE);
            // The count is converted to a String because setText(int) would treat the number as a
            // string resource id. A count of 3 shows "3".
            tv_user_approve_count.setText(String.valueOf(userInfo.getUser_approve_count()));
        }else {
            tv_user_approve_count.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView. The field is set there, so this
        // relies on the view having been created.
        unbinder.unbind();
    }


}
