/*
 * Links a QQ or WeChat identity to an existing account. The platform type and open id arrive as
 * intent extras from LoginActivity, the user types a user name and password, and postMapLoginBind
 * sends all four together. A reply with code "0" saves the token and user id, opens MainActivity,
 * then closes both this screen and the LoginActivity left beneath it.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.AppManager;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.UserInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.KeyboardCloseUtil;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StatusBarUtil;
import com.example.boju.utils.StringUtil;

/**
 * @name QQ微信绑定
 */

public class LoginQQWeixinBindActivity extends BaseActivity{

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_user_pass)
    EditText et_user_pass;

    /**
     * Platform name ("qq" or "weixin" as set by LoginActivity) and open id, read once in initView.
     */
    String type;
    String openid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_qq_weixin_bind;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.transparencyBar(this);
        tv_common_title_name.setText("绑定帐号");
        // These keys must match the putExtra calls in LoginActivity.loginAuto; getStringExtra
        // gives null for an absent extra, and that null is passed on to postMapLoginBind
        // unchanged.
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.btn_login,R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                loginBind();
                break;
            case R.id.common_iv_back:
                // Going back simply closes this screen, returning to the LoginActivity still
                // beneath it.
                finish();
                break;
        }
    }

    /**
     * Validation order matches LoginActivity.login: user name first, then password, and nothing is
     * sent while either field is empty.
     */
    private void loginBind(){
        String userName = et_user_name.getText().toString();
        String  password = et_user_pass.getText().toString();
        if(StringUtil.isEmpty(userName)){
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(password)){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else{
            RetrofitClient.getInstance().postMapLoginBind(type,openid,userName, password, new BaseSubscriber<HttpResponse<UserInfo>>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    hideWaitDialog();
                    Toast.makeText(LoginQQWeixinBindActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse<UserInfo> userInfoHttpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", userInfoHttpResponse.getCode());
                    // Only code "0" completes the bind and login; other codes show the server
                    // message and keep the form for another try.
                    if(userInfoHttpResponse.getCode().equals("0")){
                        Toast.makeText(LoginQQWeixinBindActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        UserInfo userInfo = userInfoHttpResponse.getData();
                        loginSuccess(userInfo);
                    }else{
                        Toast.makeText(LoginQQWeixinBindActivity.this, userInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shown once the request has been issued; each subscriber callback hides it again.
            showWaitDialog();
        }

    }

    /**
     * Same steps as LoginActivity.loginSuccess, plus closing LoginActivity, which loginAuto leaves
     * on the back stack, so that neither login screen remains beneath MainActivity.
     */
    private void loginSuccess(UserInfo userInfo){
        PropertyUtil.getPropertyUtil().setProperty("token",userInfo.getToken());
        PropertyUtil.getPropertyUtil().setProperty("user_id",userInfo.getUser_id());
        startActivity(new Intent(this,MainActivity.class));
        //关闭软键盘
        KeyboardCloseUtil.getInstance(this).closeKeyboard(et_user_pass);
        finish();
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
