package com.brisalio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brisalio.R;
import com.brisalio.basis.BaseActivity;
import com.brisalio.utils.URLProtocol;

import org.xutils.view.annotation.ViewInject;

/**
 * 热点头条 / 资讯详情：按 id 在 WebView 中打开详情页
 */
public class HotDetailActivity extends BaseActivity {
    @ViewInject(R.id.hot_detail_webView)
    private WebView mWebView;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hot_detail;
    }

    @Override
    protected void init() {
        initTitleBar(true, "资讯详情");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 详情页里的链接仍在本界面打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(URLProtocol.POPULAR_ACTIVITIES_DETAIL + getIntent().getStringExtra("id"));
    }
}
