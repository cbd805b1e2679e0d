/*
 * Books an appointment with a doctor. The screen opens with a serialized doctor, a yid and an
 * optional duty date, then fetches the doctor's registration details, the bookable time slots and
 * the hospital address. It also reloads the account's saved patients on every resume. The detail
 * response fills the header and the fee and may prefill the patient fields; the slot list feeds
 * the time picker, and the patient list feeds a picker that copies one patient into the form.
 * Submitting validates the form, posts an order built from the doctor, the detail data, the chosen
 * slot and the patient fields, and opens the order details on success.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.BigDoctorDetailsInfo;
import com.brisalio.bean.GhDateBean;
import com.brisalio.bean.GhDoctorDetailBean;
import com.brisalio.bean.MyOrderResult;
import com.brisalio.bean.Order;
import com.brisalio.bean.Patient;
import com.brisalio.bean.PatientsResultData;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.brisalio.view.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GhActivity extends BaseActivity {

    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.doctor_tv)
    TextView doctorTv;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.fee_tv)
    TextView feeTv;
    @BindView(R.id.skill_tv)
    TextView skillTv;
    @BindView(R.id.patient_name_et)
    EditText patientNameEt;
    @BindView(R.id.patient_id_et)
    EditText patientIdEt;
    @BindView(R.id.patient_mobile_et)
    EditText patientMobileEt;
    @BindView(R.id.duty_tv)
    TextView dutyTv;
    @BindView(R.id.gh_miv)
    CircleImageView ghMiv;
    @BindView(R.id.gh_tv_name)
    TextView ghTvName;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.diseaseET)
    EditText diseaseET;

    /**
     * Doctor passed in the "doctor" extra; its skill, catname, yyname, username, userid and catid
     * are read for display, for the address lookup and for the order.
     */
    private BigDoctorDetailsInfo info;
    /**
     * yid is sent as "userid" in the detail request, as "yid" in the slot request and as
     * "hospitalId" in the order. cost holds the fee from the detail response, falls back to "0"
     * when empty, and is sent with a "¥" prefix.
     */
    private String dutyDate, yid, cost;
    /**
     * Slot strings for the time picker; this stays null until the slot request succeeds, and the
     * picker treats null the same as an empty list.
     */
    private List<String> timeData;
    private GhDoctorDetailBean ghDoctorDetailBean;
    /**
     * Stays null until the detail request succeeds; submitRegistration refuses to post while it is
     * null.
     */
    private GhDoctorDetailBean.DataBean ghDetailData;
    /**
     * Latest patients response, replaced on every resume; showPatients and initPatient both index
     * into the same patient list.
     */
    PatientsResultData patientsResultData;
    // Answers of "Service Temporarily Unavailable" in a row to the patients request
    private int unavailableRetries;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_gh;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The cast expects a BigDoctorDetailsInfo, and info is dereferenced right below, so the
        // screen cannot start without this extra.
        info = (BigDoctorDetailsInfo) intent.getSerializableExtra("doctor");
        yid = intent.getStringExtra("yid");
        dutyDate = intent.getStringExtra("dutyDate");
        if (!TextUtils.isEmpty(info.getYsadept())) {
            skillTv.setText("医生特长： " + info.getYsadept());
        }
        // Without a dutyDate extra, dutyTv keeps its initial text until a slot is picked.
        if (!TextUtils.isEmpty(dutyDate)) {
            dutyTv.setText(dutyDate);
        }
    }

    /**
     * Looks up the hospital address using info's yyname as the id. The address is shown underlined
     * only when the status is 1; any other status leaves addressTv unchanged.
     */
    private void getHosAddress() {
        dialog.show();
        RequestParams requestParams = new RequestParams("http://www.registry.example/wap.php?op=get_hospital_address");
        requestParams.addQueryStringParameter("id", info.getYyname());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSON.parseObject(result);
                try {
                    if (object.getIntValue("status") == 1) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        addressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        addressTv.getPaint().setAntiAlias(true);//抗锯齿
                        addressTv.setText("医院地址：" + jsonObject.getString("address"));
                    }
                } catch (Exception e) {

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

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // All three requests complete asynchronously, so this catch only sees exceptions thrown
        // while they are built and sent, such as a null info. Failures reported later are handled
        // by each request's own callback.
        try {
            getGhDetailData();
            getGhDateData();
            getHosAddress();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("出错啦，请稍后再试！");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Fetching patients on every resume means that coming back from LoginActivity, which a
        // login message in the response opens, reloads the list.
        super.onResume();
        getGhPatientData();
    }

    /**
     * Lists patient names in response order, so the dialog position `which` is also the index
     * initPatient uses in getPatients(). Nothing is shown when no response has arrived or the list
     * is empty.
     */
    private void showPatients() {
        if (patientsResultData != null && patientsResultData.getObj().getPatients().size() > 0) {
            List<String> list = new ArrayList<>();
            for (Patient patient : patientsResultData.getObj().getPatients()) {
                list.add(patient.getPatientName());
            }
            if (list.size() < 1) {
                showToast("没有就诊人信息");
                return;
            }
            new MaterialDialog.Builder(this)
                    .title("请选择就诊人")
                    .items(list)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            initPatient(which);
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.back, R.id.btn_action, R.id.duty_tv, R.id.get_patient_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                BaseApplication.getInstance().finish(this);
                break;
            case R.id.btn_action:
                submitRegistration();
                break;
            case R.id.duty_tv:
                // timeData is null before the slot request succeeds and empty when no slots came
                // back; either way a toast is shown instead of an empty picker.
                if (timeData == null || timeData.size() < 1) {
                    showToast("该医生好像不出诊噢");
                    return;
                }
                new MaterialDialog.Builder(this)
                        .title("请选择就诊时间")
                        .items(timeData)
                        .itemsCallback((dialog, itemView, which, text) -> {
                            // The picked slot text replaces dutyTv and is what submitRegistration
                            // later splits into date and half-day.
                            dutyTv.setText(text);
                        }).show();
                break;
            case R.id.get_patient_name:
                showPatients();
                break;
        }
    }

    /**
     * Checks name, ID number, mobile number, chosen time and loaded detail data in that order,
     * stopping at the first failure with a toast. Only the mobile number is checked for format,
     * through Utils.isMobileNO; name and ID only need to be non-blank after trimming.
     */
    private void submitRegistration() {
        String patientName = patientNameEt.getText().toString().trim();
        String patientMobile = patientMobileEt.getText().toString().trim();
        String patienId = patientIdEt.getText().toString().trim();
        if (TextUtils.isEmpty(patientName)) {
            showToast("请输入就诊人姓名");
            return;
        }
        if (TextUtils.isEmpty(patienId)) {
            showToast("请输入正确的有效证件号");
            return;
        }
        if (!Utils.isMobileNO(patientMobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        // If dutyTv still holds the prompt text, no slot has been chosen.
        if (dutyTv.getText().equals("请选择就诊时间")) {
            showToast("请选择就诊时间");
            return;
        }
        // The hospital and department names for the order come from the asynchronous detail
        // response, so posting waits until it has arrived.
        if (ghDetailData == null) {
            showToast("出错啦，请稍后再试！");
            return;
        }
        // Not trimmed, and may be empty.
        String disease = diseaseET.getText().toString();
        dialog.setContent("挂号中...");
        dialog.show();
        // Splits the slot text on single spaces: "A B" gives datas[0] "A", sent as dutyDate, and
        // datas[1] "B", sent as ampm.
        String[] datas = dutyTv.getText().toString().split(" ");
        RequestParams requestParams = new RequestParams("https://booking.registry.example/createMyOrder");
        requestParams.addBodyParameter("token", Utils.getToken());
        requestParams.addBodyParameter("hospitalName", ghDetailData.getYyname());
        requestParams.addBodyParameter("doctorTitle", info.getUsername());
        requestParams.addBodyParameter("doctorSkill", info.getYsadept());
        requestParams.addBodyParameter("doctorId", info.getUserid());
        requestParams.addBodyParameter("dutyDate", datas[0]);
        requestParams.addBodyParameter("ampm", datas[1]);
        requestParams.addBodyParameter("patientName", patientName);
        requestParams.addBodyParameter("patientIdNo", patienId);
        requestParams.addBodyParameter("patientMobileNo", patientMobile);
        requestParams.addBodyParameter("departmentName", ghDetailData.getCatname());
        // Sent with the currency sign, so a cost of "0" goes out as "¥0".
        requestParams.addBodyParameter("fee", "¥" + cost);
        requestParams.addBodyParameter("hospitalId", yid);
        requestParams.addBodyParameter("departmentId", info.getCatid());
        requestParams.addBodyParameter("userId", "");
        requestParams.addBodyParameter("patientId", "");
        requestParams.addBodyParameter("disease", disease);
        // Tags the client as the app name followed by "-Android".
        requestParams.addBodyParameter("app", getString(R.string.app_name) + "-Android");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                MyOrderResult myOrderResult = JSON.parseObject(result, MyOrderResult.class);
                // A result of "1" means the order was created: finishAll is called on
                // BaseApplication, then the order details open with the "hidden" flag and a
                // success title. Any other result shows the server message and leaves the form in
                // place so the user can try again.
                if (myOrderResult.getResult().equals("1")) {
                    BaseApplication.getInstance().finishAll();
                    Order order = myOrderResult.getObj();
                    Intent intent = new Intent(GhActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("hidden", "hidden");
                    intent.putExtra("title", "挂号成功");
                    startActivity(intent);
                } else
                    showToast(myOrderResult.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                showToast("出错啦，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the doctor's registration details by yid. On success it stores the parsed bean,
     * fills the photo, name, hospital, title, department and fee, prefills the patient fields from
     * data1 when present, and closes the dialog.
     */
    private void getGhDetailData() {
        dialog.show();
        RequestParams requestParams = new RequestParams("https://www.registry.example/wap.php?op=docreg");
        requestParams.addBodyParameter("userid", yid);
        requestParams.addBodyParameter("appid", Constants.APPID);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("getGhDetailData: ", result);
                ghDoctorDetailBean = BaseApplication.getInstance().getGson().fromJson(result, GhDoctorDetailBean.class);
                ghDetailData = ghDoctorDetailBean.getData();
                Glide.with(GhActivity.this).load(ghDetailData.getPhoto()).into(ghMiv);
                ghTvName.setText("医生姓名： " + ghDetailData.getUsername());
                hospitalTv.setText("出诊医院： " + ghDetailData.getYyname());
                doctorTv.setText("医生职称： " + ghDetailData.getYsclinicaltitles());
                // Unlike the other labels, the department comes from info rather than from the
                // response.
                departmentTv.setText("就诊科室： " + info.getCatname());
                cost = TextUtils.isEmpty(ghDetailData.getCost()) ? "0" : ghDetailData.getCost();
                feeTv.setText("医事服务费： ¥" + cost);
                // These prefilled values and a patient picked from the list overwrite each other;
                // whichever arrives last is what gets submitted.
                if (ghDoctorDetailBean.getData1() != null) {
                    patientNameEt.setText(ghDoctorDetailBean.getData1().getName());
                    patientIdEt.setText(ghDoctorDetailBean.getData1().getIdentity());
                    patientMobileEt.setText(ghDoctorDetailBean.getData1().getMobile());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                showToast("出错啦，请稍后再试！");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the selectable slot strings for yid without showing the dialog. Failures are silent
     * and leave timeData as it was.
     */
    private void getGhDateData() {
        RequestParams params = new RequestParams("http://www.registry.example/wap.php?op=getdoctimex");
        params.addBodyParameter("yid", yid);
        params.addBodyParameter("appid", Constants.APPID);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                GhDateBean ghDateBean = BaseApplication.getInstance().getGson().fromJson(result, GhDateBean.class);
                timeData = ghDateBean.getData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts the saved token to load the account's patients. On success it resets the retry
     * counter; if the result is not 1, it shows the server message and opens LoginActivity when
     * that message contains 登录.
     */
    private void getGhPatientData() {
        RequestParams requestParams = new RequestParams("https://booking.registry.example/patients");
        requestParams.addBodyParameter("token", Utils.getToken());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                patientsResultData = JSON.parseObject(result, PatientsResultData.class);
                unavailableRetries = 0;
                if (patientsResultData.getResult() != 1) {
                    showToast(patientsResultData.getMessage());
                    if (patientsResultData.getMessage().contains("登录")) {
                        Intent intent = new Intent(GhActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

            // unavailableRetries++ is a post-increment, so errors arriving with counts 0, 1 and 2
            // retry, and the fourth one in a row sees 3 and stops. Other errors never increment
            // the counter, because && short-circuits.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Retry while the service reports it is temporarily unavailable, at most three times in a row
                if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().contains("Service Temporarily Unavailable")
                        && unavailableRetries++ < 3) {
                    getGhPatientData();
                }
                // Dismissed even when a retry has just been sent.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the patient at the picked index into the three form fields. A missing response or an
     * out-of-range index lands in the catch and shows a toast.
     */
    private void initPatient(int index) {
        try {
            Patient patient = patientsResultData.getObj().getPatients().get(index);
            patientNameEt.setText(patient.getPatientName());
            patientIdEt.setText(patient.getPatientIdNo());
            patientMobileEt.setText(patient.getPatientMobileNo());
        } catch (Exception e) {
            showToast("暂无就诊人");
        }
    }
}
