/*
 * Shows the details of one project, using the project_id taken from the launching Intent. initView
 * first draws a placeholder progress bar at step 0 and then requests the project. A successful
 * reply is stored in xiangmuInfo, and setDataDetails fills the text views, loads the content into
 * the WebView, starts two more requests for the progress and payment lists, and maps the status
 * onto the four-step progress bar. The tab listener set up in initData shows one of three panels
 * at a time, and the back and title-right clicks come through onClick.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.boju.adapter.MyXiangmuPayProgressRclAdapter;
import com.example.boju.adapter.MyXiangmuProgressRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.XiangmuInfo;
import com.example.boju.bean.XiangmuPayProgressInfo;
import com.example.boju.bean.XiangmuProgressInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.widget.ImaginaryLineView;
import com.example.boju.widget.ProgressView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 * **/
public class MyXiangmuDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;

    @BindView(R.id.tv_common_title_right)
    TextView tv_common_title_right;

    @BindView(R.id.progress_view)
    ProgressView progress_view;

    @BindView(R.id.rcl_xiangmu_details)
    RecyclerView rcl_xiangmu_details;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.tv_project_no)
    TextView tv_project_no;

    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;

    @BindView(R.id.tv_categoryshow)
    TextView tv_categoryshow;

    @BindView(R.id.tv_title)
    TextView tv_title;



    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tab_layout1)
    View tab_layout1;

    @BindView(R.id.tab_layout2)
    View tab_layout2;


    @BindView(R.id.tab_layout3)
    View tab_layout3;

    @BindView(R.id.rcl_xiangmu_pay)
    RecyclerView rcl_xiangmu_pay;

    @BindView(R.id.lineview_image)
    ImaginaryLineView lineview_image;
    @BindView(R.id.lineview_image2)
    ImaginaryLineView lineview_image2;

    /**
     * The step models handed to progress_view; setDataPosition clears and refills this same list
     * on every call.
     */
    private List<ProgressView.Model> mModels = new ArrayList<>();
    /**
     * Stays null until the details request succeeds; setDataDetails reads it without a check, so
     * it may only run after that assignment.
     */
    XiangmuInfo xiangmuInfo;
    /**
     * Defaults to 0 when the Intent carries no "project_id" extra, and that 0 is then sent to the
     * details request.
     */
    int project_id;
    /**
     * The four step labels; setDataDetails swaps in a new array for some statuses before
     * redrawing, and later calls to setDataPosition keep using that array.
     */
    String textArray[] = {"待确认","执行中","测试验收中","已完成"};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_xiangmu_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("项目详情");
        project_id = getIntent().getIntExtra("project_id",0);
        // Draws the bar with only the first step selected, so it shows something while the details
        // request is in flight.
        setDataPosition(0);
        getXiangmuInfoDetailsRequest();
        lineview_image.setLineAttribute(Color.GRAY, 2, new float[] {30,10});
        lineview_image2.setLineAttribute(Color.GRAY, 2, new float[] {30,10});
    }

    @Override
    public void initData() {
        super.initData();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//点击选中回调
                // Only positions 0 to 2 are handled; any other tab position leaves the three
                // panels as they were.
                switch(tab.getPosition()){
                    case 0:
                        tab_layout1.setVisibility(View.VISIBLE);
                        tab_layout2.setVisibility(View.GONE);
                        tab_layout3.setVisibility(View.GONE);
                        break;
                    case 1:
                        tab_layout1.setVisibility(View.GONE);
                        tab_layout2.setVisibility(View.VISIBLE);
                        tab_layout3.setVisibility(View.GONE);
                        break;
                    case 2:
                        tab_layout1.setVisibility(View.GONE);
                        tab_layout2.setVisibility(View.GONE);
                        tab_layout3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { //点击未选中回调

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//点击已选中回调

            }
        });
    }

    /**
     * Runs only from the successful details callback, after xiangmuInfo has been assigned.
     */
    private void setDataDetails(){
        tv_project_no.setText(xiangmuInfo.getProject_no());
        tv_title.setText(xiangmuInfo.getTitle());
        tv_add_time.setText(xiangmuInfo.getAdd_time());
        tv_begin_time.setText(xiangmuInfo.getBegin_time());
        tv_end_time.setText(xiangmuInfo.getEnd_time());
        tv_categoryshow.setText(xiangmuInfo.getCategoryshow());
        initWebView(xiangmuInfo.getContent());
        // Both list requests use the id returned by the server, not the project_id field read from
        // the Intent.
        dataListRequest(xiangmuInfo.getId());
        dataListPayRequest(xiangmuInfo.getId());
        // The status picks the labels and how many steps are selected. For example, status 3 swaps
        // the third label and calls position 2, so steps 0 to 2 are selected and step 3 is not.
        // Statuses 4 and 5 end at position 3, so all four steps are selected, and 5 also replaces
        // the last label. Statuses 0 and 1 keep the current array. Any other value leaves the
        // step-0 bar drawn in initView.
        switch (xiangmuInfo.getStatus()) {
            case 0:
                setDataPosition(xiangmuInfo.getStatus());
                break;
            case 1:
                setDataPosition(xiangmuInfo.getStatus());
                break;
            case 2:
                textArray = new String[]{"待确认","执行中","测试验收中","已完成"};
                setDataPosition(xiangmuInfo.getStatus());
                break;
            case 3:
                // 暂停
                textArray = new String[]{"待确认","执行中","暂停","已完成"};
                setDataPosition(2);
                break;
            case 4:

                textArray = new String[]{"待确认","执行中","测试验收中","已完成"};
                setDataPosition(xiangmuInfo.getStatus());
                // This second call redraws the bar, so only position 3, with every step selected,
                // remains on screen.
                setDataPosition(3);
                break;
            case 5:
                // 注销
                textArray = new String[]{"待确认","执行中","测试验收中","已注销"};
                setDataPosition(3);
                break;


        }
    }


    @Override
    @OnClick({R.id.common_iv_back, R.id.tv_common_title_right})
    public void onClick(View view) {
        // Back closes the screen; the title-right text opens MyXiangmuCompanyActivity with no
        // extras.
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_common_title_right:
                startActivity(new Intent(this,MyXiangmuCompanyActivity.class));
                break;
        }
    }
    // 进度条中 position 及之前的步骤为选中状态(143),之后为未选中状态(144)
    public void setDataPosition(int position) {
        mModels.clear();
        for (int i = 0; i < textArray.length ; i++) {
            ProgressView.Model model = new ProgressView.Model(textArray[i]);
            if (i <= position) {
                model.setState(143);
            } else {
                model.setState(144);
            }
            mModels.add(model);
        }
        progress_view.setData(mModels);
    }

    /**
     * The argument is the project's content field, and it is passed straight to loadUrl as an
     * address.
     */
    public void initWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);// 开启javascript
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        // The client is attached after loadUrl has been called, and it is used for the links
        // followed from the loaded page.
        webView.setWebViewClient(new WebViewClient() {
            // 处理拨打电话的url
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // A tel: link is handed to the system as an ACTION_VIEW Intent. Any other link is
                // loaded again in this same WebView. Returning true in both cases tells the
                // WebView not to handle the navigation itself.
                if (uri.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);
                } else {
                    view.loadUrl(uri);
                }
                return true;
            }
        });
    }

    private void getXiangmuInfoDetailsRequest(){
        // Both callbacks hide the wait dialog. Only the success path with code "0" goes on to
        // populate the screen; any other code shows the server's message.
        RetrofitClient.getInstance().postMapXiangmuInfoDetails(project_id,new BaseSubscriber<HttpResponse<XiangmuInfo>>() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyXiangmuDetailsActivity.this,e.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<XiangmuInfo> response) {
                hideWaitDialog();
                Log.i("onNext",new Gson().toJson(response));
                // A code of "0" counts as success. getCode() is called on the reply, so a reply
                // with no code would throw here.
                if(response.getCode().equals("0")){
                   xiangmuInfo = response.getData();
                   setDataDetails();
                }else {
                    Toast.makeText(MyXiangmuDetailsActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void dataListRequest(int project_id){
        RetrofitClient.getInstance().postXiangmuProgressList(project_id,new BaseSubscriber<HttpResponse<List<XiangmuProgressInfo>>>() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                Toast.makeText(MyXiangmuDetailsActivity.this,e.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XiangmuProgressInfo>> response) {
                Log.i("onNext",new Gson().toJson(response));
                if(response.getCode().equals("0")){
                    List<XiangmuProgressInfo> itemList = response.getData();
                    // A new adapter and layout manager are built for each successful reply.
                    // Turning off nested scrolling keeps the list from taking part in a parent's
                    // nested scrolling.
                    MyXiangmuProgressRclAdapter adapter = new MyXiangmuProgressRclAdapter(MyXiangmuDetailsActivity.this,itemList);
                    rcl_xiangmu_details.setAdapter(adapter);
                    rcl_xiangmu_details.setLayoutManager(new LinearLayoutManager(MyXiangmuDetailsActivity.this));
                    rcl_xiangmu_details.setNestedScrollingEnabled(false);
                }else {
                    Toast.makeText(MyXiangmuDetailsActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * This mirrors dataListRequest but fills the payment list. Neither list callback touches the
     * wait dialog.
     */
    private void dataListPayRequest(int project_id){
        RetrofitClient.getInstance().postXiangmuPayProgressList(project_id,new BaseSubscriber<HttpResponse<List<XiangmuPayProgressInfo>>>() {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                Toast.makeText(MyXiangmuDetailsActivity.this,e.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XiangmuPayProgressInfo>> response) {
                Log.i("onNext",new Gson().toJson(response));
                if(response.getCode().equals("0")){
                    List<XiangmuPayProgressInfo> itemList = response.getData();
                    MyXiangmuPayProgressRclAdapter adapter = new MyXiangmuPayProgressRclAdapter(MyXiangmuDetailsActivity.this,itemList);
                    rcl_xiangmu_pay.setAdapter(adapter);
                    rcl_xiangmu_pay.setLayoutManager(new LinearLayoutManager(MyXiangmuDetailsActivity.this));
                    rcl_xiangmu_pay.setNestedScrollingEnabled(false);
                }else {
                    Toast.makeText(MyXiangmuDetailsActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
