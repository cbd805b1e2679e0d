/*
 * Shows one appointment order and lets the user comment on it, book again or cancel it. initData
 * gets the Order either from the launching Intent or by POSTing an orderId to orderDetail. Either
 * way it then calls initViews, which fills the labels and chooses the action button's caption, and
 * requestData, which looks up the pick-up address. The shared field order must be set before
 * onActionClick runs. That handler uses the same duty-date cutoff as initViews to pick one of
 * three branches: a comment screen, a rebooking screen, or a two-dialog cancel flow ending in
 * cancelMyOrder. If the server asks for a new login, a credential dialog posts to login114 and
 * stores the returned token. That dialog can also request an SMS code, after which a countdown
 * disables the request link.
 */
package com.brisalio.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.LoginResult;
import com.brisalio.bean.Order;
import com.brisalio.bean.OrderDetail;
import com.brisalio.bean.OtherResult;
import com.brisalio.bean.VCodeResult;
import com.brisalio.callback.CallbackManager;
import com.brisalio.callback.CallbackType;
import com.brisalio.utils.Utils;

import java.io.IOException;
import java.util.Date;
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

public class OrderDetailActivity extends BaseActivity {

    /**
     * Pick-up address from the hospital lookup. It is set only when the returned name matches the
     * order's hospital, so the copy icon does nothing until then.
     */
    private String address;
    @ViewInject(R.id.hospitalTv)
    private TextView hospitalTv;
    @ViewInject(R.id.orderIdTv)
    private TextView orderIdTv;
    @ViewInject(R.id.department_tv)
    private TextView department_tv;
    @ViewInject(R.id.zhuyiLL)
    private LinearLayout noticeLayout;
    @ViewInject(R.id.zhuyiLL2)
    private LinearLayout addressNoticeLayout;
    @ViewInject(R.id.patient_name_tv)
    private TextView patient_name_tv;
    @ViewInject(R.id.fee_tv)
    private TextView fee_tv;
    @ViewInject(R.id.address_tv)
    private TextView address_tv;
    @ViewInject(R.id.get_order_tv)
    private TextView get_order_tv;
    @ViewInject(R.id.doctor_tv)
    private TextView doctor_tv;
    @ViewInject(R.id.offTime_tv)
    private TextView offTime_tv;
    @ViewInject(R.id.dutydate_tv)
    private TextView dutydate_tv;
    @ViewInject(R.id.btn_action)
    private Button actionBtn;
    @ViewInject(R.id.cancelRL)
    private RelativeLayout cancelRL;
    /**
     * The order being shown. It is filled from the Intent extra or from the orderDetail response,
     * and onActionClick reads it without a null check.
     */
    Order order;
    /**
     * Optional Intent extra. When it is non-empty, initViews skips all action-button and
     * cancel-area setup.
     */
    private String hidden;
    /**
     * True when the screen was opened with only an orderId. It selects the network load path in
     * initData and the back-key behaviour in onKeyDown.
     */
    private boolean request;
    private String orderId;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_order_detail;
    }

    @Event(R.id.copyIv)
    private void onCopyClick(View view) {
        // Calls copyText, which returns early on a null or empty address, so nothing is copied
        // before a matching address arrives.
        copyText(address);
    }

    private void copyText(String copiedText) {
        if (TextUtils.isEmpty(copiedText)) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text matters for pasting.
        ClipData mClipData = ClipData.newPlainText(null, copiedText);
        cm.setPrimaryClip(mClipData);
        showToast("已复制：" + copiedText);
    }

    @Event(R.id.btn_action)
    private void onActionClick(View view) {
        // Cutoff offset from the parsed duty date: 18 h (64,800,000 ms) by default, or 11.5 h
        // (41,400,000 ms) when the session is 上午 (morning). If Utils.stringToDate yields midnight,
        // a morning visit passes its cutoff at 11:30 that day. This must stay in step with the
        // same calculation in initViews, which sets the button caption this handler acts on.
        long time = 18 * 60 * 60 * 1000;
        if ("上午".equals(order.getAmpm()))
            time = 11 * 60 * 60 * 1000 + 30 * 60 * 1000;
        // After the cutoff, an uncommented order goes to the comment screen and a commented one to
        // rebooking. Before the cutoff, a cancellable order opens the cancel dialog and any other
        // order goes to rebooking.
        if (Utils.stringToDate(order.getDutyDate()).getTime() + time < new Date().getTime()) {
            // getCommented is compared with equals(1), so a boxed Integer 1 counts as commented,
            // and any other value (including a different type) counts as not commented.
            if (!order.getCommented().equals(1)) {
                pushActivity();
            } else {
                orderAgain();
            }
        } else {
            if (!order.isCanCancel()) {
                orderAgain();
            } else {
                cancelOrder(order);
            }
        }
    }

    private void orderAgain() {
        // Orders flagged by getIs_gua_hao reopen the doctor's page keyed by doctor id. Other
        // orders open the duty-source list for the hospital and department, with the hospital
        // image URL built from the hospital id.
        if(order.getIs_gua_hao()) {
            Intent intent = new Intent(this,DoctorDetailActivity.class);
            intent.putExtra("yid",order.getDocid()+"");
            intent.putExtra("hospitalName",order.getHospitalName());
            intent.putExtra("departmentName",order.getDepartmentName());
            intent.putExtra("hospitalId",order.getHospitalId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, DutySourcesActivity.class);
            // The hospital id is passed twice, under localHospitalId and hospitalId, both as
            // strings.
            intent.putExtra("localHospitalId", order.getHospitalId() + "");
            intent.putExtra("hospitalId", order.getHospitalId() + "");
            intent.putExtra("departmentName", order.getDepartmentName());
            intent.putExtra("departmentId", order.getDepartmentId() + "");
            intent.putExtra("hospitalName", order.getHospitalName());
            intent.putExtra("hospital_url", "http://img.114yygh.com/naja/hospital/" + order.getHospitalId() + ".jpg");
            startActivity(intent);
        }

    }

    private void pushActivity() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hospitalUrl", "http://img.114yygh.com/naja/hospital/" + order.getHospitalId() + ".jpg");
        // Request code 200 is what onActivityResult checks to recognise a return from the comment
        // screen.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 211 from request 200 locks the button. It is relabelled 已评价 (commented) and
        // disabled, so the user cannot comment twice from this screen.
        if (resultCode == 211 && requestCode == 200) {
            actionBtn.setText("已评价");
            actionBtn.setEnabled(false);
            actionBtn.setClickable(false);
            actionBtn.setBackgroundResource(R.drawable.custom_corner_enabled_button);
        }
    }


    @Override
    protected void init() {
        initTitleBar(true, "预约详情");
    }

    @Override
    protected void initData() {
        // Defaults to false, so a plain launch expects a Serializable "order" extra instead of an
        // orderId.
        request = getIntent().getBooleanExtra("request", false);
        if (request) {
            orderId = getIntent().getStringExtra("orderId");
            requestOrderData();
        }else {
            order = (Order) getIntent().getSerializableExtra("order");
            hidden = getIntent().getStringExtra("hidden");
            String title = getIntent().getStringExtra("title");
            // An optional title extra replaces the 预约详情 title that init set.
            if (title != null) titleBar.setTitle(title);
            initViews(order);
            requestData(order);
        }
    }

    /**
     * Sends the hospital name as the id parameter. Both callbacks first hide the address notice
     * and show the general notice, then swap them only on a status-1 reply whose data.name equals
     * the order's hospital name.
     */
    private void requestData(final Order order) {
        dialog.show();
        RequestParams params = new RequestParams("http://www.backend.example/wap.php?op=get_hospital_address");
        params.addQueryStringParameter("id", order.getHospitalName());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                addressNoticeLayout.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);
                try {
                    int state = jsonObject.getIntValue("status");
                    if (state == 1) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String hName = dataJson.getString("name");
                        // A name mismatch, a non-1 status or any parse exception all fall back to
                        // the fixed text 门诊大厅 (outpatient hall).
                        if (hName.equals(order.getHospitalName())) {
                            address = dataJson.getString("address");
                            address_tv.setText("取号地点： " + address);
                            addressNoticeLayout.setVisibility(View.VISIBLE);
                            noticeLayout.setVisibility(View.GONE);
                        } else
                            address_tv.setText("取号地点： " + "门诊大厅");
                    } else {
                        address_tv.setText("取号地点： " + "门诊大厅");
                    }
                } catch (Exception e) {
                    address_tv.setText("取号地点： " + "门诊大厅");
                }
            }

            // The progress dialog is dismissed in onError, onCancelled and onFinished, so it
            // closes on every outcome.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the stored token and orderId. Only result 1 sets order and runs initViews and
     * requestData; any other result leaves the labels empty.
     */
    private void requestOrderData() {
        dialog.show();
        RequestParams params = new RequestParams("https://gh.backend.example/orderDetail");
        params.addBodyParameter("token", Utils.getToken());
        params.addBodyParameter("orderId", orderId+"");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                // The reply is parsed straight into OrderDetail; getObj supplies the Order used
                // from here on.
                OrderDetail detail = JSON.parseObject(result, OrderDetail.class);
                if (detail.getResult() == 1) {
                    order = detail.getObj();
                    initViews(order);
                    requestData(order);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    private void initViews(Order order) {
        hospitalTv.setText("就诊医院： " + order.getHospitalName());
        orderIdTv.setText("预约号： " + order.getRecognitionCode());
        department_tv.setText("就诊科室： " + order.getDepartmentName());
        patient_name_tv.setText("就诊人： " + order.getPatientName());
        // An empty fee shows 以医院为准 (as set by the hospital). Otherwise a fixed newline-plus-tabs
        // run is removed from the fee text.
        if (TextUtils.isEmpty(order.getFee()))
            fee_tv.setText("医事服务费： " + "以医院为准");
        else
            fee_tv.setText("医事服务费： " + order.getFee().replace("\n\t\t\t\t\t\t\t\t\t\t", ""));
        // Without an offer time, the pick-up window is chosen by session: 8:00–10:00 for 上午,
        // 13:00–16:00 otherwise. getAmpm is dereferenced here, so it must not be null.
        if (TextUtils.isEmpty(order.getOfferTime())) {
            if(order.getAmpm().equals("上午"))
                get_order_tv.setText("取号时间： " + "当日8:00-10:00取号");
            else
                get_order_tv.setText("取号时间： " + "当日13:00-16:00取号");
        }
        else
            get_order_tv.setText("取号时间： " + order.getOfferTime());
        dutydate_tv.setText("就诊时间： " + order.getDutyDate() + " " + order.getAmpm());
        // The stop time is always shown as 16:30, whatever the order holds.
        offTime_tv.setText("停挂时间： " + "16:30");
        if (TextUtils.isEmpty(order.getDoctorTitle())) {
            // With no doctor title, the doctor row is hidden entirely rather than shown blank.
            doctor_tv.setVisibility(View.GONE);
        } else
            doctor_tv.setText("医生姓名： " + order.getDoctorTitle());
        boolean canCancel = order.isCanCancel();
        if (TextUtils.isEmpty(hidden)) {
            // Same cutoff rule as onActionClick. After the cutoff the caption is 再次预约 (book again)
            // if already commented, else 马上评价 (comment now). Before it, a non-cancellable order
            // shows 再次预约 and a cancellable one keeps the layout's default caption.
            long time = 18 * 60 * 60 * 1000;
            if ("上午".equals(order.getAmpm()))
                time = 11 * 60 * 60 * 1000 + 30 * 60 * 1000;
            // The cancel area is made visible on every path through this block.
            cancelRL.setVisibility(View.VISIBLE);
            if (Utils.stringToDate(order.getDutyDate()).getTime() + time < new Date().getTime()) {
                cancelRL.setVisibility(View.VISIBLE);
                if(order.getCommented().equals(1)){
                    actionBtn.setText("再次预约");
                }else
                    actionBtn.setText("马上评价");

            } else {
                if (!canCancel) {
                    actionBtn.setText("再次预约");
                } else {
                    cancelRL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void cancelOrder(final Order order) {
        // The confirmation lists hospital, department and duty date plus session, one per line, so
        // the user can check which booking they are dropping.
        String content = "就诊医院：" + order.getHospitalName() + "\n"
                + "就诊科室：" + order.getDepartmentName() + "\n"
                + "就诊时间：" + order.getDutyDate() + " " + order.getAmpm();
        new MaterialDialog.Builder(this)
                .title("取消号源提示")
                .content(content)
                .positiveText("确定")
                .negativeText("不取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Confirming does not cancel yet; it opens a second dialog to collect a
                        // reason.
                        showCancelReasonDialog(order);
                    }
                }).show();

    }

    private void showCancelReasonDialog(final Order order) {
        new MaterialDialog.Builder(this)
                .title("取消原因")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请填写取消原因", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // is114 is sent as "is114" for orders whose getIs_gua_hao is false and as
                        // an empty string otherwise.
                        cancelAction(order, !order.getIs_gua_hao() ? "is114" : "", input.toString());
                    }
                }).show();
    }

    private void cancelAction(Order order, String is114, String reason) {
        dialog.show();
        RequestParams params = new RequestParams("https://gh.backend.example/cancelMyOrder");
        params.addBodyParameter("token", Utils.getToken());
        params.addBodyParameter("hospitalId", order.getHospitalId());
        params.addBodyParameter("orderId", order.getOrderId());
        params.addBodyParameter("reason", reason);
        params.addBodyParameter("is114", is114);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                OtherResult cancelResult = JSON.parseObject(result, OtherResult.class);
                // On code 1 the RELOAD callback registered with CallbackManager runs with null
                // before this screen finishes, so the registered listener can refresh its data. A
                // message containing 重新登录 (log in again) opens the credential dialog. Any other
                // failure shows the server message as a toast.
                if (cancelResult.getCode() == 1) {
                    Utils.showShortText(OrderDetailActivity.this, "取消成功");
                    CallbackManager.getInstance().getCallback(CallbackType.RELOAD).executeCallback(null);
                    BaseApplication.getInstance().finish(OrderDetailActivity.this);
                } else if (cancelResult.getMsg().contains("重新登录")) {
                    showDialog();
                } else
                    Toast.makeText(OrderDetailActivity.this, cancelResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks input on the client before any network call. A bad phone number or an empty password
     * shows a toast and reopens the credential dialog, because that dialog has already closed when
     * the positive button was pressed.
     */
    private void login(String mobile, String password) {
        if (!Utils.isMobileNO(mobile)) {
            showToast("请输入正确的手机号");
            showDialog();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            showDialog();
            return;
        }
        loginRequest(mobile, password);
    }

    private void loginRequest(String mobile, final String password) {
        // Touch-outside cancelling is turned off for the progress dialog while the login request
        // is in flight.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A new OkHttpClient is built for each login, with 60-second connect, write and read
        // timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobile", mobile);
        builder.add("password", password);
        // type is fixed to 2, and app is the app name with an -Android suffix.
        builder.add("type", "2");
        builder.add("app", getString(R.string.app_name) + "-Android");
        Request request = new Request.Builder()
                .url("https://gh.backend.example/login114")
                .post(builder.build())
                .build();
        // OkHttp runs these callbacks off the main thread. Every dialog, toast and view update is
        // therefore posted through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(e.toString());
                OrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on the background thread; only the result is handed
                // to the UI thread.
                String body = response.body().string();
                final LoginResult loginResult = JSON.parseObject(body, LoginResult.class);
                OrderDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Status 1 stores the new token through Utils.saveToken. Any other status
                        // shows the message and reopens the credential dialog for another try.
                        if (loginResult.getStatus() == 1) {
                            Utils.saveToken(loginResult.getData().getToken());
                        } else {
                            showToast(loginResult.getMsg());
                            showDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Views from the current credential dialog. Each call to showDialog reassigns them, and the
     * text watchers and the positive handler read them.
     */
    View positiveAction;
    EditText phoneInput;
    EditText passwordInput;

    /**
     * Builds the credential dialog. Cancel finishes this activity, and touching outside does not
     * dismiss the dialog.
     */
    private void showDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请输入114账号")
                .customView(R.layout.dialog_input_alert, true)
                .positiveText("确定")
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        BaseApplication.getInstance().finish(OrderDetailActivity.this);
                    }
                }).canceledOnTouchOutside(false)
                .build();
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        passwordInput = dialog.getCustomView().findViewById(R.id.password);
        phoneInput = dialog.getCustomView().findViewById(R.id.phone);
        final TextView codeTv = dialog.getCustomView().findViewById(R.id.get_code_tv);
        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for an SMS code with smsKey LOGIN, using the phone field exactly as typed
                // (not trimmed).
                getCode("LOGIN", phoneInput.getText().toString(), codeTv);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The positive button is enabled only when both trimmed fields are non-empty. Each
                // watcher checks its own text against the other field, so editing either field
                // re-evaluates the rule.
                positiveAction.setEnabled(s.toString().trim().length() > 0 && phoneInput.getText().toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                positiveAction.setEnabled(s.toString().trim().length() > 0 && passwordInput.getText().toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        // Disabled after show, so the dialog always opens with an inactive confirm button until
        // both fields are filled.
        positiveAction.setEnabled(false);
    }

    //重发验证码的定时器
    private void initResetBtn(final TextView tv) {
        // Starts just under 60 s with one-second ticks. The first tick shows 59秒后获取 (retry in 59
        // s) and keeps the view disabled; onFinish restores 获取验证码 (get code) and re-enables it.
        new CountDownTimer(59999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(millisUntilFinished / 1000 + "秒后获取");
                tv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv.setText("获取验证码");
                tv.setEnabled(true);
            }
        }.start();
    }

    private void getCode(String action, String mobile, final TextView view) {
        dialog.show();
        RequestParams params = new RequestParams("https://gh.backend.example/getCode");
        // dutySourceId is sent empty for login codes; smsKey carries the action name.
        params.addBodyParameter("dutySourceId", "");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("smsKey", action);
        params.setConnectTimeout(60 * 1000);
        // Zero retries, so a failed request does not send a second SMS.
        params.setMaxRetryCount(0);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                VCodeResult vCodeResult = JSON.parseObject(result, VCodeResult.class);
                // Only code 1 starts the countdown; otherwise the server message is shown and the
                // link stays clickable.
                if (vCodeResult.getCode() == 1) {
                    initResetBtn(view);
                } else
                    showToast(vCodeResult.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When opened by orderId, the main screen (MainActivity2) is started as the launcher
            // entry before finishing, so Back does not leave the app with nothing behind it.
            if (request) {
                Intent intent = new Intent(this, MainActivity2.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(intent);
                BaseApplication.getInstance().finish(this);
            } else
                BaseApplication.getInstance().finish(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
