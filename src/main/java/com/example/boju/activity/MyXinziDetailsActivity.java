/*
 * Shows one salary record passed in by MyXinziActivity, with a four-step status bar and buttons to
 * confirm the record or acknowledge receipt. initView reads the record from the intent, and
 * setDataDetails renders it. The buttons call putSalaryRequest with type confirm or complete. On
 * success the screen notifies the list screen through EventBus and reloads the record with
 * getSalaryInfoRequest. salary_id, year and month are copied from the current record and drive
 * both requests.
 */
package com.example.boju.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.MessageEvent;
import com.example.boju.bean.MySalaryInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.widget.ProgressView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 我的薪资详情页面
* */
public class MyXinziDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.progress_view)
    ProgressView progress_view;

    /**
     * Reused by setDataPosition, which clears it before refilling so that repeated calls do not
     * append extra steps.
     */
    private List<ProgressView.Model> mModels = new ArrayList<>();

    @BindView(R.id.tv_total_salary)
    TextView tv_total_salary;
    @BindView(R.id.tv_basic_salary)
    TextView tv_basic_salary;
    @BindView(R.id.tv_kpi_salary)
    TextView tv_kpi_salary;
    @BindView(R.id.tv_commission_salary)
    TextView tv_commission_salary;
    @BindView(R.id.tv_other_salary)
    TextView tv_other_salary;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btn_sure)
    TextView btn_sure;
    @BindView(R.id.btn_receive)
    TextView btn_receive;


    MySalaryInfo mySalaryInfo;

    /**
     * Copied from the current MySalaryInfo in setDataDetails, so getSalaryInfoRequest reloads the
     * month shown.
     */
    int year = 0;
    int month = 0;

    String type;//操作方式  confirm=确认（只有1-待确认的工资可以操作）   complete=完成（只有3-待查收的工资可以操作）
    /**
     * Id of the record on screen, sent by putSalaryRequest and refreshed from each record that
     * setDataDetails renders.
     */
    int salary_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_xinzi_details;
    }

    @Override
    public void initView() {
        super.initView();

        tv_common_title_name.setText("薪资详情");

        // The extra must be a MySalaryInfo stored under "mySalaryInfo"; setDataDetails reads it
        // straight away.
        mySalaryInfo = (MySalaryInfo) getIntent().getSerializableExtra("mySalaryInfo");

        setDataDetails();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back,R.id.btn_sure,R.id.btn_receive})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back://返回
                finish();
                break;
            case R.id.btn_sure://确认

                type = "confirm";
                putSalaryRequest();

                break;
            case R.id.btn_receive://查收
                type = "complete";
                putSalaryRequest();

                break;
        }
    }

    /**
     * Runs on open and after each reload, so it rewrites every view, including the visibility of
     * both buttons. Status 1 shows only the confirm button, 3 shows only the receive button, and 2
     * or 4 show neither. Any other status leaves the buttons as they were.
     */
    private void setDataDetails() {

        salary_id = mySalaryInfo.getId();
        year = mySalaryInfo.getThe_year();
        month = mySalaryInfo.getThe_month();

        // Status is 1-based and the step index is 0-based. Status 3 gives position 2, which marks
        // the first three steps as reached.
        setDataPosition(mySalaryInfo.getStatus()-1);

        tv_total_salary.setText(mySalaryInfo.getTotal_salary());
        tv_basic_salary.setText(mySalaryInfo.getBasic_salary());
        tv_kpi_salary.setText(mySalaryInfo.getKpi_salary());
        tv_commission_salary.setText(mySalaryInfo.getCommission_salary());
        tv_other_salary.setText(mySalaryInfo.getOther_salary());
        tv_content.setText(mySalaryInfo.getContent());

        int state = mySalaryInfo.getStatus();

        switch (state) {
            case 1://1-待确认；
                btn_sure.setVisibility(View.VISIBLE);
                btn_receive.setVisibility(View.GONE);
                break;
            case 2://2-待发放；
                btn_sure.setVisibility(View.GONE);
                btn_receive.setVisibility(View.GONE);
                break;
            case 3://3-待查收；
                btn_sure.setVisibility(View.GONE);
                btn_receive.setVisibility(View.VISIBLE);
                break;
            case 4://4-已完成；
                btn_sure.setVisibility(View.GONE);
                btn_receive.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * position 下标  从第一个开始
     */
    public void setDataPosition(int position) {
        // Builds four steps in status order, and step i counts as reached when i <= position.
        // Position 2 gives reached, reached, reached, not reached; position -1 leaves all four
        // unreached; 3 or more marks all four reached.
        mModels.clear();

        String[] textArray = {
                "待确认",
                "待发放",
                "待查收",
                "已完成"
        };
        for (int i = 0; i < textArray.length; i++) {
            ProgressView.Model model = new ProgressView.Model(textArray[i]);
            // 143 = 已到达的步骤，144 = 未到达的步骤
            if (i <= position) {
                model.setState(143);
            } else {
                model.setState(144);
            }
            mModels.add(model);
        }
        progress_view.setData(mModels);
    }

    //确定或者收取工资接口
    private void putSalaryRequest() {
        // Sends the update for salary_id with the type set by the tapped button. Every outcome
        // ends in hideWaitDialog: here on an error or a non-zero code, or inside
        // getSalaryInfoRequest on success.
        RetrofitClient.getInstance().postMapPutSalary(salary_id,type,new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyXinziDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyXinziDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    // Posted before the reload so that the list screen, which listens for
                    // "updateXinzi", refetches its month too.
                    EventBus.getDefault().post(new MessageEvent<>("updateXinzi"));
                    getSalaryInfoRequest();
                } else {
                    hideWaitDialog();
                    Toast.makeText(MyXinziDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shown once the request has started, and kept up through the follow-up reload on success.
        showWaitDialog();
    }


    //获取我的薪资接口请求
    private void getSalaryInfoRequest() {
        // Reloads using the year and month copied from the current record, so it fetches the month
        // on screen. A non-zero code keeps the old record and only shows the message.
        RetrofitClient.getInstance().postMapMySalaryInfo(year,month,new BaseSubscriber<HttpResponse<MySalaryInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<MySalaryInfo> mySalaryInfoHttpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(mySalaryInfoHttpResponse));

                if (mySalaryInfoHttpResponse.getCode().equals("0")) {

                    // Replaces the record and re-renders it, so a changed status moves the
                    // progress bar and swaps the buttons. For example, status 2 hides both
                    // buttons.
                    mySalaryInfo = mySalaryInfoHttpResponse.getData();

                    setDataDetails();

                }else{
                    Toast.makeText(MyXinziDetailsActivity.this, mySalaryInfoHttpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
