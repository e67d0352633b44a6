/*
 * initView reads both intent extras and hands the URL to initWebView, which sets up scripting,
 * image loading and page scaling, attaches a client, and then loads the page. The @BindView fields
 * and the @OnClick handler depend on ButterKnife binding against the layout returned by
 * getLayoutId. The only click handled is the back icon, which finishes the screen.
 */
package com.example.boju.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;

/**
 * Shows the page of the "url" extra in a WebView, under the "title" extra.
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText(getIntent().getStringExtra("title"));
        initWebView(getIntent().getStringExtra("url"));
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 初始化Webview
     */
    public void initWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // With a wide viewport plus overview mode, the page is laid out at the width its viewport
        // asks for. It is then zoomed out so that width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Links open inside this WebView rather than in another browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true tells WebView the
                // navigation was handled here. Returning false would also keep it in this view,
                // while loading the URL directly.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);//显示数据
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
