/*
 * Signs a user in with a mobile number and an SMS code. Tapping get-code checks the number and
 * posts a request for a LOGIN code through xUtils; when the server reports code 1, a 60-second
 * countdown starts on that text view. Tapping login checks both fields and posts them with OkHttp.
 * A successful login stores the token, uid and user name through Utils and closes the screen
 * through BaseApplication. Both requests use the progress dialog inherited from BaseActivity.
 */
package com.brisalio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.LoginResult;
import com.brisalio.bean.VCodeResult;
import com.brisalio.utils.CountDownTimerUtils;
import com.brisalio.utils.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手机号 + 短信验证码登录（与 114 登录对话框使用相同的 getCode / login114 请求）
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.login_phone_et)
    private EditText phoneEt;
    @ViewInject(R.id.login_code_et)
    private EditText codeEt;
    @ViewInject(R.id.login_get_code_tv)
    private TextView getCodeTv;
    @ViewInject(R.id.login_btn)
    private Button loginBtn;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        initTitleBar(true, "登录");
    }

    @Override
    protected void initData() {

    }

    @Event(R.id.login_get_code_tv)
    private void onGetCodeClick(View view) {
        // Trimmed so stray spaces around a pasted number don't fail the mobile-number check.
        String mobile = phoneEt.getText().toString().trim();
        if (!Utils.isMobileNO(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        getCode(mobile);
    }

    @Event(R.id.login_btn)
    private void onLoginClick(View view) {
        String mobile = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Validation runs before any request, so invalid input only shows a toast and sends
        // nothing.
        if (!Utils.isMobileNO(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        loginRequest(mobile, code);
    }

    private void getCode(String mobile) {
        dialog.show();
        RequestParams params = new RequestParams("https://api.booking.example/getCode");
        params.addBodyParameter("smsKey", "LOGIN");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("token", Utils.getToken());
        // The connect timeout is in milliseconds: 60 * 1000 is 60 seconds.
        params.setConnectTimeout(60 * 1000);
        // 不重试，避免重复发送短信
        params.setMaxRetryCount(0);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                VCodeResult vCodeResult = JSON.parseObject(result, VCodeResult.class);
                if (vCodeResult.getCode() == 1) {
                    // Counts down 60 * 1000 ms in 1000 ms ticks on getCodeTv, which is 60
                    // one-second steps.
                    new CountDownTimerUtils(getCodeTv, 60 * 1000, 1000).start();
                } else {
                    showToast(vCodeResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            // onFinished also follows success, so the dialog closes whether or not the code was
            // sent.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    private void loginRequest(String mobile, String code) {
        // An outside touch cannot dismiss the dialog during login, so the user waits for the
        // response before tapping again.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A new client is built for each login, with 60-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobile", mobile);
        builder.add("code", code);
        // Identifies the caller by the app_name string with an -Android suffix.
        builder.add("app", getString(R.string.app_name) + "-Android");
        Request request = new Request.Builder()
                .url("https://api.booking.example/login114")
                .post(builder.build())
                .build();
        // enqueue runs the call off the main thread and its callbacks arrive there too, which is
        // why every dialog and toast change below goes through runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showToast("网络错误!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the background thread. Only the parsed result is
                // handed to the UI thread, which is why loginResult is final.
                String body = response.body().string();
                final LoginResult loginResult = JSON.parseObject(body, LoginResult.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Status 1 means signed in. Any other status leaves the screen open and
                        // shows the server's message.
                        if (loginResult.getStatus() == 1) {
                            LoginResult.DataBean data = loginResult.getData();
                            Utils.saveToken(data.getToken());
                            Utils.saveUid(data.getUid());
                            Utils.saveUserName(data.getUserName());
                            showToast("登录成功");
                            BaseApplication.getInstance().finish(LoginActivity.this);
                        } else {
                            showToast(loginResult.getMsg());
                        }
                    }
                });
            }
        });
    }
}
