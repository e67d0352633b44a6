/*
 * Lets the user change their password. editPasswordRequest checks the three fields locally and
 * then sends the old, new and repeated password. If the server returns code "0", it clears the
 * stored login through PropertyUtil and opens LoginActivity. It then closes this screen,
 * MySettingActivity and MainActivity. Any other code only shows the server message, and the user
 * stays on the form.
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
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;

public class MyEditPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.et_oldpassword)
    EditText et_oldpassword;
    @BindView(R.id.et_newpassword)
    EditText et_newpassword;
    @BindView(R.id.et_renewpassword)
    EditText et_renewpassword;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_edit_password;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("修改密码");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    @OnClick({R.id.common_iv_back, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                editPasswordRequest();
                break;
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void editPasswordRequest() {
        String oldpassword = et_oldpassword.getText().toString();
        String newpassword = et_newpassword.getText().toString();
        String renewpassword = et_renewpassword.getText().toString();

        // Checks run in this order and stop at the first failure, so an empty old password is
        // reported even when the new fields also mismatch.
        if (StringUtil.isEmpty(oldpassword)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtil.isEmpty(newpassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtil.isEmpty(renewpassword)) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison is exact and case-sensitive with no trimming, so "abc" and "abc " count
        // as different.
        if (!newpassword.equals(renewpassword)) {
            Toast.makeText(this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The repeated value is sent as well; at this point it always equals newpassword, because
        // the check above would have returned otherwise.
        RetrofitClient.getInstance().postMapEditPassword(oldpassword, newpassword, renewpassword, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyEditPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyEditPasswordActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();

                    // After a password change the stored session is cleared and the user is sent
                    // to LoginActivity. MySettingActivity and MainActivity are also closed through
                    // AppManager along with this one.
                    PropertyUtil.getPropertyUtil().logout();
                    startActivity(new Intent(MyEditPasswordActivity.this, LoginActivity.class));
                    finish();
                    AppManager.getAppManager().finishActivity(MySettingActivity.class);
                    AppManager.getAppManager().finishActivity(MainActivity.class);

                } else {
                    Toast.makeText(MyEditPasswordActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dialog is shown after subscribing, and both callbacks hide it.
        showWaitDialog();
    }

}
