/*
 * Runs a leave-application form. initView quietly fetches the leave categories and the department
 * managers. Each result is kept as a bean list plus a parallel array of display strings, and the
 * single-choice dialogs use those arrays. Tapping the type or manager field shows the cached
 * choices, or, if nothing has loaded yet, fetches again and opens the dialog once the data
 * arrives. The two date pickers fill the start and end fields. Submitting checks every field, maps
 * the chosen dialog positions back to the bean lists to get the ids, posts the request and closes
 * the screen when the server answers with code "0".
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaderInfo;
import com.example.boju.bean.LeaveType;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.StringUtil;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeQingjiaAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_duration)
    EditText et_duration;
    @BindView(R.id.et_leave_reason)
    EditText et_leave_reason;
    @BindView(R.id.et_leave_handover)
    EditText et_leave_handover;
    @BindView(R.id.tv_lader)
    TextView tv_lader;//部门经理


    /**
     * Both picked times are written in this 24-hour form with seconds, and postLeaveRequest sends
     * that text unchanged.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Kept index-aligned with leaveTypeArrays, so a dialog index also picks the matching bean
     * whose category id is sent on submit.
     */
    List<LeaveType> leaveTypeList=new ArrayList<>();

    /**
     * Kept index-aligned with leaderTypeArrays, so the chosen position yields the manager's user
     * id.
     */
    List<LeaderInfo> leaderTypeList=new ArrayList<>();

    String[] leaveTypeArrays;
    String[] leaderTypeArrays;
    /**
     * Starts at 0, so the first entry is preselected the first time a dialog opens. Each position
     * is updated only when the user picks an entry.
     */
    int selectedPosition = 0;
    int selectedLeaderTypePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_qingjia_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("申请请假");

        // Passing false preloads the lists without a wait dialog and without opening a chooser.
        getLeaveCategoryRquest(false);
        getLeaderRquest(false);
    }

    @Override
    public void initData() {
        super.initData();


    }

    @OnClick({R.id.common_iv_back, R.id.tv_type, R.id.tv_start_time,
            R.id.tv_end_time,  R.id.tv_lader,R.id.btn_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                selectTime(startTimeListener);//开始时间
                break;
            case R.id.tv_end_time:
                selectTime(endTimeListener);//结束时间
                break;
            case R.id.tv_type:
                // A null or empty array means the categories have not loaded yet. The fetch is
                // repeated with isShow true so the dialog opens once the data arrives.
                if (leaveTypeArrays != null && leaveTypeArrays.length > 0) {
                    showTypeDialog();
                } else {
                    getLeaveCategoryRquest(true);
                }
                break;
            case R.id.btn_sure:
                postLeaveRequest();
                break;

            case R.id.tv_lader:

            // Same load-or-show choice as for the leave type, applied to the manager list.
            if (leaderTypeArrays != null && leaderTypeArrays.length > 0) {
                showLeaderTypeDialog();
            } else {
                getLeaderRquest(true);
            }
            break;

        }
    }

    public void showTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择请假类型",
                leaveTypeArrays, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is saved together with the shown text. postLeaveRequest reads
                        // this index, not the text, to find the category id.
                        selectedPosition = which;
                        tv_type.setText(leaveTypeArrays[which]);
                        dialog.dismiss();
                    }
                }).show();
    }
    public void showLeaderTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择部门经理",
                leaderTypeArrays, selectedLeaderTypePosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, picking entry 1 stores 1, and on submit
                        // leaderTypeList.get(1).getUser_id() is sent as the manager id.
                        selectedLeaderTypePosition = which;
                        tv_lader.setText(leaderTypeArrays[which]);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The picker opens at the current moment in 24-hour mode, and the supplied listener decides
     * which field receives the result.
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
    private SlideDateTimeListener startTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            tv_start_time.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
            // Cancelling only shows a notice. Any time already chosen stays in the field.
            Toast.makeText(HomeQingjiaAddActivity.this,
                    "Canceled", Toast.LENGTH_SHORT).show();
        }
    };

    // Listener for when the user selects the date.
    private SlideDateTimeListener endTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            tv_end_time.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
            // As with the start picker, cancelling leaves the end field unchanged.
            Toast.makeText(HomeQingjiaAddActivity.this,
                    "Canceled", Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * 获取请假类型数据
     */
    private void getLeaveCategoryRquest(boolean isShow) {
        // The subscriber is created before the wait dialog is shown. Both onError and onNext hide
        // the dialog, so either outcome clears it.
        RetrofitClient.getInstance().postMapgetLeaveCategoryList(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeQingjiaAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Only code "0" counts as success. Any other code shows the server message and
                // leaves the earlier lists and arrays as they were.
                if (httpResponse.getCode().equals("0")) {

                    leaveTypeList = httpResponse.getData();
                    // The array is sized to the returned list, and the loop below copies each
                    // title at the same index. For example, three categories give a three-entry
                    // array.
                    leaveTypeArrays = new String[leaveTypeList.size()];
                    for (int i = 0; i < leaveTypeList.size(); i++) {
                        leaveTypeArrays[i] = leaveTypeList.get(i).getCategory_title();
                    }

                    if (isShow) {
                        showTypeDialog();
                    }
                }else {
                    Toast.makeText(HomeQingjiaAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The wait dialog appears only on a user-triggered reload. The silent preload from
        // initView never shows it.
        if (isShow) {
            showWaitDialog();
        }
    }
    /**
     * 获取部门经理数据
     */
    private void getLeaderRquest(boolean isShow) {
        // Follows the same flow as the category fetch, but fills the manager list and uses each
        // user's real name as the display string.
        RetrofitClient.getInstance().postMapLeaderList(new BaseSubscriber<HttpResponse<List<LeaderInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeQingjiaAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaderInfo>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {

                    leaderTypeList = httpResponse.getData();
                    // Rebuilt from scratch on each success, so the array length always equals the
                    // newly returned list size.
                    leaderTypeArrays = new String[leaderTypeList.size()];
                    for (int i = 0; i < leaderTypeList.size(); i++) {
                        leaderTypeArrays[i] = leaderTypeList.get(i).getUser_realname();
                    }

                    if (isShow) {
                        showLeaderTypeDialog();
                    }
                }else {
                    Toast.makeText(HomeQingjiaAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow) {
            showWaitDialog();
        }
    }

    private void postLeaveRequest() {
        String type = tv_type.getText().toString();
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        String duration = et_duration.getText().toString();
        String leave_reason = et_leave_reason.getText().toString();
        String leave_handover = et_leave_handover.getText().toString();
        String lader = tv_lader.getText().toString();

        // The checks run in order and only the first empty field is reported. Nothing is sent
        // until every field has text.
        if (StringUtil.isEmpty(type)) {
            Toast.makeText(this, "请选择请假类型", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(start_time)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(end_time)) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(duration)) {
            Toast.makeText(this, "请输入请假时长", Toast.LENGTH_SHORT).show();
        }  else if (StringUtil.isEmpty(leave_reason)) {
            Toast.makeText(this, "请输入请假事由", Toast.LENGTH_SHORT).show();
        } else if (StringUtil.isEmpty(leave_handover)) {
            Toast.makeText(this, "请输入工作交接情况", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(leave_reason)) {
            Toast.makeText(this, "请输入请假事由", Toast.LENGTH_SHORT).show();
        }
        else if (StringUtil.isEmpty(lader)) {
            Toast.makeText(this, "请选择部门经理", Toast.LENGTH_SHORT).show();
        } else {
            // Both ids come from the stored positions, not from the visible text. With
            // selectedPosition 2, the third category's id is sent, converted to a string by the
            // concatenation.
            int dm_user_id = leaderTypeList.get(selectedLeaderTypePosition).getUser_id();
            String category_id  = leaveTypeList.get(selectedPosition).getCategory_id()+"";

            // The argument order is manager id, category id, reason, handover, start, end and
            // duration, with the times in mFormatter's text form.
            RetrofitClient.getInstance().postLeave(dm_user_id, category_id, leave_reason,
                    leave_handover,start_time,end_time,duration,
                    new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    hideWaitDialog();
                    Toast.makeText(HomeQingjiaAddActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));
                    // Code "0" shows a success toast and closes the form. Any other code keeps the
                    // form open with the entered data and shows the server message.
                    if (httpResponse.getCode().equals("0")) {

                        Toast.makeText(HomeQingjiaAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(HomeQingjiaAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shown after the request is handed off. Both callbacks hide it again.
            showWaitDialog();
        }
    }

}
