/*
 * Shows the signed-in user's patients in a ListView and fetches the list from the server each time
 * the screen resumes, so patients added on AddPatientActivity appear on return. getPatients posts
 * the token, replaces the contents of patientList with the response on success, and tells
 * PatientAdapter to redraw. PatientAdapter reads patientList directly, so the two share that one
 * list. The progress dialog is shown before the request and dismissed by the callbacks.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Patient;
import com.brisalio.bean.PatientsResultData;
import com.brisalio.utils.URLProtocol;
import com.brisalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 就诊人列表；每次回到本界面（例如添加就诊人之后）重新加载
 */
public class JzrActivity extends BaseActivity {
    @ViewInject(R.id.jzr_lv)
    private ListView jzrLv;
    @ViewInject(R.id.jzr_empty_tv)
    private TextView emptyTv;

    /**
     * Owned by the activity and read directly by PatientAdapter. It is only cleared and refilled
     * in place, never replaced, so the adapter keeps seeing the same list.
     */
    private List<Patient> patientList = new ArrayList<>();
    private PatientAdapter adapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_jzr;
    }

    @Override
    protected void init() {
        initTitleBar(true, "就诊人");
        adapter = new PatientAdapter();
        jzrLv.setAdapter(adapter);
        // With no patients the ListView hides itself and shows emptyTv instead, including before
        // the first response arrives.
        jzrLv.setEmptyView(emptyTv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData means every return to the screen, such as after
        // adding a patient, reloads the list; each resume sends a new request.
        getPatients();
    }

    @Event(R.id.jzr_add_btn)
    private void onAddClick(View view) {
        startActivity(new Intent(this, AddPatientActivity.class));
    }

    private void getPatients() {
        dialog.show();
        RequestParams params = new RequestParams(URLProtocol.PATIENTS);
        params.addBodyParameter("token", Utils.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PatientsResultData resultData = JSON.parseObject(result, PatientsResultData.class);
                // Result 1 means success. For any other value the old list stays on screen and the
                // server's message is shown.
                if (resultData.getResult() == 1) {
                    patientList.clear();
                    // A missing obj or patients field leaves the list empty, which brings up the
                    // empty view.
                    if (resultData.getObj() != null && resultData.getObj().getPatients() != null) {
                        patientList.addAll(resultData.getObj().getPatients());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(resultData.getMessage());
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

            // onFinished runs after success as well as after failure, so it is what dismisses the
            // dialog on success; the dismiss calls in onError and onCancelled repeat it.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    private class PatientAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return patientList.size();
        }

        @Override
        public Object getItem(int position) {
            return patientList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through convertView, but the three text views are looked up again on
         * every bind; the ID number gets a label prefix.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(JzrActivity.this).inflate(R.layout.item_patient, parent, false);
            }
            Patient patient = patientList.get(position);
            ((TextView) convertView.findViewById(R.id.item_patient_name_tv)).setText(patient.getPatientName());
            ((TextView) convertView.findViewById(R.id.item_patient_mobile_tv)).setText(patient.getPatientMobileNo());
            ((TextView) convertView.findViewById(R.id.item_patient_id_tv)).setText("证件号：" + patient.getPatientIdNo());
            return convertView;
        }
    }
}
