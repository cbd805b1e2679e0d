/*
 * Collects two numeric scores and a written review for a doctor, then posts them to the server.
 * init reads the serialized dataBean extra from the launching intent and uses it for the heading
 * text and, later, for the doctor id sent with the request. commentEvaluation checks the inputs in
 * a fixed order: both scores present, content present, both scores parse as integers, and both lie
 * in 0..100. It stops with a toast at the first failure. Otherwise it shows the inherited progress
 * dialog and posts the form asynchronously, finishing through the application object only when the
 * response status is 1.
 */
package com.brisalio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.AddPatientBean;
import com.brisalio.bean.MyRegisteredListBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.evaluation_et_effect)
    EditText evaluationEtEffect;
    @BindView(R.id.evaluation_et_attitude)
    EditText evaluationEtAttitude;
    @BindView(R.id.evaluation_et_content)
    EditText evaluationEtContent;
    @BindView(R.id.tv_evaluation_et_docname)
    TextView tvEvaluationEtDocname;

    /**
     * These three hold the trimmed text from the most recent submit attempt and are overwritten on
     * every call to commentEvaluation.
     */
    private String attitudevalue;
    private String effectvalue;
    private String content;
    /**
     * Set in init from the intent extra; the launching intent must carry a dataBean, because init
     * dereferences it at once and the submit step reads its doctor id.
     */
    private MyRegisteredListBean.DataBean dataBean;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void init() {
        dataBean = (MyRegisteredListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        tvEvaluationEtDocname.setText("欢迎您对 " + dataBean.getDoctor_title() + " 医生进行评价");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.evaluation_bt_pinglun})
    public void onViewClicked(View view) {
        // Both bound ids arrive here; the back branch closes through BaseApplication rather than
        // calling finish() directly.
        switch (view.getId()) {
            case R.id.back:
                BaseApplication.getInstance().finish(EvaluationActivity.this);
                break;
            case R.id.evaluation_bt_pinglun:
                commentEvaluation();
                break;
        }
    }

    private void commentEvaluation() {
        attitudevalue = evaluationEtAttitude.getText().toString().trim();
        effectvalue = evaluationEtEffect.getText().toString().trim();
        content = evaluationEtContent.getText().toString().trim();
        // Because the values are trimmed first, a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(attitudevalue) || TextUtils.isEmpty(effectvalue)) {
            showToast("请对医生进行评分");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请对填写评价内容");
            return;
        }

        int attitude;
        int effect;
        // Integer.valueOf rejects decimals such as "4.5" and anything outside int range; both get
        // the same range message as out-of-range numbers.
        try {
            attitude = Integer.valueOf(attitudevalue);
            effect = Integer.valueOf(effectvalue);
        } catch (NumberFormatException e) {
            showToast("评分应在0到100之间");
            return;
        }

        // Bounds are inclusive: "0" and "100" pass, while "-1" and "101" are rejected.
        if (attitude < 0 || attitude > 100 || effect < 0 || effect > 100) {
            showToast("评分应在0到100之间");
            return;
        }

        // The dialog is shown only after every check passes, so a validation failure never leaves
        // it on screen.
        dialog.show();
        RequestParams params = new RequestParams("https://www.clinic-portal.example/wap.php?op=myevalu");
        params.addBodyParameter("userid", Utils.getUid());
        params.addBodyParameter("yid", dataBean.getDocid());
        params.addBodyParameter("content", content);
        // The trimmed strings are sent, not the parsed ints, so an input of "007" passes the check
        // as 7 but is posted as "007".
        params.addBodyParameter("attitude", attitudevalue);
        params.addBodyParameter("effect", effectvalue);
        params.addBodyParameter("appid", Constants.APPID);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = BaseApplication.getInstance().getGson();
                AddPatientBean addPatientBean = gson.fromJson(result, AddPatientBean.class);
                // A status of 1 means success; the dialog is dismissed after either branch.
                if (addPatientBean.getStatus() == 1) {
                    showToast("评价成功");
                    BaseApplication.getInstance().finish(EvaluationActivity.this);
                } else {
                    showToast("评价失败");
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure the dialog is dismissed and the activity stays open with
                // the user's input intact for a retry.
                dialog.dismiss();
                showToast("网络错误!");
            }

            // Cancellation and completion do nothing here; the dialog is dismissed only in
            // onSuccess and onError.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


}
