/*
 * Shows one email passed in by intent extras, with its content loaded as a URL in a WebView. For
 * received mail it reports the mail as read to the server and offers a reply button. Reply and
 * forward open MyEmailReplyActivity through one shared Intent, with a "type" extra telling them
 * apart. Delete asks for confirmation first and calls the server. On success it posts a
 * TypedMessageEvent with the mail type and list position, then finishes.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.boju.bean.TypedMessageEvent;
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyEmailDetailsActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_view)
    View ll_view;

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_user_realname)
    TextView tv_user_realname;
    @BindView(R.id.tv_to_user_realname)
    TextView tv_to_user_realname;
    @BindView(R.id.tv_categoryshow)
    TextView tv_categoryshow;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;

    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.view_huifu)
    View view_huifu;

    /**
     * Filled from the Serializable intent extra in initView; every later step reads from it, so
     * the screen needs that extra to be present.
     */
    MyEmailInfo myEmailInfo;
    /**
     * Compared with equals in several places, so it must be non-null; it is also sent with the
     * delete request and posted in the delete event.
     */
    String email_type;  //邮件类型 received：收件箱

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_email_details;
    }


    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("邮件详情");

        myEmailInfo = (MyEmailInfo) getIntent().getSerializableExtra("myEmailInfo");
        // Index of this email in the caller's list, defaulting to 0; it is only echoed back in the
        // delete event.
        position = getIntent().getIntExtra("position", 0);
        email_type = getIntent().getStringExtra("email_type");

        setDataDetails();
    }


    @Override
    public void initData() {
        super.initData();
        // One Intent serves both reply and forward; each tap overwrites the email extra and the
        // "type" extra (0 reply, 1 forward) before starting.
        intentReply = new Intent(this, MyEmailReplyActivity.class);
    }

    /**
     * 设置邮件详情信息
     */
    private void setDataDetails() {
        // The email's content field is the address the WebView loads, so url must be set before
        // initWebView reads it.
        url = myEmailInfo.getContent();
        initWebView();

        tv_title.setText(myEmailInfo.getTitle());
        tv_user_realname.setText("发件人：" + myEmailInfo.getUser_realname());
        tv_to_user_realname.setText("收件人：" + myEmailInfo.getTo_user_realname());
        tv_categoryshow.setText("邮件类型：" + myEmailInfo.getCategoryshow());
        tv_add_time.setText("发送时间：" + myEmailInfo.getAdd_time());
        // Only received mail is reported as read and offers a reply; other types hide the reply
        // button and view_huifu.
        if(email_type.equals("received")){
            readRequest(myEmailInfo.getId());//通知服务器阅读
        }

        if(email_type.equals("received")){
            tv_reply.setVisibility(View.VISIBLE);
            view_huifu.setVisibility(View.VISIBLE);
        }else {
            tv_reply.setVisibility(View.GONE);
            view_huifu.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Webview
     */
    public void initWebView() {
        // JavaScript is on and file access, including from file URLs, is off. Caching is disabled,
        // so each open fetches the content again. Pages are fitted to the screen width in a single
        // column.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);//显示数据

        //在webview里面行为操作及加载过程监听
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links go to the system as an ACTION_VIEW intent, while every other link
                // loads inside this same WebView. Returning true stops the WebView from also
                // loading the link itself.
                if (url.startsWith("tel:")) {//设置拨打电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // ll_view is visible between onPageStarted and onPageFinished, so it covers each
                // page load, including links followed inside the view.
                ll_view.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ll_view.setVisibility(View.VISIBLE);
            }
        });
    }

    int position;
    Intent intentReply;
    /**
     * Starts as true, so the first tap on tv_details shows ll_user_details and the next tap hides
     * it again.
     */
    boolean isClose = true;

    @BindView(R.id.ll_user_details)
    View ll_user_details;


    String url;

    @Override
    @OnClick({R.id.common_iv_back, R.id.tv_reply, R.id.tv_forward, R.id.tv_details, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_reply://回复
                intentReply.putExtra("myEmailInfo", myEmailInfo);
                intentReply.putExtra("type", 0);
                startActivity(intentReply);
                break;
            case R.id.tv_forward://转发
                intentReply.putExtra("myEmailInfo", myEmailInfo);
                intentReply.putExtra("type", 1);
                startActivity(intentReply);
                break;
            case R.id.tv_details://查看发件人详细信息
                if (isClose) {
                    ll_user_details.setVisibility(View.VISIBLE);
                    isClose = false;
                } else {
                    ll_user_details.setVisibility(View.GONE);
                    isClose = true;
                }
                break;
            case R.id.tv_delete://删除
                DialogHelp.getConfirmDialog(this, "操作", "确定要删除此项邮件吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms; the dialog is cancelled at once while
                        // the request runs on its own.
                        deleteRequest(myEmailInfo.getId(), position);//删除邮件
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 删除邮件
     */
    private void deleteRequest(int mail_id, int position) {
        // The position parameter carries the same value as the field of that name.
        RetrofitClient.getInstance().postMapEmailDelete(mail_id, email_type, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyEmailDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    Toast.makeText(MyEmailDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    // Posts the mail type and list position so subscribers learn which box and
                    // which row were deleted, then closes this screen.
                    EventBus.getDefault().post(new TypedMessageEvent<Integer>(email_type, position));
                    finish();
                } else {
                    Toast.makeText(MyEmailDetailsActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    /**
     * 阅读邮件
     */
    private void readRequest(int mail_id) {
        // Marks the mail read, with the wait dialog shown and hidden as in the other requests; a
        // success code triggers nothing further.
        RetrofitClient.getInstance().postMapEmailRead(mail_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(MyEmailDetailsActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                }
            }
        });
        showWaitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
