/*
 * Shows the confirmation for a registration. The patient, doctor, time and mobile number arrive as
 * string extras, the rest comes from a serialized GhSuccessBean, and init copies everything into
 * the text views once. The back button closes the screen through BaseApplication.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.GhSuccessBean;

public class GhSuccessActivity extends BaseActivity {

    @BindView(R.id.gh_success_username)
    TextView ghSuccessUsername;
    @BindView(R.id.gh_success_docname)
    TextView ghSuccessDocname;
    @BindView(R.id.tv_reservation_succeed_mobile)
    TextView tvReservationSucceedMobile;
    @BindView(R.id.gh_success_yuyuehao)
    TextView ghSuccessYuyuehao;
    @BindView(R.id.gh_success_usernum)
    TextView ghSuccessUsernum;
    @BindView(R.id.gh_success_time)
    TextView ghSuccessTime;
    @BindView(R.id.gh_success_hospital)
    TextView ghSuccessHospital;
    @BindView(R.id.gh_success_keshi)
    TextView ghSuccessKeshi;
    @BindView(R.id.gh_success_didian)
    TextView ghSuccessDidian;
    @BindView(R.id.gh_success_money)
    TextView ghSuccessMoney;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_gh_success;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        String patientName = intent.getStringExtra("patientName");
        String dutyDate = intent.getStringExtra("dutyDate");
        String docName = intent.getStringExtra("docName");
        // The cast expects a GhSuccessBean under "ghDataBean", and its getData() feeds every field
        // below.
        GhSuccessBean ghSuccessBean = (GhSuccessBean) intent.getSerializableExtra("ghDataBean");


        ghSuccessUsername.setText(patientName);
        ghSuccessDocname.setText(docName);
        ghSuccessTime.setText(dutyDate);
        // Appending "" turns the recognition code into a String whatever its type, so setText
        // shows it as text.
        ghSuccessYuyuehao.setText(ghSuccessBean.getData().getRecognition_code() + "");
        ghSuccessUsernum.setText(ghSuccessBean.getData().getPatient_id_no());
        ghSuccessHospital.setText(ghSuccessBean.getData().getHospital_name());
        ghSuccessKeshi.setText(ghSuccessBean.getData().getDepartment_name());
        ghSuccessMoney.setText(ghSuccessBean.getData().getFee());
        ghSuccessDidian.setText(ghSuccessBean.getData().getHospital_address());


        // Only the mobile number sits inside the font tag, so Html.fromHtml colours just that
        // number within the notice.
        String mobiletext = "客服人员将核实您的预约信息及医生出诊时间确认无误后，预约号会以短信形式发送到手机： <font color='#F24552'>" + mobile + "</font>\n请凭预约号到院就诊。";
        tvReservationSucceedMobile.setText(Html.fromHtml(mobiletext));


    }

    /**
     * Nothing to load: all the data comes in the intent and init shows it.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        BaseApplication.getInstance().finish(this);
    }
}
