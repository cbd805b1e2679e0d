/*
 * Shows one appointment slot handed over in the launching Intent, asks the server which extra
 * inputs that slot needs, and places an order with them. init reads the Intent extras, initData
 * fills the header and calls requestDutySourceData, and its response sets dutyInfosResult, which
 * initPatientViews turns into the types list and the visible input rows. ghAction checks only the
 * inputs named in types, posts the order and, on success, opens the order screen and closes every
 * activity. If the slot response reports result 0, the 114 login dialog opens; a successful login
 * saves a token and asks for the slot again. selectPatient, childrenBirthday and positiveAction
 * are set by the picker dialogs and read later by ghAction, onCodeClick and the login text
 * watchers.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.DutyInfosResult;
import com.brisalio.bean.DutyOrderResult;
import com.brisalio.bean.DutySource;
import com.brisalio.bean.DutySourceDetail;
import com.brisalio.bean.LoginResult;
import com.brisalio.bean.Needs;
import com.brisalio.bean.Order;
import com.brisalio.bean.Patient114;
import com.brisalio.bean.VCodeResult;
import com.brisalio.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Gh114Activity extends BaseActivity {

    @ViewInject(R.id.main)
    private LinearLayout main;
    @ViewInject(R.id.hospitalTv)
    private TextView hospitalTv;


    @ViewInject(R.id.department_tv)
    private TextView department_tv;

    @ViewInject(R.id.doctor_tv)
    private TextView doctor_tv;

    @ViewInject(R.id.dutydate_tv)
    private TextView dutydate_tv;

    @ViewInject(R.id.skill_tv)
    private TextView skill_tv;

    @ViewInject(R.id.fee_tv)
    private TextView fee_tv;


    @ViewInject(R.id.codeRL)
    private RelativeLayout codeRL;

    @ViewInject(R.id.patientRL)
    private RelativeLayout patientRL;

    @ViewInject(R.id.kinshipNameRL)
    private RelativeLayout kinshipNameRL;

    @ViewInject(R.id.childrenNameRL)
    private RelativeLayout childrenNameRL;

    @ViewInject(R.id.childrenIdNoRL)
    private RelativeLayout childrenIdNoRL;

    @ViewInject(R.id.childrenBirthdayRL)
    private RelativeLayout childrenBirthdayRL;

    @ViewInject(R.id.childrenGenderRL)
    private RelativeLayout childrenGenderRL;

    @ViewInject(R.id.codeET)
    private EditText codeET;

    @ViewInject(R.id.get_code_tv)
    private TextView get_code_tv;

    @ViewInject(R.id.patient_tv)
    private TextView patient_tv;

    @ViewInject(R.id.kinshipName_tv)
    private EditText kinshipName_tv;

    @ViewInject(R.id.childrenName_et)
    private EditText childrenName_et;

    @ViewInject(R.id.childrenIdNo_et)
    private EditText childrenIdNo_et;

    @ViewInject(R.id.childrenGender_tv)
    private TextView childrenGender_tv;

    @ViewInject(R.id.childrenBirthday_tv)
    private TextView childrenBirthday_tv;

    @ViewInject(R.id.btn_action)
    private Button btn_action;

    /**
     * Birthday as year, two-digit month and two-digit day with no separators, set only by the
     * birthday dialog. It stays empty until a date is picked and is sent with every order either
     * way.
     */
    String childrenBirthday = "";

    /**
     * Names of the inputs the server asks for, copied from needInput. Both the row visibility and
     * the checks in ghAction test membership by exact label, so a repeated name does no harm.
     */
    List<String> types = new ArrayList<>();


    /**
     * Slot from the "sourceDetail" extra; the header texts and both request forms read it.
     */
    DutySourceDetail dutySourceDetail;
    /**
     * Holds the hospital and department ids that both request forms send.
     */
    DutySource dutySource;

    /**
     * Null until the slot request answers. ghAction, getCode and showPatients dereference it
     * without a check.
     */
    DutyInfosResult dutyInfosResult;
    // Failed tries of the slot request in a row; it is asked again at most three times.
    private int failedTries;
    /**
     * Display-only names from the Intent. The requests send the ids from dutySource, not these
     * names.
     */
    String hospitalName;
    String departmentName;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_gh114;
    }

    /**
     * The extras are read here because initData dereferences dutySourceDetail and every request
     * reads dutySource, so both extras must be present in the Intent.
     */
    @Override
    protected void init() {
        initTitleBar(true, "号源详情");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.dutySourceDetail = (DutySourceDetail) getIntent().getSerializableExtra("sourceDetail");
        this.dutySource = (DutySource) getIntent().getSerializableExtra("dutySource");
        this.hospitalName = getIntent().getStringExtra("hospitalName");
        this.departmentName = getIntent().getStringExtra("departmentName");


    }

    /**
     * Header texts come straight from the slot, with no server call needed. The slot request is
     * then started to learn which inputs to show.
     */
    @Override
    public void initData() {

        this.doctor_tv.setText("专家名称： " + dutySourceDetail.getDoctorName());


        this.department_tv.setText("就诊科室： " + this.departmentName);
        this.hospitalTv.setText("医院名称： " + this.hospitalName);

        this.dutydate_tv.setText("就诊时间： " + dutySourceDetail.getDutyDate() + "  " + dutySourceDetail.getWeek() + "  " + dutySourceDetail.getAmpm());

        this.skill_tv.setText("医生特长： " + dutySourceDetail.getDoctorSkill());

        this.fee_tv.setText("医事服务费： " + dutySourceDetail.getFee());

        // Only exceptions thrown while the request is built and enqueued reach this catch. Network
        // outcomes arrive later in the callbacks of requestDutySourceData.
        try {
            requestDutySourceData();
        } catch (Exception e) {
            this.showToast("该医院号源发生错误，请选择其他医院。");
            finish();
        }
    }

    @Event(R.id.childrenBirthdayRL)
    private void onBirthdayClick(View view) {
        this.showBirthdayDialog();
    }

    @Event(R.id.childrenGenderRL)
    private void onGenderClick(View view) {
        this.showGender();
    }

    @Event(R.id.btn_action)
    private void onActionClick(View view) {

        this.ghAction();

    }

    /**
     * Gathers and checks the form, then posts the order. Each check returns early with a toast, so
     * no request is sent until every input named in types has a value.
     */
    private void ghAction() {

        String _patientName = this.patient_tv.getText().toString().trim();
        // The label still holds its placeholder text until a patient is picked in showPatients, so
        // comparing with that text detects that no patient was chosen.
        if (_patientName.equals("请选择就诊人")) {
            this.showToast("请选择就诊人");
            return;
        }

        // The patient picked in showPatients is sent. Without one, patients are matched by display
        // name, and the first one with that name wins. If nothing matches, the form is built from
        // the values of a new, empty Patient114.
        Patient114 _selectPatient = selectPatient != null ? selectPatient : new Patient114();
        for (Patient114 p : this.dutyInfosResult.getObj().getPatients()) {
            if (selectPatient == null && p.getPatientName().equals(_patientName)) {
                _selectPatient = p;
                break;
            }
        }

        String vcode = "";
        if (this.types.contains("验证码")) {
            vcode = this.codeET.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                this.showToast("请输入验证码");
                return;
            }
        }

        String kinshipName = "";
        if (this.types.contains("亲属姓名")) {

            kinshipName = this.kinshipName_tv.getText().toString().trim();

            if (TextUtils.isEmpty(kinshipName)) {
                this.showToast("请输入亲属姓名");
                return;
            }
        }


        String childrenName = "";
        if (this.types.contains("患儿姓名")) {

            childrenName = this.childrenName_et.getText().toString().trim();

            if (TextUtils.isEmpty(childrenName)) {
                this.showToast("请输入患儿姓名");
                return;
            }
        }

        String childrenIdNo = "";
        if (this.types.contains("患儿证件号")) {

            childrenIdNo = this.childrenIdNo_et.getText().toString().trim();

            if (TextUtils.isEmpty(childrenIdNo)) {
                this.showToast("请输入患儿证件号");
                return;
            }
        }

        // The birthday is checked through the field rather than a view, since the dialog writes
        // the field and the label shows a separate dashed form.
        if (this.types.contains("患儿生日")) {
            if (TextUtils.isEmpty(this.childrenBirthday)) {
                this.showToast("请输入患儿生日");
                return;
            }
        }


        String childrenGender = "";
        if (this.types.contains("患儿性别")) {

            // The male label maps to "1" and the female label to "2". An untouched placeholder
            // leaves it empty.
            String gender = this.childrenGender_tv.getText().toString().trim();
            if (gender.equals("男")) {
                childrenGender = "1";
            } else if (gender.equals("女")) {
                childrenGender = "2";
            }

            if (TextUtils.isEmpty(childrenGender)) {
                this.showToast("请输入患儿性别");
                return;
            }
        }

        // The progress dialog is dismissed in both callbacks, in onFailure and in onResponse's UI
        // runnable.
        this.dialog.show();

        String _token = Utils.getToken();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Inputs the slot did not ask for are still sent, as empty strings. cardNo repeats
        // patientIdNo and productKey repeats uniProductKey, all from the same getters.
        FormBody formBody = new FormBody.Builder()
                .add("hospitalId", dutySource.getHospitalId() + "")
                .add("departmentId", dutySource.getDepartmentId())
                .add("doctorId", dutySourceDetail.getDoctorId())
                .add("dutySourceId", dutySourceDetail.getDutySourceId())
                .add("patientPhone", _selectPatient.getPhone())
                .add("patientName", _selectPatient.getPatientName())
                .add("patientId", _selectPatient.getPatientId())
                .add("patientIdNo", _selectPatient.getPatient_id_no())
                .add("smsCode", vcode)
                .add("ampm", dutySourceDetail.getAmpm())
                .add("childrenName", childrenName)
                .add("childrenBirthday", childrenBirthday)
                .add("kinshipName", kinshipName)
                .add("childrenIdNo", childrenIdNo)
                .add("childrenGender", childrenGender)
                .add("doctorName", dutySourceDetail.getDoctorName())
                .add("doctorSkill", dutySourceDetail.getDoctorSkill())
                .add("fee", dutySourceDetail.getFee())
                .add("token", _token)
                .add("app", getString(R.string.app_name) + "-Android")
                .add("type", "12")
                .add("uniProductKey", dutySourceDetail.getUniProductKey())
                .add("dutyDate", dutySourceDetail.getDutyDate())
                .add("cardNo", _selectPatient.getPatient_id_no())
                .add("productKey", dutySourceDetail.getUniProductKey())
                .build();

        Request request = new Request.Builder()
                .url("https://api.example/createOrder")
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发生错误，请重新再试！");
                        dialog.dismiss();
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on OkHttp's background thread. Everything that
                // touches views is posted with runOnUiThread.
                final String str = response.body().string();
                LogUtil.i(str);
                final DutyOrderResult dutyOrderResult = JSON.parseObject(str, DutyOrderResult.class);

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();


                            // Code 1 means the order was created, and the returned Order goes to
                            // the detail screen. Any other code only shows the server's message
                            // and leaves the form as it is.
                            if (dutyOrderResult.getCode() == 1) {


                                Order order = dutyOrderResult.getData();

                                Intent intent = new Intent(Gh114Activity.this, OrderDetailActivity.class);
                                intent.putExtra("order", order);
                                intent.putExtra("hidden", "hidden");
                                startActivity(intent);
                                // The detail screen is started first, so it opens before finishAll
                                // closes the other activities.
                                BaseApplication.getInstance().finishAll();
                            } else {
                                showToast(dutyOrderResult.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    BaseApplication.getInstance().finishAll();
                }
            }
        });


    }

    @Event(R.id.get_code_tv)
    private void onCodeClick(View view) {

        // Only a patient chosen in the picker counts here; the name-matching fallback in ghAction
        // does not apply, because the code goes to that patient's phone.
        if (this.selectPatient == null) {
            this.showToast("请选择就诊人");
            return;
        }

        this.getCode("ORDER_CODE", this.selectPatient.getPhone(), (TextView) view);

    }

    @Event(R.id.patientRL)
    private void onPatientClick(View view) {

        this.showPatients();

    }

    /**
     * Every method that reads dutyInfosResult depends on this response having arrived: ghAction,
     * getCode and showPatients. A transport failure asks again, at most three times in a row, then
     * shows the error and closes the screen, as initData does when the request cannot be made.
     */
    private void requestDutySourceData() {
        // The dialog is dismissed in onResponse and on the last failure. When a retry is made it
        // stays up, since the retry shows it again.
        dialog.show();

        String _token = Utils.getToken();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Request.Builder requestBuilder = new Request.Builder();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("hospitalId", dutySource.getHospitalId() + "");
        builder.add("departmentId", dutySource.getDepartmentId());
        builder.add("doctorId", dutySourceDetail.getDoctorId());
        builder.add("dutySourceId", dutySourceDetail.getDutySourceId());
        builder.add("uniqProductKey", dutySourceDetail.getUniProductKey());
        builder.add("token", _token);
        builder.add("dutyDate", dutySourceDetail.getDutyDate());

        Request request = requestBuilder.post(builder.build()).url("https://api.example/get_duty_source_detail").build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.i(e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Worked count: failures seen with failedTries at 0, 1 and 2 each ask
                        // again, so the fourth failure in a row, seeing 3, shows the error and
                        // closes the screen.
                        if (failedTries++ < 3) {
                            requestDutySourceData();
                            return;
                        }
                        dialog.dismiss();
                        showToast("发生错误，请重新再试！");
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String str = response.body().string();
                LogUtil.i(str);
                // Assigned on the OkHttp thread before the UI runnable is posted, so the runnable
                // and later UI handlers read the new result.
                dutyInfosResult = JSON.parseObject(str, DutyInfosResult.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Any answer, good or bad, resets the counter, so a later failure gets the
                        // full three retries again.
                        failedTries = 0;

                        // Result 0 means the stored token was not accepted. The login dialog
                        // opens, and after a good login loginRequest calls this method again.
                        if (dutyInfosResult.getResult() == 0) {
                            showToast(dutyInfosResult.getMessage());
                            showDialog();
                            return;
                        }

                        initPatientViews();
                    }
                });
            }
        });
    }


    /**
     * Asks the server to send an SMS code. getType "LOGIN" serves the login dialog, and
     * "ORDER_CODE" serves the order form's code row.
     */
    private void getCode(String getType, String mobile, final TextView view) {

        dialog.show();

        String _token = Utils.getToken();

        RequestParams params = new RequestParams("https://api.example/getCode");
        // refer comes from the slot response, so even the login code needs requestDutySourceData
        // to have answered first.
        params.addBodyParameter("refer", this.dutyInfosResult.getRefer());

        // A login code is not tied to a slot and has no token yet, so it sends an empty slot id
        // and no token.
        if (getType.equals("LOGIN")) {

            params.addBodyParameter("dutySourceId", "");
        } else {
            params.addBodyParameter("dutySourceId", dutySourceDetail.getDutySourceId());
            params.addBodyParameter("token", _token);

        }

        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("smsKey", getType);
        params.setConnectTimeout(60000);
        // With no automatic retry, a failed send only dismisses the progress dialog, and the user
        // can tap again.
        params.setMaxRetryCount(0);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                VCodeResult vCodeResult = JSON.parseObject(result, VCodeResult.class);

                // Code 1 starts the 60-second lockout on the tapped label. Otherwise the server's
                // message is shown. onFinished dismisses the progress dialog in every case.
                if (vCodeResult.getCode() == 1) {

                    initResetBtn(view);

                } else {
                    showToast(vCodeResult.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                dialog.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                dialog.dismiss();
            }

            @Override
            public void onFinished() {

                dialog.dismiss();
            }
        });

    }


    Patient114 selectPatient;

    /**
     * The server's needInput list controls the form, and each row is visible exactly when its
     * label is in types. ghAction checks the same labels, so a hidden row is never required.
     */
    private void initPatientViews() {


        for (Needs needs : this.dutyInfosResult.getObj().getNeedInput()) {
            types.add(needs.getName());
        }

        if (types.contains("验证码")) {
            this.codeRL.setVisibility(View.VISIBLE);
        } else {
            this.codeRL.setVisibility(View.GONE);
        }

        if (types.contains("就诊人")) {
            this.patientRL.setVisibility(View.VISIBLE);
        } else {
            this.patientRL.setVisibility(View.GONE);
        }

        if (types.contains("亲属姓名")) {
            this.kinshipNameRL.setVisibility(View.VISIBLE);
        } else {
            this.kinshipNameRL.setVisibility(View.GONE);
        }

        if (types.contains("患儿姓名")) {
            this.childrenNameRL.setVisibility(View.VISIBLE);
        } else {
            this.childrenNameRL.setVisibility(View.GONE);
        }

        if (types.contains("患儿证件号")) {
            this.childrenIdNoRL.setVisibility(View.VISIBLE);
        } else {
            this.childrenIdNoRL.setVisibility(View.GONE);
        }

        if (types.contains("患儿生日")) {
            this.childrenBirthdayRL.setVisibility(View.VISIBLE);
        } else {
            this.childrenBirthdayRL.setVisibility(View.GONE);
        }

        if (types.contains("患儿性别")) {
            this.childrenGenderRL.setVisibility(View.VISIBLE);
        } else {
            this.childrenGenderRL.setVisibility(View.GONE);
        }


    }

    /**
     * Locks the tapped label for a minute after a code is sent. The first tick runs right at
     * start, and 59999 / 1000 gives 59 by integer division, so the label counts from 59 seconds.
     */
    private void initResetBtn(final TextView view) {
        new CountDownTimer(60000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished / 1000) + "秒后获取");
                view.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The label is enabled again only when the timer ends, which blocks repeat sends
                // for the whole minute.
                view.setText("获取验证码");
                view.setEnabled(true);
            }
        }.start();


    }

    /**
     * Logs in to the 114 account with the phone and the SMS code typed into the login dialog; the
     * password field's text goes out as the code parameter.
     */
    private void loginRequest(String phone, String password) {

        // The user cannot close the progress dialog by touching outside it while the login request
        // is running.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Request.Builder requestBuilder = new Request.Builder();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mobile", phone);
        builder.add("code", password);
        builder.add("app", getString(R.string.app_name) + "-Android");

        Request request = requestBuilder.post(builder.build()).url("https://api.example/login114").build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.i(e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showToast("发生错误，请重新再试！");
                        // A network failure opens the login dialog again, so the user can retry
                        // without leaving the screen.
                        showDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String str = response.body().string();
                final LoginResult loginResult = JSON.parseObject(str, LoginResult.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        // Status 1 means the login worked. The new token is saved first, because
                        // requestDutySourceData reads it through Utils.getToken.
                        if (loginResult.getStatus() == 1) {

                            String token = loginResult.getData().getToken();
                            Utils.saveToken(token);

                            setTags(token);

                            requestDutySourceData();

                        } else {
                            showToast(loginResult.getMsg());
                            showDialog();
                        }
                    }
                });
            }
        });
    }


    private void setTags(String token) {

        HashSet<String> set = new HashSet<>();
        set.add(token);

    }

    /**
     * Checks the inputs before any request is sent. Each rejection opens the login dialog again,
     * since the earlier one has already closed after the button press.
     */
    private void login(String phone, String password) {

        if (!Utils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            showDialog();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            showDialog();
            return;
        }

        loginRequest(phone, password);
    }

    /**
     * Lists patients by name in the same order as getPatients, so the picked index `which` selects
     * the matching Patient114. An empty list shows a toast and opens no dialog.
     */
    private void showPatients() {

        List<String> _patients = new ArrayList<>();
        for (Patient114 p : this.dutyInfosResult.getObj().getPatients()) {
            _patients.add(p.getPatientName());
        }

        if (_patients.size() < 1) {
            showToast("没有就诊人信息");
            return;
        }

        new MaterialDialog.Builder(this)
                .title("请选择就诊人")
                .items(_patients)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        patient_tv.setText(text);
                        // Stored so that ghAction and onCodeClick use this exact patient. Two
                        // patients with the same name stay apart this way.
                        selectPatient = dutyInfosResult.getObj().getPatients().get(which);
                    }
                })
                .show();
    }


    /**
     * The two labels here are the exact strings ghAction maps to "1" and "2", so changing them
     * would break that mapping.
     */
    private void showGender() {

        List<String> _genders = new ArrayList<>();
        _genders.add("男");
        _genders.add("女");

        new MaterialDialog.Builder(this)
                .title("请选择就诊人")
                .items(_genders)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        childrenGender_tv.setText(text);
                    }
                })
                .show();
    }


    /**
     * Holds the positive button of whichever dialog opened last, the birthday dialog or the login
     * dialog. The login text watchers read this field each time the text changes.
     */
    View positiveAction;


    /**
     * Lets the user pick the child's birthday, then stores it in two forms: compact in
     * childrenBirthday for the request and dashed in the label.
     */
    private void showBirthdayDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请选择生日")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();

        final DatePicker datePicker = dialog.getCustomView().findViewById(R.id.datePicker);

        // Setting an OnClickListener replaces the dialog's own button handling, so this handler
        // must dismiss the dialog itself.
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        positiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // DatePicker months count from 0, so March comes back as 2 and becomes 3 here.
                // Month and day are then padded to two digits.
                int month = datePicker.getMonth() + 1;
                String monthText = "";
                if (month < 10) {
                    monthText = "0" + month;
                } else {
                    monthText = month + "";
                }

                int day = datePicker.getDayOfMonth();

                String dayText = "";
                if (day < 10) {
                    dayText = "0" + day;
                } else {
                    dayText = day + "";
                }

                // Worked example: 7 March 2015 gives "20150307" here and "2015-03-07" in the
                // label.
                childrenBirthday = datePicker.getYear() + monthText + dayText;

                childrenBirthday_tv.setText(datePicker.getYear() + "-" + monthText + "-" + dayText);
                dialog.dismiss();
            }
        });


    }


    /**
     * Set each time showDialog builds the login dialog. The positive callback and both text
     * watchers read them.
     */
    EditText passwordInput;
    EditText phoneInput;


    /**
     * Asks for the 114 account phone and SMS code. Only its buttons close it, because outside
     * touches are ignored. Cancel closes this screen, and confirm goes on to login.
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
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        BaseApplication.getInstance().finish(Gh114Activity.this);
                    }
                }).canceledOnTouchOutside(false)
                .build();

        // Saved so that the text watchers below can enable the confirm button only when both
        // fields hold text.
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);

        passwordInput = dialog.getCustomView().findViewById(R.id.password);
        phoneInput = dialog.getCustomView().findViewById(R.id.phone);
        final TextView codeTv = dialog.getCustomView().findViewById(R.id.get_code_tv);

        codeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is sent untrimmed here, unlike in login, which trims both values.
                getCode("LOGIN", phoneInput.getText().toString(), codeTv);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enabled only when both trimmed fields have text. For example, spaces alone in
                // either field keep the button disabled.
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
        // Disabled after show because both fields start empty. The watchers turn the button on
        // once both have text.
        positiveAction.setEnabled(false); // disabled by default

    }
}
