/*
 * Lets a user sign in either with a typed user name and password or through QQ or WeChat
 * authorization, and on success stores the returned token and user id and opens MainActivity.
 * Password login posts through RetrofitClient.postMapLogin. Third-party login first asks
 * UMShareAPI for the platform profile, whose answer arrives in authListener.onComplete; that
 * callback then calls loginAuto with the platform type and uid. The server reply to loginAuto
 * decides between finishing the login and handing the type and open id to
 * LoginQQWeixinBindActivity. This activity's onActivityResult, onSaveInstanceState and onDestroy
 * calls are each forwarded to UMShareAPI.
 */
package com.example.boju.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.QQWeixinAutoInfo;
import com.example.boju.bean.UserInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.KeyboardCloseUtil;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StatusBarUtil;
import com.example.boju.utils.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

/**
 * @name 登录
 */

public class LoginActivity extends BaseActivity{

    /**
     * Profile filled in by authListener.onComplete from the latest QQ or WeChat authorization;
     * each successful authorization replaces it with a new object.
     */
    QQWeixinAutoInfo autoInfo;
    /**
     * Dialog that authListener shows while authorization runs; it is created in initView, before
     * any click can start authorization.
     */
    private ProgressDialog loadingDialog;

    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_pass)
    EditText et_user_pass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.transparencyBar(this);
        //友盟
        UMShareConfig config = new UMShareConfig();
        // The config is installed on UMShareAPI here, before any QQ or WeChat click can call
        // auth(), so getPlatformInfo runs with it in place.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        loadingDialog = DialogHelp.getWaitDialog(this,"加载中...");
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Only the ids listed here are routed to onClick, and each has a matching case below.
     */
    @OnClick({R.id.btn_login,R.id.iv_qq_login,R.id.iv_wechat_login,R.id.tv_forget_password,R.id.tv_search_user_no})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                login();
                break;

            case R.id.iv_qq_login://qq登录
                // medias[0] is QQ and medias[1] is WeChat, so the order of that array decides
                // which button opens which platform.
                auth(medias[0]);
                break;
            case R.id.iv_wechat_login://微信登录
                auth(medias[1]);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this,MyEditForgetPasswordActivity.class));
                break;
            case R.id.tv_search_user_no://查找编号
                startActivity(new Intent(this ,SearchNumberActivity.class));
                break;
        }
    }

    /**
     * Checks the user name before the password, so with both fields empty only the user name
     * prompt appears; no request is sent unless both are non-empty.
     */
    private void login(){
        String userName = et_user_name.getText().toString();
        String  password = et_user_pass.getText().toString();
        if(StringUtil.isEmpty(userName)){
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(password)){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else{
            // Code "0" is treated as success and leads to loginSuccess; any other code only shows
            // the server message and leaves the user on this screen. Both callbacks hide the wait
            // dialog first.
            RetrofitClient.getInstance().postMapLogin(userName, password, new BaseSubscriber<HttpResponse<UserInfo>>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    hideWaitDialog();
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", userInfoHttpResponse.getCode());
                    if(userInfoHttpResponse.getCode().equals("0")){
                        Toast.makeText(LoginActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        UserInfo userInfo = userInfoHttpResponse.getData();
                        loginSuccess(userInfo);
                    }else{
                        Toast.makeText(LoginActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The wait dialog is shown once the request has been issued; each subscriber callback
            // hides it again.
            showWaitDialog();
        }

    }

    /**
     * Shared by password and third-party login: the token and user id are saved through
     * PropertyUtil before MainActivity starts, and finish() removes this screen so Back from
     * MainActivity does not lead here.
     */
    private void loginSuccess(UserInfo userInfo){
        PropertyUtil.getPropertyUtil().setProperty("token",userInfo.getToken());
        PropertyUtil.getPropertyUtil().setProperty("user_id",userInfo.getUser_id());
        startActivity(new Intent(this,MainActivity.class));
        //关闭软键盘
        KeyboardCloseUtil.getInstance(this).closeKeyboard(et_user_pass);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what UMShareAPI holds for this activity when the activity goes away.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its pending-authorization state if the activity is recreated while
        // QQ or WeChat authorization is in progress.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Platform table indexed by onClick: index 0 is QQ, index 1 is WeChat.
     */
    private SHARE_MEDIA[] medias ={SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN};
    public void auth(SHARE_MEDIA mPlatform){
        // The result is not returned here; it arrives later in one of the authListener callbacks.
        UMShareAPI.get(getApplicationContext()).getPlatformInfo(this, mPlatform, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(loadingDialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Every callback of this listener closes loadingDialog, whatever the outcome.
            SocializeUtils.safeCloseDialog(loadingDialog);
            String temp = "";
            // Only the key names are joined and logged, one per line, showing which fields the
            // platform returned.
            for (String key : data.keySet()) {
                temp = temp + key + "\n";
            }
            Log.d("authLogin", temp);

            // Prefixing with "" turns a missing key into the text "null" instead of a null
            // reference, so the equals calls below cannot fail; for example, no "gender" key gives
            // sex 0.
            String uid = ""+data.get("uid");
            String screen_name = ""+data.get("screen_name");
            String gender = ""+data.get("gender");
            String iconurl = ""+data.get("iconurl");

            // type stays null for any platform other than QQ and WeChat; onClick only starts
            // authorization for those two.
            String type = null;
            int sex = 0;
            if(platform == SHARE_MEDIA.QQ){
                type = "qq";
            }else if(platform == SHARE_MEDIA.WEIXIN){
                type = "weixin";
            }
            // Gender text maps to sex codes: "男" gives 1, "女" gives 2, anything else stays 0.
            if(gender.equals("男")){
                sex = 1;
            }else if(gender.equals("女")){
                sex = 2;
            }

            // Keeps the platform profile on the activity; the server call below sends only type
            // and uid.
            autoInfo = new QQWeixinAutoInfo();
            autoInfo.setType(type);
            autoInfo.setOpen_id(uid);
            autoInfo.setUser_nickname(screen_name);
            autoInfo.setUser_avatar(iconurl);
            autoInfo.setUser_sex(sex);

            System.out.printf("type------"+type);
            System.out.printf("uid------"+uid);

            loginAuto(type,uid);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(loadingDialog);
            Toast.makeText(LoginActivity.this,"失败："+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(loadingDialog);
            Toast.makeText(LoginActivity.this,"取消了",Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI can handle the result that the QQ or WeChat authorization screen
        // returns to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server whether this platform identity is already linked to an account, using the
     * type ("qq" or "weixin") and the platform uid as open id.
     */
    private void loginAuto(final String type , final String open_id){
        RetrofitClient.getInstance().postMapLoginAuto(type, open_id, new BaseSubscriber<HttpResponse<UserInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(LoginActivity.this, responeThrowable.code+responeThrowable.message, Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }
            @Override
            public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", userInfoHttpResponse.getCode());
                if(userInfoHttpResponse.getCode().equals("0")){
                    UserInfo userInfo = userInfoHttpResponse.getData();
                    int isAuto = userInfo.getIs_auth();
                    // is_auth 0 means not linked yet, so type and open id travel to
                    // LoginQQWeixinBindActivity under the extras "type" and "openid", which that
                    // activity reads back; is_auth 1 logs in directly; any other value does
                    // nothing once the dialog is hidden.
                    if(isAuto==0){ //第一次登录，绑定帐号
                        Intent intent = new Intent(LoginActivity.this,LoginQQWeixinBindActivity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("openid",open_id);
                        // This screen stays open beneath the bind screen;
                        // LoginQQWeixinBindActivity closes it through AppManager after a
                        // successful bind.
                        startActivity(intent);
                    }else if(isAuto==1){ //登录成功
                        loginSuccess(userInfo);
                    }
                }else{
                    Toast.makeText(LoginActivity.this, userInfoHttpResponse.getCode()+userInfoHttpResponse.getMsg() , Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }
}
