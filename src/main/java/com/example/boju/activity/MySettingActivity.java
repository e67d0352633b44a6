/*
 * Settings screen whose rows each start another activity and whose btn_login button logs the user
 * out. loginOut sends the logout request and shows a wait dialog until the reply. On a code of "0"
 * or "1" it clears locally stored data, opens LoginActivity, and closes this screen and, through
 * AppManager, MainActivity. Any other code shows a failure toast, and a request error shows the
 * error's message.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.AppManager;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.PropertyUtil;
import com.google.gson.Gson;

public class MySettingActivity extends BaseActivity{
    /**标题**/
    @BindView(R.id.tv_common_title_name)TextView tv_common_title_name;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("设置");
    }
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Each bound id maps to exactly one case below, and the row clicks only start activities
     * without expecting a result.
     */
    @OnClick({R.id.common_iv_back,R.id.ll_edit_password,R.id.ll_edit_phone,R.id.ll_feedback,R.id.ll_my_about,R.id.ll_bind_number,R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.ll_edit_password:
                startActivity(new Intent(this,MyEditPasswordActivity.class));
                break;
            case R.id.ll_edit_phone:
                startActivity(new Intent(this, MyEditMobileActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(this, MyOpinionFeedbackActivity.class));
                break;
            case R.id.ll_my_about:
                startActivity(new Intent(this, MyAboutUsActivity.class));
                break;
            case R.id.ll_bind_number:
                startActivity(new Intent(this, MyBindAccountActivity.class));
                break;
            // This button starts the logout flow.
            case R.id.btn_login:
                 loginOut();
                break;
        }
    }

    private void loginOut(){
        RetrofitClient.getInstance()
                .postMapLoginout(new BaseSubscriber<HttpResponse>() {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Toast.makeText(MySettingActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                        hideWaitDialog();
                    }
                    @Override
                    public void onNext(HttpResponse httpResponse) {
                        hideWaitDialog();
                        Log.i("onNext", new Gson().toJson(httpResponse));
                        // Both "0" and "1" are treated as a completed logout, e.g. a code of "2"
                        // leaves the user signed in and shows "退出失败".
                        if (httpResponse.getCode().equals("0")||httpResponse.getCode().equals("1")) {
                            //清除本地保存内容
                            PropertyUtil.getPropertyUtil().logout();
                            // The login screen is started before this activity finishes, and
                            // AppManager is then asked to finish MainActivity as well, so the
                            // earlier screens do not stay open behind it.
                            startActivity(new Intent(MySettingActivity.this,LoginActivity.class));
                            MySettingActivity.this.finish();
                            AppManager.getAppManager().finishActivity(MainActivity.class);
                        }else{
                            Toast.makeText(MySettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The wait dialog is shown after the request is issued, and both callbacks hide it.
        showWaitDialog();
    }

}
