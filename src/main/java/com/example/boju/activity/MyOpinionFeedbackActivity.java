/*
 * Collects free-text feedback and sends it to the server. A text watcher keeps a label showing the
 * current length over maxNum. The confirm button calls feedbackRequest, which refuses empty text
 * and otherwise posts the text while a wait dialog is shown. The screen closes after a successful
 * send and after a network error. It stays open when the server answers with a non-zero code.
 */
package com.example.boju.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;

public class MyOpinionFeedbackActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.tv_maxnum)
    TextView tv_maxnum;
    /**
     * Used only as the denominator in the counter label.
     */
    int maxNum = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("意见反馈");

        /**
         * 对EditText内容动态修改的监听，进而达到动态修改TextView中的内容
         */
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // charSequence is the whole current text, so its length is the count. For example,
                // 12 characters shows "12/100".
                int length = charSequence.length();
                tv_maxnum.setText(length + "/" + maxNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    @OnClick({R.id.common_iv_back,R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_sure:
                feedbackRequest();
                break;
            default:
                break;
        }
    }

    private void feedbackRequest(){
        // The text is sent as typed, without trimming. StringUtil.isEmpty alone decides the empty
        // case.
        String fb_content = et_feedback.getText().toString();
        if (StringUtil.isEmpty(fb_content)) {
            Toast.makeText(MyOpinionFeedbackActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
        }else {
            // The wait dialog is shown after subscribing, and each callback hides it before
            // showing a toast.
            RetrofitClient.getInstance().postMapFeedback(fb_content, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    hideWaitDialog();
                    Toast.makeText(MyOpinionFeedbackActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
                    // The screen also closes after the error toast.
                    finish();
                }

                @Override
                public void onNext(HttpResponse response) {
                    hideWaitDialog();
                    Log.i("onNext",new Gson().toJson(response));
                    if (response.getCode().equals("0")){
                        Toast.makeText(MyOpinionFeedbackActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(MyOpinionFeedbackActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
            showWaitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
