/*
 * Screen for creating a task: the user picks a task category, a recipient and start and end times,
 * enters a title and content, and submits them to the server. Categories are fetched once at
 * startup without a wait dialog and cached as a list plus a matching array of titles. Tapping the
 * category row reuses that cache, or fetches it again and then opens the chooser. The recipient
 * comes back from a contact screen through onActivityResult, and a successful submit returns
 * result code 200 to the caller before closing.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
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

public class MyQGTaskaddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_task_type)
    TextView tv_task_type;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_send_user)
    TextView tv_send_user;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    /**
     * Category objects as returned by the server; index i here matches index i in taskTypeArrays,
     * which is how a chosen title is mapped back to its id.
     */
    List<LeaveType> taskTypeList = new ArrayList<>();
    String[] taskTypeArrays;
    /**
     * Last index chosen in the category dialog, used to preselect that entry when the dialog
     * reopens; it stays 0 until the user picks one.
     */
    int selectedtaskPosition = 0;
    /**
     * Ids sent with the request; both stay 0 until a category is chosen in the dialog and a
     * recipient is returned from the contact screen.
     */
    int category_id;
    int to_user_id;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_task_add;
    }
    /**
     * The text the pickers write with this pattern is sent unchanged as begin_time and end_time,
     * so it sets the format the server receives; HH is the 24-hour field, so 3 pm is written as
     * 15.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The start and end pickers differ only in which TextView they fill; cancelling shows a toast
     * and leaves the previous text in place.
     */
    private SlideDateTimeListener startTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date)
        {
            tv_start_time.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel()
        {
            Toast.makeText(MyQGTaskaddActivity.this,
                    "Canceled", Toast.LENGTH_SHORT).show();
        }
    };
    private SlideDateTimeListener endTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date)
        {
            tv_end_time.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel()
        {
            Toast.makeText(MyQGTaskaddActivity.this,
                    "Canceled", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("添加任务");
        // Prefetches categories silently (false), so the first tap on the category row can open
        // the chooser without a request.
        getTaskCategoryRquest(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back,R.id.ll_task_type,R.id.ll_send_user,R.id.btn_sure,R.id.tv_start_time,R.id.tv_end_time})
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.ll_task_type:
               // Uses the cached titles when present; otherwise it fetches them with isShow true,
               // which shows the wait dialog and opens the chooser once a successful response
               // arrives.
               if(taskTypeArrays != null && taskTypeArrays.length > 0){
                   showTaskTypeDialog();
               }else {
                   getTaskCategoryRquest(true);
               }
               break;
            case R.id.ll_send_user:
                // Request code 111 and result code 200 are the pair that onActivityResult checks
                // before it reads the chosen recipient.
                Intent intent=new Intent(MyQGTaskaddActivity.this,MyTongxunluActivity.class);
                intent.putExtra("type","gongzuo");
                startActivityForResult(intent,111);
                 break;
            case R.id.btn_sure:
                postTaskAddRequest();
                 break;
            case R.id.tv_start_time:
                selectTime(startTimeListener);
                break;
            case R.id.tv_end_time:
                selectTime(endTimeListener);
                break;
        }
    }

    private void selectTime(SlideDateTimeListener listener) {
        // Each picker opens on the current date and time in 24-hour mode; the listener passed in
        // decides which field receives the result.
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    public void showTaskTypeDialog(){
        DialogHelp.getSingleChoiceDialog(this, "选择任务类型", taskTypeArrays,selectedtaskPosition,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stores the index so the dialog reopens on it, and reads the category id from
                // taskTypeList at the same index; for example, picking item 2 takes the id of the
                // third list element.
                selectedtaskPosition = i;
                String taskType = taskTypeArrays[i];
                category_id =  taskTypeList.get(selectedtaskPosition).getCategory_id();
                tv_task_type.setText(taskType);
                dialogInterface.dismiss();
            }
        }).show();
    }

    private void getTaskCategoryRquest(final boolean isShow){
        RetrofitClient.getInstance().postMapgetTaskCategoryList(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyQGTaskaddActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(httpResponse));
               // The server marks success with code "0"; any other code shows the server's message
               // and leaves the earlier cache as it was.
               if(httpResponse.getCode().equals("0")){
                   taskTypeList = httpResponse.getData();
                   // Rebuilds the title array from the new list, so the two keep the same length
                   // and order.
                   taskTypeArrays = new String[taskTypeList.size()];
                   for (int i = 0;i < taskTypeList.size();i++){
                       taskTypeArrays[i] = taskTypeList.get(i).getCategory_title();
                   }
                   if(isShow){
                       showTaskTypeDialog();
                   }
               }else{
                   Toast.makeText(MyQGTaskaddActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
               }
            }
        });
        // The wait dialog appears only for a fetch the user started; both callbacks call
        // hideWaitDialog either way.
        if(isShow){
            showWaitDialog();
        }
    }


    private void postTaskAddRequest(){
        String task_type = tv_task_type.getText().toString();
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String send_user = tv_send_user.getText().toString();
        String begin_time = tv_start_time.getText().toString();
        String end_time =  tv_end_time.getText().toString();

        // Checks run in a fixed order and only the first missing field is reported; a request is
        // sent only when all six texts are non-empty.
        if(StringUtil.isEmpty(task_type)){
            Toast.makeText(MyQGTaskaddActivity.this,"请选择任务类型",Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(title)){
            Toast.makeText(MyQGTaskaddActivity.this,"请输入标题",Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(begin_time)){
            Toast.makeText(MyQGTaskaddActivity.this,"请选择开始时间",Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(end_time)){
            Toast.makeText(MyQGTaskaddActivity.this,"请选择结束时间",Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(content)){
            Toast.makeText(MyQGTaskaddActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(send_user)){
            Toast.makeText(MyQGTaskaddActivity.this,"请选择发送人",Toast.LENGTH_SHORT).show();
        }else {
            // The server receives the stored ids for recipient and category rather than their
            // displayed names, together with the raw title, content and time texts.
            RetrofitClient.getInstance().postTaskAdd(to_user_id,category_id,title,content,begin_time,end_time, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    hideWaitDialog();
                    Toast.makeText(MyQGTaskaddActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext",new Gson().toJson(httpResponse));
                    if(httpResponse.getCode().equals("0")){
                        Toast.makeText(MyQGTaskaddActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                        // Result code 200 tells the calling screen that a task was added.
                        setResult(200);
                        finish();
                    }else{
                        Toast.makeText(MyQGTaskaddActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
            showWaitDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 200 && requestCode == 111){
            // The contact screen returns the display name under send_user and the id under
            // send_user_id; if the id is missing, it falls back to 0.
            String  send_user = data.getStringExtra("send_user");
            to_user_id = data.getIntExtra("send_user_id",0);
            tv_send_user.setText(send_user);
        }
    }
}
