/*
 * Runs a form for adding a to-do item. A date-time picker fills the time field, and the content
 * comes from a text box. The submit button checks that both are filled, posts them through
 * RetrofitClient, and closes the screen only when the response code is "0". On any other code, or
 * on a request error, the form stays open and shows a message.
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
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeRichengAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_date_start)
    TextView tv_date_start;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * The picked time is written in this 24-hour form with seconds and sent as this text.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_richeng_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("添加待办");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back, R.id.tv_date_start, R.id.btn_qure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_date_start:
                // The field-level listener is passed in, so the picker's result always lands in
                // tv_date_start.
                selectTime(listener);
                break;

            case R.id.btn_qure:
                postBacklogRequest();
                break;
        }
    }

    /**
     * The picker opens at the current moment in 24-hour mode.
     */
    private void selectTime(SlideDateTimeListener listener) {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    // Listener for when the user selects the date.
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            tv_date_start.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    private void postBacklogRequest() {
        String date_start = tv_date_start.getText().toString();
        String conten = et_content.getText().toString();

        // The time is checked before the content, and only the first missing value is reported.
        if (StringUtil.isEmpty(date_start)) {
            Toast.makeText(this, "请选择待办时间", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(conten)) {
            Toast.makeText(this, "请输入待办内容", Toast.LENGTH_SHORT).show();
        } else {
            // The typed content is sent as entered, with no trimming beyond what
            // StringUtil.isEmpty tests.
            RetrofitClient.getInstance().postBacklog(date_start, conten, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    hideWaitDialog();
                    Toast.makeText(HomeRichengAddActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));
                    // Only code "0" closes the screen. Otherwise the server message is shown and
                    // the input remains for another try.
                    if (httpResponse.getCode().equals("0")) {

                        Toast.makeText(HomeRichengAddActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(HomeRichengAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The wait dialog is shown after the request starts. onError and onNext each hide it.
            showWaitDialog();
        }
    }


    /**
     * These lifecycle overrides only call the superclass and add no behaviour of their own.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
