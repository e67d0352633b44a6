/*
 * Shows one task, fetched by the "task_id" intent extra. The task's fields fill text views, its
 * content loads in a WebView and its status drives a four-step progress view. Depending on the
 * status and the "type" extra, a confirm or complete button is shown. Either button posts a new
 * status, and on success the details are fetched again and redrawn.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TaskInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.ProgressView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyQGTaskDetailsActivity extends BaseActivity {

    /**
     * Step labels for the progress view; the array length sets the step count, and the fourth
     * label is swapped between success and failure by status.
     */
    String [] textArray = {"未执行","执行中","执行完成","执行成功"};
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress_view)
    ProgressView progress_view;

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.tv_task_no)
    TextView tv_task_no;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_categoryshow)
    TextView tv_categoryshow;

    @BindView(R.id.tv_create_user_realname)
    TextView tv_create_user_realname;

    @BindView(R.id.tv_add_time)
    TextView tv_add_time;

    @BindView(R.id.tv_to_user_realname)
    TextView tv_to_user_realname;

    @BindView(R.id.tv_statusshow)
    TextView tv_statusshow;

    @BindView(R.id.btn_sure)
    TextView btn_sure;

    @BindView(R.id.btn_success)
    TextView btn_success;

    /**
     * Reused list of progress steps, cleared and rebuilt on every setDataPosition call.
     */
    private List<ProgressView.Model> mModels = new ArrayList<>();

    private TaskInfo taskInfo;

    /**
     * The value "main" hides both action buttons whatever the status.
     */
    private String type;

    /**
     * Defaults to 0 when the extra is missing; it is sent unchanged to both requests.
     */
    int task_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_task_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("任务详情");
        type = getIntent().getStringExtra("type");
        task_id = getIntent().getIntExtra("task_id",0);
        // Draws the progress view with only the first step active until the server data arrives.
        setDataPosition(0);
        getTaskInfoDetailsRequest();

    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Requires taskInfo to be set; it is called only after a response with code "0" has stored the
     * data.
     */
    private void setDataDetails(){

        tv_task_no.setText(taskInfo.getTask_no());//编号
        tv_title.setText(taskInfo.getTitle());//任务名称
        tv_begin_time.setText(taskInfo.getBegin_time());//开始时间
        tv_end_time.setText(taskInfo.getEnd_time());//结束时间
        tv_categoryshow.setText(taskInfo.getCategoryshow());//类别
        tv_create_user_realname.setText(taskInfo.getCreate_user_realname());//发起人
        tv_add_time.setText(taskInfo.getAdd_time());//登记时间
        tv_to_user_realname.setText(taskInfo.getTo_user_realname());//接收人
        tv_statusshow.setText(taskInfo.getStatusshow());//状态


        // The task content is passed to loadUrl as an address.
        initWebView(taskInfo.getContent());
        int state = taskInfo.getStatus();
        // Status 1 to 3 marks steps up to status minus 1; for example, status 2 gives position 1,
        // so the first two of four steps are active. Status 4 and 5 mark all four steps. Any other
        // status leaves the progress view as it was.
        switch (state) {
            case 1:
                setDataPosition(taskInfo.getStatus() - 1);
                break;
            case 2:
                setDataPosition(taskInfo.getStatus() - 1);
                break;
            case 3:
                setDataPosition(taskInfo.getStatus() - 1);
                break;
            case 4:
                // The labels are reset here because a previous load with status 5 may have left
                // the failure label in the field.
                textArray = new String[]{"未执行","执行中","执行完成","执行成功"};
                setDataPosition(3);
                break;
            case 5:
                textArray = new String[]{"未执行","执行中","执行完成","执行失败"};
                setDataPosition(3);
                break;
            default:
                break;
        }
        // Outside "main", status 1 shows only the confirm button, status 2 shows only the complete
        // button, and 3 to 5 hide both. Any other status leaves both buttons as they were.
        if (!StringUtil.isEmpty(type) && type.equals("main")){
            btn_sure.setVisibility(View.GONE);   //确认收到任务。修改任务“状态”
            btn_success.setVisibility(View.GONE);  //任务完成，修改任务“状态”
        } else {
            switch (state) {
                case 1:
                    btn_sure.setVisibility(View.VISIBLE);   //确认收到任务。修改任务“状态”
                    btn_success.setVisibility(View.GONE);  //任务完成，修改任务“状态”
                    break;
                case 2:
                    btn_sure.setVisibility(View.GONE);   //确认收到任务。修改任务“状态”
                    btn_success.setVisibility(View.VISIBLE);  //任务完成，修改任务“状态”
                    break;
                case 3:         // 执行完成
                    btn_sure.setVisibility(View.GONE);   //确认收到任务。修改任务“状态”
                    btn_success.setVisibility(View.GONE);  //任务完成，修改任务“状态”
                    break;
                case 4:         //  成功
                    btn_sure.setVisibility(View.GONE);   //确认收到任务。修改任务“状态”
                    btn_success.setVisibility(View.GONE);  //任务完成，修改任务“状态”
                    break;
                case 5:         //失败
                    btn_sure.setVisibility(View.GONE);   //确认收到任务。修改任务“状态”
                    btn_success.setVisibility(View.GONE);  //任务完成，修改任务“状态”
                    break;
                default:
                    break;
            }
        }
    }


    @OnClick({R.id.common_iv_back,R.id.btn_sure,R.id.btn_success})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.btn_sure:
                // The confirm button posts status 2 and the complete button posts status 3, moving
                // the task one step from the status in which each button is shown.
                putTaskRequest(2);
                break;
            case R.id.btn_success:
                putTaskRequest(3);
                break;
            default:
                break;
        }
    }
    /**
     * Steps 0 through position get state 143 and the rest get 144; for example, position 1 with
     * four labels gives 143, 143, 144, 144. A position of 3 or more marks every step, and a
     * negative one marks none.
     */
    public void setDataPosition(int position) {
        mModels.clear();
        for (int i=0; i < textArray.length; i++) {
            ProgressView.Model model = new ProgressView.Model(textArray[i]);
            if (i<=position) {
                model.setState(143);
            } else {
                model.setState(144);
            }
            mModels.add(model);
        }
        progress_view.setData(mModels);
    }

    public void initWebView(String url){
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        webView.getSettings().setLoadsImagesAutomatically(true); // 支持图片
        webView.getSettings().setSupportZoom(false); // 不支持缩放
        webView.getSettings().setBuiltInZoomControls(false); //不显示缩放图
        webView.getSettings().setUseWideViewPort(true); // 是否支持viewport属性，默认值 false  页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webView.getSettings().setLoadWithOverviewMode(true); //是否使用overview mode加载页面 默认值 false 当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
        webView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                        if (uri.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(intent);
                        }
                        else{
                            view.loadUrl(uri);
                        }
                        return true;
                    }
        });
    }

    /**
     * 通过task_id获取任务详情
     */
    private void getTaskInfoDetailsRequest() {

        // Response code "0" stores the task and redraws the screen. Any other code only toasts the
        // server message, leaving earlier values in place.
        RetrofitClient.getInstance().postMapTaskInfoDetails(task_id, new BaseSubscriber<HttpResponse<TaskInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A failed load shows the error, and the fields keep their layout values.
                hideWaitDialog();
                Toast.makeText(MyQGTaskDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<TaskInfo> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    taskInfo = httpResponse.getData();
                    setDataDetails();
                } else {
                    Toast.makeText(MyQGTaskDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 修改 任务
     */
    private void putTaskRequest(int status) {
        // The wait dialog is shown after the request is issued. On success it stays up through the
        // reload, which hides it in its own callbacks. On any failure it is hidden right away.
        RetrofitClient.getInstance().postMapPutTask(task_id,status, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyQGTaskDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyQGTaskDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    getTaskInfoDetailsRequest();
                } else {
                    hideWaitDialog();
                    Toast.makeText(MyQGTaskDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }


}
