/*
 * Lets the user change their phone number. initView shows the stored number. A tap on
 * tv_get_verificationcode sends the typed number to request an SMS code and keeps the sms_id the
 * server returns. A successful send starts a countdown in mHandler that locks that button. A tap
 * on tv_sure sends the old number, the new number, the code and sms_id. If the server accepts, it
 * closes this screen and MySettingActivity and posts an "updateMyInformation" event.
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

import com.example.boju.AppManager;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.MessageEvent;
import com.example.boju.bean.SendSmsCodeInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

public class MyEditMobileActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.et_mobile)
    MaterialEditText et_mobile;
    @BindView(R.id.et_verification_code)
    MaterialEditText et_verification_code;
    @BindView(R.id.tv_get_verificationcode)
    TextView tv_get_verificationcode;

    /**
     * Holds the id the server returned for the last successful code request; it stays null until a
     * send succeeds, and ModifyMobile passes whatever value it holds at that time.
     */
    String sms_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_edit_mobile;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("修改手机号");
        // The label shows the stored number, and ModifyMobile later reads this text back as the
        // old number to send.
        tv_mobile.setText(PropertyUtil.getPropertyUtil().getProperty("mobile"));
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
            case R.id.tv_get_verificationcode:
                sendSmsRequest();
                break;
            case R.id.tv_sure:
                ModifyMobile();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsRequest() {
        String mobile = et_mobile.getText().toString();

        // Only an empty number is rejected here; no format or length check is made before the
        // request.
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is subscribed first and showWaitDialog runs right after; each callback below
        // hides the dialog again.
        RetrofitClient.getInstance().postMapSendSms(mobile, new BaseSubscriber<HttpResponse<SendSmsCodeInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(MyEditMobileActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                // A code of "0" is the success marker; any other code leaves sms_id unchanged and
                // starts no countdown.
                if (httpResponse.getCode().equals("0")) {

                    SendSmsCodeInfo sendSmsCodeInfo = (SendSmsCodeInfo) httpResponse.getData();
                    sms_id = sendSmsCodeInfo.getSms_id();
                    Toast.makeText(MyEditMobileActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Starts the countdown by putting 60 into msg.what; the handler counts it down
                    // once per second.
                    mHandler.sendEmptyMessage(60);


                } else {
                    Toast.makeText(MyEditMobileActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    /**
     * 修改手机号
     */
    private void ModifyMobile() {
        // The old number comes from the label filled in initView, not from user input.
        String oldMobile = tv_mobile.getText().toString();
        String mobile = et_mobile.getText().toString();
        String code = et_verification_code.getText().toString();

        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // sms_id links the code to the request that produced it; it is null if no code request has
        // succeeded on this screen.
        RetrofitClient.getInstance().postMapModifyMobile(oldMobile, mobile, code, sms_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(MyEditMobileActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyEditMobileActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    // On success this screen and MySettingActivity are closed, and an event tells
                    // subscribers to refresh the profile data.
                    finish();
                    AppManager.getAppManager().finishActivity(MySettingActivity.class);
                    EventBus.getDefault().post(new MessageEvent<String>("updateMyInformation"));//更新个人信息
                } else {
                    Toast.makeText(MyEditMobileActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler no longer updates views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * msg.what carries the remaining seconds. Each tick shows i, reposts i-1 after 1000 ms and
     * keeps the button disabled. Starting from 60, it shows 60, 59 … 0, and then the -1 message
     * re-enables the button and restores its text, about 61 seconds in all. The handler is built
     * during activity construction on the main thread, so it may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;

            if (i >= 0) {
                tv_get_verificationcode.setText("已发送" + i + "秒");

                i--;
                mHandler.sendEmptyMessageDelayed(i, 1000);
                tv_get_verificationcode.setEnabled(false);
            } else {
                tv_get_verificationcode.setText("重新获取验证码");
                tv_get_verificationcode.setEnabled(true);
            }
        }
    };
}
