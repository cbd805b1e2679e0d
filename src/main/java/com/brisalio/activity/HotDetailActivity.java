/*
 * Reuses WebViewActivity's title and web view to show one news item, loading the detail address
 * with the intent's "id" extra appended.
 */
package com.brisalio.activity;

import com.brisalio.utils.URLProtocol;

/**
 * 热点头条 / 资讯详情：按 id 打开详情页的 WebViewActivity（页面里的“预约医生”链接同样可用）
 */
public class HotDetailActivity extends WebViewActivity {

    @Override
    protected void initData() {
        titleText.setText("资讯详情");
        mWebView.loadUrl(URLProtocol.POPULAR_ACTIVITIES_DETAIL + getIntent().getStringExtra("id"));
    }
}
