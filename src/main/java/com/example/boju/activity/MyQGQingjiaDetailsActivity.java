/*
 * Shows one leave request passed in the intent and lets an approver agree or refuse it with a
 * remark. initView reads the LeaveInfo and the screen type, fills the text fields, and this
 * triggers a server request for the request's approval-progress list. A decision posts the status
 * with the remark. On code "0" it reloads the progress list, closes the keyboard, hides the
 * approval panel, and posts a MessageEvent with code 111 and the decision on the default EventBus.
 * The wait dialog opened for the decision is closed by the progress reload that follows it.
 */
package com.example.boju.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.example.boju.bean.MessageEvent;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.GlideUtils;
import com.example.boju.utils.KeyboardCloseUtil;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.ImaginaryLineView;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyQGQingjiaDetailsActivity extends BaseActivity {
    /**
     * Panel holding the remark box and the agree and refuse buttons. It is visible only while the
     * request is pending.
     */
    @BindView(R.id.ll_qingjia)
    View ll_qingjia;
    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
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
    @BindView(R.id.rcl_qingjia_progress)
    RecyclerView rcl_qingjia_progress;
    @BindView(R.id.lineview_image)
    ImaginaryLineView lineview_image;

    @BindView(R.id.et_remarks)
    EditText et_remarks;

    /**
     * Read from the "leaveInfo" intent extra. Both setDataDetails and the button handlers use it
     * without a null check, so the extra has to be present.
     */
    LeaveInfo leaveInfo;
    //1待审批  2已审批
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qingjiadetails;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("请假详情");
        leaveInfo=(LeaveInfo) getIntent().getSerializableExtra("leaveInfo");
        // The default of 1 shows the approval panel. A value other than 1 or 2 leaves the panel as
        // the layout sets it.
        type=getIntent().getIntExtra("type",1);

        if (type==1){
            ll_qingjia.setVisibility(View.VISIBLE);
        }
        else if(type==2){//已审批
            ll_qingjia.setVisibility(View.GONE);

        }
        //设置请假详情数据
        setDataDetails();

        lineview_image.setLineAttribute(Color.GRAY, 2, new float[]{30, 10});
    }
    @Override
    public void initData() {
        super.initData();

    }

    @OnClick({R.id.common_iv_back,R.id.tv_agree,R.id.tv_refuse})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_agree:
                // The second argument is the decision sent to the server: 1 for agree, 2 for
                // refuse.
                putStatuesRequest(leaveInfo.getId(),1);
                break;
            case R.id.tv_refuse:
                putStatuesRequest(leaveInfo.getId(),2);
                break;
        }
    }

    private void setDataDetails() {
        GlideUtils.loadImageViewUser(this,leaveInfo.getUser_avatar(),iv_user_avatar);
        tv_user_realname.setText(leaveInfo.getUser_realname());
        tv_statusshow.setText(leaveInfo.getStatusshow());
        tv_categoryshow.setText(leaveInfo.getCategoryshow());
        tv_add_time.setText(leaveInfo.getAdd_time());
        tv_begin_time.setText(leaveInfo.getBegin_time());
        tv_end_time.setText(leaveInfo.getEnd_time());
        // The duration is shown with the unit "天" appended, so a duration of 3 displays as "3天".
        tv_duration.setText(leaveInfo.getDuration()+"天");
        tv_leave_handover.setText(leaveInfo.getLeave_handover());
        tv_leave_reason.setText(leaveInfo.getLeave_reason());

        //请假详情--进度数据list
        dataListProgressRequest(leaveInfo.getId());
    }


    //请假详情--进度数据list
    private void dataListProgressRequest(int leave_id) {
        // This request does not open the wait dialog itself, but both callbacks hide it. That is
        // how the dialog opened by putStatuesRequest gets closed once the reload finishes.
        RetrofitClient.getInstance().postQingjiaProgressList(leave_id,new BaseSubscriber<HttpResponse<List<LeaveProgressInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                Toast.makeText(MyQGQingjiaDetailsActivity.this,e.message,Toast.LENGTH_SHORT).show();
                hideWaitDialog();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveProgressInfo>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));

                if (httpResponse.getCode().equals("0")) {

                    // The progress entries come from the response's data field.
                    List<LeaveProgressInfo> dataListLeaveProgressInfo = httpResponse.getData();

                    // Each load builds a new adapter and layout manager, so a reload after
                    // approval replaces the old list entirely.
                    MyQingjaiPregressRclAdapter adapter=new MyQingjaiPregressRclAdapter(MyQGQingjiaDetailsActivity.this,dataListLeaveProgressInfo);
                    rcl_qingjia_progress.setAdapter(adapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyQGQingjiaDetailsActivity.this);
                    rcl_qingjia_progress.setLayoutManager(layoutManager);
                    rcl_qingjia_progress.setNestedScrollingEnabled(false); //取消滚动事件

                }
                else {
                    Toast.makeText(MyQGQingjiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    //请假审批--
    private void putStatuesRequest(int leave_id,int type) {
        String remarks=et_remarks.getText().toString();
        if (StringUtil.isEmpty(remarks)){
            Toast.makeText(this,"请输入审批意见",Toast.LENGTH_SHORT).show();
        }
        else {
            // The request is started before showWaitDialog runs. Each path then closes the dialog,
            // either directly or through the progress reload.
            RetrofitClient.getInstance().postMapQingjiaStatues(leave_id,type,remarks, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    hideWaitDialog();
                    Toast.makeText(MyQGQingjiaDetailsActivity.this,e.message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {

                    Log.i("onNext", new Gson().toJson(httpResponse));

                    // On success the dialog is left open on purpose. dataListProgressRequest hides
                    // it when the refreshed list arrives.
                    if (httpResponse.getCode().equals("0")) {

                        Toast.makeText(MyQGQingjiaDetailsActivity.this,"已审批",Toast.LENGTH_SHORT).show();
                        //请假详情--进度数据list
                        dataListProgressRequest(leaveInfo.getId());
                        //键盘隐藏
                        KeyboardCloseUtil.getInstance(MyQGQingjiaDetailsActivity.this).closeKeyboard(et_remarks);
                        // Hiding the panel stops a second decision from being submitted from this
                        // screen.
                        ll_qingjia.setVisibility(View.GONE);
                        //发送审批结果
                        EventBus.getDefault().post(new MessageEvent<Integer>(111,type));
                    }
                    else {
                        // On a rejected decision there is no reload to close the dialog, so it is
                        // hidden here and the panel stays visible so the user can retry.
                        hideWaitDialog();
                        Toast.makeText(MyQGQingjiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

            });
            showWaitDialog();
        }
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
