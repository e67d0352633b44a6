/*
 * Shows one email so the user can reply to it or forward it, as chosen by the "type" intent extra,
 * and renders the email body in a WebView. initView reads the extras, sets the title and which
 * inputs show, then calls setDataDetails to fill the sender name and load the body. The send
 * button in the title bar calls replyRequest or forwardRequest by type. Forwarding needs a
 * recipient picked on the contacts screen, whose result arrives in onActivityResult and sets
 * relay_user_id. On success code "0" both requests post a "sendUpdate" event, close the email
 * details screen and finish this one.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.AppManager;
import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TypedMessageEvent;
import com.example.boju.bean.MyEmailInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.PropertyUtil;
import com.example.boju.utils.StringUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MyEmailReplyActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;//标题
    @BindView(R.id.tv_common_title_right)
    TextView tv_common_title_right;//右上角
    @BindView(R.id.tv_receive_name)
    TextView tv_receive_name;//接收人
    @BindView(R.id.tv_send_name)
    TextView tv_send_name;//发件人姓名
    @BindView(R.id.et_content_reply)
    EditText et_content_reply;//回复内容

    @BindView(R.id.webView)
    WebView webView;//邮件内容
    @BindView(R.id.ll_received)
    View ll_received;//收件人布局
    @BindView(R.id.ll_send)
    View ll_send;//发件人布局

    /**
     * Email passed in under the "myEmailInfo" extra. Its id keys both requests, and its content is
     * loaded into the WebView. In reply mode its user_realname fills the recipient. initView uses
     * it with no null check, so the extra must be present.
     */
    MyEmailInfo myEmailInfo;
    /**
     * Any value other than 0 is handled as forward, and a missing extra falls back to 0, which
     * means reply.
     */
    int type;//类型0：回复 1:转发
    /**
     * Id of the forward recipient, set only from the contacts result. It stays 0 until a pick is
     * made, and forwardRequest sends it as it stands.
     */
    int relay_user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_emailreply;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_right.setText("发送");
        tv_common_title_right.setVisibility(View.VISIBLE);

        // The extras must be read before the branch below and before setDataDetails, which both
        // depend on them.
        myEmailInfo=(MyEmailInfo)getIntent().getSerializableExtra("myEmailInfo");
        type=getIntent().getIntExtra("type",0);

        // Both modes show the recipient row. In reply mode the recipient is fixed to the original
        // sender and a reply box is shown. In forward mode the name is tappable to pick someone
        // and no text is sent.
        if(type==0){//回复
            tv_common_title_name.setText("回复邮件");
            ll_received.setVisibility(View.VISIBLE);
            tv_receive_name.setClickable(false);
            tv_receive_name.setText(myEmailInfo.getUser_realname());
            et_content_reply.setVisibility(View.VISIBLE);
        }else{//转发
            tv_common_title_name.setText("转发邮件");
            tv_receive_name.setClickable(true);
            ll_received.setVisibility(View.VISIBLE);
            et_content_reply.setVisibility(View.GONE);
        }
        // Runs last because it reads myEmailInfo, assigned above.
        setDataDetails();
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void setDataDetails(){

        // The sender line shows the "realname" value held by PropertyUtil, not any field of the
        // email.
        String realName=PropertyUtil.getPropertyUtil().getProperty("realname");

        tv_send_name.setText(realName);

        initWebView(myEmailInfo.getContent());

    }

    @Override
    @OnClick({R.id.common_iv_back, R.id.tv_common_title_right, R.id.tv_receive_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_common_title_right:
                if(type==0){//回复
                    replyRequest();
                }else{//转发
                    forwardRequest();
                }
                break;
            case R.id.tv_receive_name:
                // Request code 111 must match the check in onActivityResult. The "emailReply"
                // extra tells the contacts screen who opened it.
                Intent intent = new Intent(this, MyTongxunluActivity.class);
                intent.putExtra("type","emailReply");
                startActivityForResult(intent, 111);
                break;

        }
    }

    public void initWebView(String content) {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);   //支持js
        settings.setLoadsImagesAutomatically(true);  //加载图片
        settings.setSupportZoom(false);     //是否可以缩放，默认true
        settings.setBuiltInZoomControls(false); //不显示内置缩放控件
        settings.setUseWideViewPort(true);  //H5的一些属性值读取出来（如手机屏幕分辨率），从而达到webview的界面适配
        settings.setLoadWithOverviewMode(true); //和上面方法一块设置，可以实现webview的界面自适应
        settings.setAllowFileAccess(false);  //不允许访问本地文件数据
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //不缓存

        // The email content string is passed to loadUrl, so it is loaded as an address rather than
        // injected as inline HTML.
        webView.loadUrl(content);
        WebViewClient webViewClient = new WebViewClient() {

            // tel: links are handed to the system as an ACTION_VIEW intent, and every other link
            // is loaded inside this same WebView. Returning true marks the navigation as handled
            // in both cases.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                //处理 tel 类型，交给系统拨号
                if (uri.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(uri));
                    MyEmailReplyActivity.this.startActivity(intent);
                } else
                    view.loadUrl(uri);
                return true;
            }

        };
        webView.setWebViewClient(webViewClient);
    }

    //回复邮件
    private void replyRequest() {
        // The reply text is required. Input that StringUtil.isEmpty rejects shows a toast and
        // sends nothing.
        String content_reply=et_content_reply.getText().toString();
        if(StringUtil.isEmpty(content_reply)){
            Toast.makeText(this,"请输入回复内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // Posts the email id and the reply text. The wait dialog is shown once the call is set up
        // and is hidden in both onError and onNext.
        RetrofitClient.getInstance().postMapEmailReply(myEmailInfo.getId(),content_reply, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyEmailReplyActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse data) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(data));
                // Only code "0" counts as success. Any other code shows the server message and
                // keeps the screen open, so the user can edit the reply and send it again.
                if (data.getCode().equals("0")) {
                    Toast.makeText(MyEmailReplyActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();

                    // Tells any EventBus subscriber listening for "sendUpdate" that a mail went
                    // out, before the screens close.
                    EventBus.getDefault().post(new TypedMessageEvent<>("sendUpdate",0));

                    //关闭邮件详情界面
                    AppManager.getAppManager().finishActivity(MyEmailDetailsActivity.class);

                    MyEmailReplyActivity.this.finish();
                } else {
                    Toast.makeText(MyEmailReplyActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }

    //转发邮件
    private void forwardRequest() {
        // The check uses the displayed recipient name, not relay_user_id. It is empty until
        // onActivityResult sets it, because forward mode never fills it in initView.
        String send_user=tv_receive_name.getText().toString();
        if(StringUtil.isEmpty(send_user)){
            Toast.makeText(this,"请选择收件人",Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the email id with the picked recipient id. Success and error handling are the same
        // as in replyRequest.
        RetrofitClient.getInstance().postMapEmailForward(myEmailInfo.getId(),relay_user_id, new BaseSubscriber<HttpResponse>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                hideWaitDialog();
                Toast.makeText(MyEmailReplyActivity.this, e.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse data) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(data));
                if (data.getCode().equals("0")) {
                    Toast.makeText(MyEmailReplyActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();

                    EventBus.getDefault().post(new TypedMessageEvent<>("sendUpdate",0));

                    //关闭邮件详情界面
                    AppManager.getAppManager().finishActivity(MyEmailDetailsActivity.class);

                    MyEmailReplyActivity.this.finish();
                } else {
                    Toast.makeText(MyEmailReplyActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        showWaitDialog();
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 111 is accepted. Any other result leaves the recipient
        // name and id unchanged. For example, a pick returning send_user_id 57 sets relay_user_id
        // to 57, and a missing id gives 0.
        if(resultCode==200&&requestCode==111){
            String send_user=data.getStringExtra("send_user");
            relay_user_id=data.getIntExtra("send_user_id",0);
            tv_receive_name.setText(send_user);
        }
    }
}
