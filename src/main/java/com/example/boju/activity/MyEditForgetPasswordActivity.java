/*
 * Lets a user reset a forgotten password with a mobile number and an SMS code. sendSmsRequest asks
 * the server to send a code, keeps the returned sms_id and starts a countdown on mHandler that
 * disables the get-code button. forgetPasswordRequest later submits the mobile, new password, code
 * and that sms_id, and closes the screen on success. The two requests share only sms_id, so a code
 * has to be sent before the reset can refer to it.
 */
package com.example.boju.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.SendSmsCodeInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

public class MyEditForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_get_verificationcode)
    TextView tv_get_verificationcode;

    @BindView(R.id.et_mobile)
    MaterialEditText et_mobile;
    @BindView(R.id.et_verification_code)
    MaterialEditText et_verification_code;
    @BindView(R.id.et_password)
    MaterialEditText et_password;

     /**
      * Set only by a successful send; until then it is null and is submitted as it is.
      */
     String sms_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_edit_forget_password;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("忘记密码");

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    @OnClick({R.id.common_iv_back, R.id.tv_get_verificationcode, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_get_verificationcode://获取验证码
                sendSmsRequest();
                break;
            case R.id.tv_sure:

                forgetPasswordRequest();
                break;
        }
    }


    /**
     * 验证码
     */
    private void sendSmsRequest() {
        String mobile = et_mobile.getText().toString();
        // An empty mobile stops here with a prompt; the number gets no other check before sending.
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            RetrofitClient.getInstance().postMapSendSmsForget( mobile, new BaseSubscriber<HttpResponse<SendSmsCodeInfo>>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    Toast.makeText(MyEditForgetPasswordActivity.this, e.message, Toast.LENGTH_SHORT).show();
                    hideWaitDialog();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));
                    if (httpResponse.getCode().equals("0")) {
                        // The response data is cast to SendSmsCodeInfo, and its sms_id is kept for
                        // the reset request.
                        SendSmsCodeInfo sendSmsCodeInfo = (SendSmsCodeInfo) httpResponse.getData();
                        sms_id = sendSmsCodeInfo.getSms_id();
                        Toast.makeText(MyEditForgetPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                        // Starts the countdown at 60 seconds, carried in the message's what field.
                        mHandler.sendEmptyMessage(60);
                    } else {
                        Toast.makeText(MyEditForgetPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            showWaitDialog();
        }

    }

    /**
     * Countdown driven by messages whose what is the seconds left. Each tick shows the value,
     * disables the button and posts the value minus 1 one second later; -1 re-enables it. Example:
     * 60 shows 60, and so on down to 0, then -1 a second later restores the button, about 61
     * seconds in all.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int second = msg.what;
            if (second >= 0) {
                tv_get_verificationcode.setText("已发送" + second + "秒");
                second = second - 1;
                mHandler.sendEmptyMessageDelayed(second, 1000);
                tv_get_verificationcode.setEnabled(false);
            } else {
                tv_get_verificationcode.setText("重新获取验证码");
                tv_get_verificationcode.setEnabled(true);
            }
        }
    };

    /**
     * 忘记密码修改
     */
    private void forgetPasswordRequest() {
        String mobile = et_mobile.getText().toString();
        String verificationCode = et_verification_code.getText().toString();
        String password = et_password.getText().toString();
        // Mobile and code must be non-empty; the password field is sent without a check here.
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(verificationCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            RetrofitClient.getInstance().postMapForgetPassword(mobile, password, verificationCode, sms_id, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    Toast.makeText(MyEditForgetPasswordActivity.this, e.message, Toast.LENGTH_SHORT).show();
                    hideWaitDialog();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));
                    if (httpResponse.getCode().equals("0")) {
                        Toast.makeText(MyEditForgetPasswordActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        // Success closes the screen; any other code only shows the server's
                        // message so the user can correct the input.
                        finish();
                    } else {
                        Toast.makeText(MyEditForgetPasswordActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            showWaitDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so no tick touches the views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }


}
