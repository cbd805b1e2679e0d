/*
 * Collects a patient's name, ID number and mobile number, checks them locally, then posts them
 * with the session token to the createPatient endpoint. The xUtils-injected fields are read in
 * postData, which the button's @Event handler calls. The progress dialog from BaseActivity is
 * shown only once all checks pass and is dismissed from the request callbacks. A server result of
 * 1 closes the screen through BaseApplication; any other result shows the server's message.
 */
package com.brisalio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Result;
import com.brisalio.utils.Utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddPatientActivity extends BaseActivity {
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.patient_name_et)
    private EditText patient_name_et;
    @ViewInject(R.id.patient_id_et)
    private EditText patient_id_et;
    @ViewInject(R.id.btn_add_patient)
    private Button add_patient;

    @Event(R.id.btn_add_patient)
    private void onAddPatientClick(View view) {
        postData();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_add_patient;
    }

    @Override
    protected void init() {
        initTitleBar(true, "添加就诊人");
        add_patient.setText("确定");

    }

    @Override
    protected void initData() {

    }

    /**
     * Checks run in the order name, ID number, mobile. The first failing check shows a toast and
     * returns before the dialog is shown or any request is built, so those paths need no dismiss.
     */
    private void postData() {
        String patientIdNo = patient_id_et.getText().toString();
        String patientName = patient_name_et.getText().toString();
        String patientMobile = phone_et.getText().toString();
        // The name must pass Utils.isChineseByReg, while the ID number is only required to be
        // non-empty.
        if (!Utils.isChineseByReg(patientName)) {
            Utils.showShortText(this, "请输入正确的就诊人姓名");
            return;
        }
        if (TextUtils.isEmpty(patientIdNo)) {
            Utils.showShortText(this, "请输入正确的有效证件号");
            return;
        }
        if (!Utils.isMobileNO(patientMobile)) {
            Utils.showShortText(this, "请填写正确的手机号");
            return;
        }
        dialog.show();
        String token = Utils.getToken();
        String url = "https://api.hospital-booking.example/createPatient";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("patientMobile", patientMobile);
        params.addBodyParameter("patientName", patientName);
        params.addBodyParameter("patientIdNo", patientIdNo);
        params.addBodyParameter("code", "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                Result bean = JSON.parseObject(result, Result.class);
                // Only a result of exactly 1 counts as success; any other value, e.g. 0, leaves
                // the screen open and shows the message from the response.
                if (bean.getResult() == 1) {// 成功
                    Utils.showShortText(AddPatientActivity.this, "添加成功");
                    BaseApplication.getInstance().finish(AddPatientActivity.this);
                } else {
                    Utils.showShortText(AddPatientActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures close the dialog and tell the user.
                dialog.dismiss();
                Utils.showShortText(AddPatientActivity.this, "网络错误!");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            // xUtils calls onFinished after success, error or cancel, so the dialog is also
            // dismissed here on every path.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
}
