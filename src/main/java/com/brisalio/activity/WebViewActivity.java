/*
 * Displays a web page with a title inside the app. initWebView, run from init, turns on file and
 * plugin access and registers a JavaScript bridge, a WebViewClient and a download listener;
 * initData then loads either the title and URL of a HomeBannerBean.DataBean extra or the plain
 * title and url extras. A page script can call the bridge's doctor method to open
 * DoctorDetailActivity for a given id, and download links are passed on to an external viewer.
 */
package com.brisalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.HomeBannerBean;
import com.brisalio.utils.StatusBarUtils;

import org.xutils.view.annotation.Event;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleText;
    @BindView(R.id.webView)
    WebView mWebView;

    @Event(R.id.back)
    private void onBackClick(View view) {
        BaseApplication.getInstance().finish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);//更改状态栏图标颜色
    }

    @Override
    protected void init() {
        // Installs the JavaScript interface, client and download listener, which must be in place
        // before initData starts loading a URL for the first page to use them.
        initViews();
    }

    @Override
    protected void initData() {
        // A HomeBannerBean.DataBean extra takes priority; when it is absent the title and url
        // string extras are used instead.
        HomeBannerBean.DataBean dataBean = (HomeBannerBean.DataBean) getIntent().getSerializableExtra("dataBean");
        if (dataBean == null) {
            String titleTxt = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            titleText.setText(titleTxt);
            mWebView.loadUrl(url);//webView 获取资讯url
        } else {
            //dataBean不为null，说明是从首页轮播的条目传过来的
            titleText.setText(dataBean.getTitle());
            mWebView.loadUrl(dataBean.getUrl());//webView 获取资讯url
        }
    }

    private void initViews() {
        initWebView();
    }

    private void initWebView() {
        mWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Exposes the interface to page scripts as the global object test, so a page calls
        // test.doctor("12") to open that doctor's details.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "test");//给webView 添加上接口 (js 要用)
        mWebView.setWebViewClient(new MyWebViewClient());//创建WebViewClient对象 调用  setWebViewClient
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_web_view;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning the default result, false, lets the WebView load each link itself instead
            // of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on both when a page starts and when it finishes; initWebView
            // itself does not enable it.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }
        /**
         * 医生详情
         * */
        @JavascriptInterface
        public void doctor(final String did) {
            // Methods marked @JavascriptInterface run on a WebView background thread; posting to
            // mHandler, created with the activity on the main thread, starts the activity there
            // after 100 ms.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(WebViewActivity.this, DoctorDetailActivity.class);
                    // String concatenation turns a null id into the text "null" rather than a null
                    // extra.
                    intent.putExtra("yid", "" + did);
                    startActivity(intent);
                }
            }, 100);

        }

    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not saved here; the URL goes to whichever app handles ACTION_VIEW for
            // it, and if none does, startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Serves only postDelayed; handleMessage is empty because no messages are sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
