/*
 * Shows one quote's details, driven by the offer_id from the Intent. Its detail response fills the
 * text fields, loads the content into a WebView, sets a four-step progress bar from the status,
 * requests the progress list and decides whether the complete button shows. The complete button
 * posts a completion request and, on success, reloads the details so the status and button
 * refresh. The header's add icon opens MyQGBaojiaProgressAddActivity with request code 111, and a
 * result of 200 for that code reloads only the progress list. A tab bar switches between two
 * content panes.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.MyBaojiaProgressRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.BaojiaInfo;
import com.example.boju.bean.BaojiaProgressInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.ImaginaryLineView;
import com.example.boju.widget.ProgressView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyQGBaojiaDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_name)     TextView tv_common_title_name;
    @BindView(R.id.iv_common_right)     ImageView iv_common_right;
    @BindView(R.id.btn_success)     TextView btn_success;
    @BindView(R.id.tv_offer_no)     TextView tv_offer_no;
    @BindView(R.id.tv_time)     TextView tv_time;
    @BindView(R.id.tv_title)     TextView tv_title;
    @BindView(R.id.tv_add_time)     TextView tv_add_time;
    @BindView(R.id.tv_categoryshow)     TextView tv_categoryshow;
    @BindView(R.id.webView)     WebView webView;
    @BindView(R.id.rcl_baojia_progress)     RecyclerView rcl_baojia_progress;
    @BindView(R.id.tab_layout1)     View tab_layout1;
    @BindView(R.id.tab_layout2)     View tab_layout2;
    @BindView(R.id.lineview_image)     ImaginaryLineView lineview_image;
    @BindView(R.id.tablayout)     TabLayout tablayout;
    @BindView(R.id.progress_view)     ProgressView progress_view;
    private List<ProgressView.Model> mModels = new ArrayList<>();
    /**
     * Defaults to 0 when the Intent carries no offer_id. This value, not the id in the response,
     * is used for the completion request and for reloads after adding progress.
     */
    int offer_id;
    /**
     * Compared with "main" in setDataDetails to hide the complete button; getStringExtra gives
     * null when the extra is absent.
     */
    String type;
    /**
     * Null until the first successful detail response. setDataDetails reads it without a check, so
     * it must run only after that response is stored.
     */
    private BaojiaInfo baojiaInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qg_baojia_details;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("报价详情");
        iv_common_right.setImageResource(R.mipmap.my_add);
        offer_id = getIntent().getIntExtra("offer_id",0);
        type = getIntent().getStringExtra("type");
        // Draws the bar with only the first step reached, so it has content while the request is
        // pending.
        setDataPosition(0);
        getBaojiaInfoDetailsRequest();
        lineview_image.setLineAttribute(Color.GRAY,2, new float[]{30, 10});
    }
    private void setDataDetails(){
        tv_offer_no.setText(baojiaInfo.getOffer_no());
        tv_time.setText(baojiaInfo.getComplete_time());
        tv_title.setText(baojiaInfo.getTitle());
        tv_add_time.setText(baojiaInfo.getAdd_time());
        tv_categoryshow.setText(baojiaInfo.getCategoryshow());
        initWebView(baojiaInfo.getContent());
        // Status is 1-based while steps are 0-based: status 3 gives position 2, marking the first
        // three steps as reached.
        setDataPosition(baojiaInfo.getStatus()-1);
        // The list request uses the id from the response rather than the field offer_id.
        dataListRequest(baojiaInfo.getId());
        int statues = baojiaInfo.getStatus();
        // The type check wins over status: a "main" screen never shows the button, and any other
        // screen shows it only at status 3.
        if(!StringUtil.isEmpty(type)&&type.equals("main")){
            btn_success.setVisibility(View.GONE);
        }else if(statues==3){
            btn_success.setVisibility(View.VISIBLE);
        }else {
            btn_success.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        super.initData();
        // Visibility changes only on selection, so the panes keep their layout state until the
        // user picks a tab; the third tab hides both panes.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        tab_layout1.setVisibility(View.VISIBLE);
                        tab_layout2.setVisibility(View.GONE);
                        break;
                    case 1:
                        tab_layout1.setVisibility(View.GONE);
                        tab_layout2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tab_layout1.setVisibility(View.GONE);
                        tab_layout2.setVisibility(View.GONE);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    @OnClick({R.id.common_iv_back ,R.id.iv_common_right  ,R.id.btn_success})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_success:
                putBaojiaStatuesRequest();
                break;
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.iv_common_right:
                Intent intent = new Intent(this,MyQGBaojiaProgressAddActivity.class);
                intent.putExtra("offer_id",offer_id);
                // Request code 111 is matched in onActivityResult to refresh the progress list.
                startActivityForResult(intent,111);
                break;
        }
    }

    /**
     * Rebuilds the list on each call because mModels is shared and handed to progress_view again.
     * For position 1, the first two steps get state 143 and the rest 144. Position -1, from status
     * 0, marks none, and 3 or more marks all four.
     */
    public void setDataPosition(int position) {

        mModels.clear();
        String[] textArray = new String[]{"待核算", "核算中","已报价", "已结束"};
        for (int i = 0; i < textArray.length; i++) {
            ProgressView.Model model = new ProgressView.Model(textArray[i]);
            // steps up to the current position are shown as reached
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
     * The argument is the content field of the detail response, passed straight to loadUrl.
     * LOAD_NO_CACHE makes each load skip the cache and go to the network.
     */
    public void initWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
// 自适应屏幕
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")){ //电话监听
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else {
                    view.loadUrl(url);
                }

                return true;
            }
        });


    }
    private void getBaojiaInfoDetailsRequest(){
        RetrofitClient.getInstance().postMapbaojiaInfoDetails( offer_id, new BaseSubscriber<HttpResponse<BaojiaInfo>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyQGBaojiaDetailsActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<BaojiaInfo> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Code "0" marks success; any other code shows the server's message and leaves the
                // screen unchanged.
                if(httpResponse.getCode().equals("0")){
                    baojiaInfo = httpResponse.getData();
                    // setDataDetails also starts the progress-list request, so the two requests
                    // run one after the other.
                    setDataDetails();
                }else {

                    Toast.makeText(MyQGBaojiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The parameter hides the field of the same name.
     */
    private void dataListRequest(int offer_id){
        RetrofitClient.getInstance().postBaojiaProgressList(offer_id, new BaseSubscriber<HttpResponse<List<BaojiaProgressInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(MyQGBaojiaDetailsActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<BaojiaProgressInfo>> httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                if(httpResponse.getCode().equals("0")){
                    List<BaojiaProgressInfo> dataList = httpResponse.getData();
                    // A new adapter and layout manager are set on each success, so a reload
                    // replaces the whole list. Nested scrolling is off so the list does not scroll
                    // on its own inside its parent.
                    rcl_baojia_progress.setAdapter(new MyBaojiaProgressRclAdapter(MyQGBaojiaDetailsActivity.this,dataList));
                    rcl_baojia_progress.setLayoutManager(new LinearLayoutManager(MyQGBaojiaDetailsActivity.this));
                    rcl_baojia_progress.setNestedScrollingEnabled(false);
                }else {

                    Toast.makeText(MyQGBaojiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The wait dialog is shown after the request is started. On an error or a non-zero code it is
     * hidden here; on success it stays up until the detail reload's own callbacks hide it.
     */
    private void putBaojiaStatuesRequest(){
        RetrofitClient.getInstance().postMapPutOfferComplete( offer_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyQGBaojiaDetailsActivity.this,responeThrowable.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                Log.i("onNext", new Gson().toJson(httpResponse));
                if(httpResponse.getCode().equals("0")){
                    Toast.makeText(MyQGBaojiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    getBaojiaInfoDetailsRequest();
                }else {
                    hideWaitDialog();
                    Toast.makeText(MyQGBaojiaDetailsActivity.this,httpResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 for request 111 triggers the refresh; other results, including a
        // cancel, change nothing.
        if(resultCode == 200&&requestCode==111){
            dataListRequest(offer_id);
        }
    }
}
