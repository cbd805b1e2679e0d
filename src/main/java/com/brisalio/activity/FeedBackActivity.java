/*
 * Lets the user send a free-text suggestion along with an email address. The fields are injected
 * by xUtils' @ViewInject, and the submit button reaches postData through @Event. postData requires
 * non-empty content and an address that Utils.isEmail accepts, shows the inherited dialog, then
 * posts the content with the email appended, a tag built from the app name and version code, and
 * the user token. A result of 1 shows a toast and finishes; any other result shows the server's
 * message. onFinished dismisses the dialog after every outcome.
 */
package com.brisalio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.UserResultData;
import com.brisalio.utils.Utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @ViewInject(R.id.edit_suggestion)
    private EditText edit_suggestion;
    @ViewInject(R.id.email)
    private EditText emailET;

    @Event(R.id.submitBtn)
    private void onSubmitClick(View v) {
        postData();
    }

    private void postData() {
        // The content is not trimmed, so a message of only spaces passes the emptiness check.
        String content = edit_suggestion.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Utils.showShortText(this, "内容不能为空");
            return;
        }

        String email = emailET.getText().toString();
        if (!Utils.isEmail(email)) {
            showToast(getString(R.string.email));
            return;
        }
        dialog.show();
        String token = Utils.getToken();
        RequestParams params = new RequestParams("https://feedback.clinic-portal.example/suggestion");
        params.addBodyParameter("content", content + " , [ " + email + " ]");
        // For example, version code 12 produces the app name followed by "_version:12-Android".
        params.addBodyParameter("tag", getString(R.string.app_name) + "_version:" + Utils.getVersionCode(FeedBackActivity.this) + "-Android");
        params.addBodyParameter("token", token);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String json) {
                UserResultData resultData = JSON.parseObject(json, UserResultData.class);
                if (resultData.getResult() == 1) {
                    Utils.showShortText(FeedBackActivity.this, "提交成功");
                    BaseApplication.getInstance().finish(FeedBackActivity.this);
                } else {
                    // The server's own message is shown when the result is not 1.
                    Utils.showShortText(FeedBackActivity.this, resultData.getMessage());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Utils.showShortText(FeedBackActivity.this, "网络错误!");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so dismissing here
                // covers every path.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void init() {
        // Sets the title bar text for this screen.
        initTitleBar(true, "意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_feed_back;
    }
}
