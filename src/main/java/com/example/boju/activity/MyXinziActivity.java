/*
 * Loads one month's salary summary from the server and shows it, using an EmptyLayout overlay for
 * the loading, error and no-data states. initView starts the first load. The month picker, a tap
 * on the overlay and an "updateXinzi" EventBus message all reload through getMySalaryInfoRequest,
 * which reads the shared year and month fields. A successful response is kept in mySalaryInfo;
 * setDataDetails renders it, and the details link passes it to MyXinziDetailsActivity. The
 * activity registers with EventBus in initView and unregisters in onDestroy, so events stop
 * reaching it once it is destroyed.
 */
package com.example.boju.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.dataselect.MonPickerDialog;
import com.example.boju.widget.empty.EmptyLayout;
import com.google.gson.Gson;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 我的薪资
* */
public class MyXinziActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.iv_common_right)
    ImageView iv_common_right;

    /**
     * Reset to the current time each time the picker opens, and supplies the dialog's starting
     * year, month and day.
     */
    private Calendar calendar;

    @BindView(R.id.tv_total_salary)
    TextView tv_total_salary;
    @BindView(R.id.tv_the_month)
    TextView tv_the_month;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.rv_state)
    TextView rv_state;
    @BindView(R.id.tv_basic_salary)
    TextView tv_basic_salary;
    @BindView(R.id.tv_kpi_salary)
    TextView tv_kpi_salary;
    @BindView(R.id.tv_commission_salary)
    TextView tv_commission_salary;
    @BindView(R.id.tv_other_salary)
    TextView tv_other_salary;

    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * Last record from a response with code "0". It is null until then and is passed as is to the
     * details screen.
     */
    MySalaryInfo mySalaryInfo;

    /**
     * Sent with every request. Both stay 0 until the user picks a month, so the first load, and
     * any retry before a pick, sends 0 and 0. month is 1-based, unlike the picker's value.
     */
    int year = 0;
    int month = 0;

    /**
     * Chosen by setDataDetails and kept as fields. A status outside 1 to 4 therefore reuses the
     * previous label and colour, which are null and 0 before any match.
     */
    String stateString;
    int stateColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_xinzi;
    }

    @Override
    public void initView() {
        super.initView();

        // Registered before any event can arrive so that onEventMessage receives reload requests;
        // onDestroy removes it.
        EventBus.getDefault().register(this);

        tv_common_title_name.setText("我的薪资");

        iv_common_right.setImageResource(R.mipmap.icon_date);


        // 2 = 加载中
        empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getMySalaryInfoRequest();

        // A tap on the overlay shows the loading state again and retries the current year and
        // month.
        empty_layout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getMySalaryInfoRequest();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back,R.id.iv_common_right,R.id.tv_details})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back://返回
                finish();
                break;
            case R.id.iv_common_right://选择时间
                selectMonthTime();
                break;
            // Hands over whatever mySalaryInfo holds at the time, which is null before the first
            // successful load; the details screen reads it with getSerializableExtra.
            case R.id.tv_details://查看详情
                Intent intent = new Intent(MyXinziActivity.this,MyXinziDetailsActivity.class);
                intent.putExtra("mySalaryInfo",mySalaryInfo);
                startActivity(intent);
                break;
        }
    }

    //选择月份
    private void selectMonthTime(){
        calendar = Calendar.getInstance();
        Dialog dialog = new MonPickerDialog(MyXinziActivity.this, MonPickerDialog.THEME_HOLO_LIGHT,  new DatePickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);

                MyXinziActivity.this.year = year;
                MyXinziActivity.this.month = monthOfYear+1;

                tv_common_title_name.setText(MyXinziActivity.this.year+"年"+MyXinziActivity.this.month+"月薪资");
                empty_layout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getMySalaryInfoRequest();
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    //获取我的薪资接口请求
    private void getMySalaryInfoRequest() {
        // Fetches the salary for the current year and month, with the subscriber wrapped by
        // untilDestroy. Every callback replaces the loading overlay with a result state.
        RetrofitClient.getInstance().postMapMySalaryInfo(year,month,untilDestroy(new BaseSubscriber<HttpResponse<MySalaryInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // 1 = 加载失败
                empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onNext(HttpResponse<MySalaryInfo> mySalaryInfoHttpResponse) {
                // 4 = 隐藏
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                Log.i("onNext", new Gson().toJson(mySalaryInfoHttpResponse));

                // Only code "0" counts as success; any other code shows the same error overlay as
                // a failed request. A success whose total_salary is empty is shown as no data for
                // that month instead of being rendered.
                if (mySalaryInfoHttpResponse.getCode().equals("0")) {
                    mySalaryInfo = mySalaryInfoHttpResponse.getData();
                    if(StringUtil.isEmpty(mySalaryInfo.getTotal_salary())){
                        empty_layout.setNoDataContent("暂无当月工资信息");
                        // 3 = 无数据
                        empty_layout.setErrorType(EmptyLayout.NODATA);
                    }else{
                        setDataDetails();
                    }
                }else{
                    empty_layout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }
        }));
    }

    /**
     * Copies the stored record into the summary views and maps status 1 to 4 to a label and
     * colour. For example, status 3 gives 待查收 in orange.
     */
    private void setDataDetails(){

        tv_total_salary.setText(mySalaryInfo.getTotal_salary());
        tv_the_month.setText(mySalaryInfo.getThe_year()+"年"+mySalaryInfo.getThe_month()+"月综合薪资");
        tv_add_time.setText(mySalaryInfo.getAdd_time());

        int state = mySalaryInfo.getStatus();
        switch (state){
            case 1://1-待确认；
                stateString = "待确认";
                stateColor = getResources().getColor(R.color.red);
                break;
            case 2://2-待发放；
                stateString = "待发放";
                stateColor = getResources().getColor(R.color.green);
                break;
            case 3://3-待查收；
                stateString = "待查收";
                stateColor = getResources().getColor(R.color.orange);
                break;
            case 4://4-已完成；
                stateString = "已完成";
                stateColor = getResources().getColor(R.color.lightblue);
                break;
        }
        rv_state.setText(stateString);
        rv_state.setTextColor(stateColor);
        tv_basic_salary.setText(mySalaryInfo.getBasic_salary());
        tv_kpi_salary.setText(mySalaryInfo.getKpi_salary());
        tv_commission_salary.setText(mySalaryInfo.getCommission_salary());
        tv_other_salary.setText(mySalaryInfo.getOther_salary());
    }

    /**
     * Runs on the main thread, so it may update views. "updateXinzi" is posted by
     * MyXinziDetailsActivity after a confirm or receive succeeds, and it reloads the current month
     * without showing the loading overlay. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent<String> event) {
        switch (event.getMessage()) {
            case "updateXinzi":
                getMySalaryInfoRequest();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
