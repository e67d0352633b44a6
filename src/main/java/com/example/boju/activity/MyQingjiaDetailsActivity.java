/*
 * Shows one leave request passed in under the "leaveInfo" Intent extra, then loads that request's
 * progress entries from the server. initView reads the extra and calls setDataDetails, which fills
 * the header and detail text views and then starts dataListProgressRequest with the request's id.
 * The reply arrives asynchronously. A code of "0" puts the returned list into a fresh adapter on
 * the progress RecyclerView, and any other code or an error shows a toast. The back button closes
 * the screen.
 */
package com.example.boju.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyQingjaiPregressRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaveInfo;
import com.example.boju.bean.LeaveProgressInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.GlideUtils;
import com.example.boju.widget.ImaginaryLineView;
import com.google.gson.Gson;

import java.util.List;

public class MyQingjiaDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.lineview_image)
    ImaginaryLineView lineview_image;
    @BindView(R.id.rcl_qingjia_progress)
    RecyclerView rcl_qingjia_progress;
    /**
     * 请假信息
     **/
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_realname)
    TextView tv_user_realname;
    @BindView(R.id.tv_statusshow)
    TextView tv_statusshow;
    @BindView(R.id.tv_categoryshow)
    TextView tv_categoryshow;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_leave_handover)
    TextView tv_leave_handover;
    @BindView(R.id.tv_leave_reason)
    TextView tv_leave_reason;

    /**
     * Assigned once in initView from the Intent extra, and read by setDataDetails, so it must be
     * set before that method runs.
     */
    LeaveInfo leaveInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qingjia_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("请假详情");
        // Must come before setDataDetails, which reads every field of leaveInfo and its id.
        leaveInfo=(LeaveInfo)getIntent().getSerializableExtra("leaveInfo");
        setDataDetails();
        lineview_image.setLineAttribute(Color.GRAY, 2, new float[]{
                30, 10});

    }


    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back,R.id.iv_common_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
               finish();
                break;
        }
    }

    /** 设置请假信息数据*/
    private void setDataDetails(){
        // The avatar is loaded through GlideUtils into the avatar view, while the remaining fields
        // are plain text copies of the bean's getters.
        GlideUtils.loadImageViewUser(this,leaveInfo.getUser_avatar(),iv_user_avatar);
        tv_user_realname.setText(leaveInfo.getUser_realname());
        tv_statusshow.setText(leaveInfo.getStatusshow());
        tv_categoryshow.setText(leaveInfo.getCategoryshow());
        tv_add_time.setText(leaveInfo.getAdd_time());
        tv_begin_time.setText(leaveInfo.getBegin_time());
        tv_end_time.setText(leaveInfo.getEnd_time());
        // The duration is shown with a day suffix appended by string concatenation, e.g. a
        // duration of 3 becomes "3天".
        tv_duration.setText(leaveInfo.getDuration()+"天");
        tv_leave_handover.setText(leaveInfo.getLeave_handover());
        tv_leave_reason.setText(leaveInfo.getLeave_reason());

        // The progress request starts only after the static fields are filled, so the details
        // appear before the list arrives.
        dataListProgressRequest(leaveInfo.getId());
    }

    /**
     * 请假进展
     **/
    private void dataListProgressRequest(int leave_id){
        // No wait dialog is shown here, so the list area stays empty until onNext or onError runs.
        RetrofitClient.getInstance().postQingjiaProgressList(leave_id, new BaseSubscriber<HttpResponse<List<LeaveProgressInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(MyQingjiaDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveProgressInfo>> httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Success is the string code "0"; any other code leaves the list empty and shows
                // the server's message instead.
                if (httpResponse.getCode().equals("0")) {
                    List<LeaveProgressInfo> dataListLeaveProgressInfo=httpResponse.getData();
                    // A new adapter is built on each successful response from the returned list,
                    // replacing any earlier one rather than updating it.
                    MyQingjaiPregressRclAdapter adapter=  new MyQingjaiPregressRclAdapter(MyQingjiaDetailsActivity.this,dataListLeaveProgressInfo);
                    rcl_qingjia_progress.setAdapter(adapter);
                    rcl_qingjia_progress.setLayoutManager(new LinearLayoutManager(MyQingjiaDetailsActivity.this));
                    // Nested scrolling is turned off so the list does not run its own
                    // nested-scroll handling inside the page.
                    rcl_qingjia_progress.setNestedScrollingEnabled(false);
                } else {
                    Toast.makeText(MyQingjiaDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
