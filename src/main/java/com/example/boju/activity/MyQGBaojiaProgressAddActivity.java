/*
 * Screen for appending text to an offer's progress. It reads offer_id from the launching intent
 * and, on confirm, posts the typed content with that id to the server. An empty entry only shows a
 * toast. Otherwise the request starts, a wait dialog is shown, and either callback hides the
 * dialog again. Code "0" sets result 200 and closes the screen. Any other code, or an error, shows
 * the message and leaves the screen open so the user can retry.
 */
package com.example.boju.activity;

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

public class MyQGBaojiaProgressAddActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Taken from the "offer_id" intent extra. It stays 0 when the extra is absent and is sent to
     * the server unchanged.
     */
    int offer_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_baojia_progress_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("追加报价");
        offer_id = getIntent().getIntExtra("offer_id",0);
    }
    @Override
    public void initData() {
        super.initData();


    }

    /**
     * Only the back button and the confirm button are routed here. Other ids fall through the
     * switch without doing anything.
     */
    @OnClick({R.id.common_iv_back,R.id.btn_qure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.btn_qure:
                posBaojiaProgressAddRequest();
                break;
        }
    }



    //报价-进度追加
    private void posBaojiaProgressAddRequest() {
        String content = et_content.getText().toString();
        // Nothing is sent when StringUtil.isEmpty reports the text as empty.
        if (StringUtil.isEmpty(content)){
            Toast.makeText(this,"请输入报价内容",Toast.LENGTH_SHORT).show();
        }
        else {
            // The wait dialog is shown after the request has been handed off. Both onError and
            // onNext hide it, so a failure cannot leave it on screen.
            RetrofitClient.getInstance().postBaojiaProgressAdd(offer_id,content, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    hideWaitDialog();
                    Toast.makeText(MyQGBaojiaProgressAddActivity.this,e.message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));

                    // The server signals success with the string code "0". Every other code is
                    // treated as a rejection and its msg is shown.
                    if (httpResponse.getCode().equals("0")) {
                        Toast.makeText(MyQGBaojiaProgressAddActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        // Result code 200 is what the launching screen receives when the addition
                        // succeeds.
                        setResult(200);
                        finish();
                    }
                    else {
                        Toast.makeText(MyQGBaojiaProgressAddActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

            });
            showWaitDialog();
        }
    }

}
