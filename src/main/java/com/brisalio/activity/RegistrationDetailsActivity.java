/*
 * Shows one existing registration passed in by the previous screen and lets the user cancel it or
 * go on to evaluate it. init reads the record from the intent, picks which of the cancel button,
 * SMS-notice block and evaluation button are visible from is_finish, order_status and the current
 * time, then fills the text views. A tap routed to onViewClicked closes the screen, opens
 * EvaluationActivity with the same record, or calls cancelRegistration, which sends user id, order
 * id and app id and closes the screen when the reply has status 1.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.AddPatientBean;
import com.brisalio.bean.MyRegisteredListBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.TimeUtils;
import com.brisalio.utils.Utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegistrationDetailsActivity extends BaseActivity {


    //预约短信通知文本
    @BindView(R.id.reg_detail_mobile_tv)
    TextView regDetailMobileTv;
    //姓名文本
    @BindView(R.id.reg_detail_username)
    TextView regDetailUsername;
    //医生文本
    @BindView(R.id.reg_detail_docname)
    TextView regDetailDocname;
    //预约时间文本
    @BindView(R.id.reg_detail_time)
    TextView regDetailTime;
    //取消预约按钮
    @BindView(R.id.reg_detail_bt)
    Button regDetailBt;
    //评论按钮
    @BindView(R.id.reg_detail_bt_pinglun)
    Button regDetailBtPinglun;
    //预约提示短信提醒部分
    @BindView(R.id.reg_detail_mobile_ll)
    LinearLayout regDetailMobileLl;
    //识别码文本
    @BindView(R.id.reg_detail_yuyuehao)
    TextView regDetailYuyuehao;
    //就诊医院文本
    @BindView(R.id.reg_detail_hospital)
    TextView regDetailHospital;
    //科室文本
    @BindView(R.id.reg_detail_keshi)
    TextView regDetailKeshi;
    //就诊地点文本
    @BindView(R.id.reg_detail_didian)
    TextView regDetailDidian;
    //证件号码信息
    @BindView(R.id.reg_detail_usernum)
    TextView regDetailUsernum;
    //挂号费用
    @BindView(R.id.reg_detail_money)
    TextView regDetailMoney;

    //该界面需要从上级传递过来的数据
    private MyRegisteredListBean.DataBean dataBean;

    /**
     * Layout inflated for this screen; its ids must match those looked up by
     * RegistrationDetailsActivity_ViewBinding.
     */
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_registration_details;
    }

    /**
     * The starting intent must carry a MyRegisteredListBean.DataBean under key "dataBean"; without
     * it dataBean is null and the first getter call throws NullPointerException. Both timestamps
     * go through Integer.parseInt, so each must be a decimal string that fits in an int. The
     * comparison is strict: with a current value of 100 and a duty value of 200 beforeDutyDate is
     * true, but at 200 it is false.
     */
    @Override
    protected void init() {

        //获取上级传递到本界面的数据对象
        dataBean = (MyRegisteredListBean.DataBean) getIntent().getSerializableExtra("dataBean");

        //根据传递过来的数据 判断预约时间是否已经过去
        boolean beforeDutyDate = Integer.parseInt(TimeUtils.getTimeTen()) < Integer.parseInt(TimeUtils.getDecadeTimestamp(dataBean.getDuty_date(),""));
        Log.e("当前时间 ", Integer.parseInt(TimeUtils.getTimeTen()) + "");
        Log.e("预约时间 ", Integer.parseInt(TimeUtils.getDecadeTimestamp(dataBean.getDuty_date(),"")) + "");
        //根据状态和时间 控制相应布局显隐
        if (dataBean.getIs_finish().equals("1") && dataBean.getOrder_status().equals("1")) {
            //已完成 显示评价按钮 隐藏取消预约按钮及短信提示部分
            regDetailBtPinglun.setVisibility(View.VISIBLE);
            // A completed order (is_finish "1" and order_status "1") offers only evaluation,
            // whatever the time; getIs_finish is called first, so it must not return null.
            regDetailBt.setVisibility(View.GONE);
            regDetailMobileLl.setVisibility(View.GONE);
        } else if(dataBean.getOrder_status().equals("1") && !dataBean.getIs_finish().equals("1") && beforeDutyDate) {
            //未完成 且预约时间未到 显示取消预约按钮及短信提示部分 隐藏评价按钮
            regDetailBt.setVisibility(View.VISIBLE);
            // Cancel and the SMS notice appear only for order_status "1", is_finish other than "1"
            // and a duty time still ahead; status "1", finish "0" with beforeDutyDate false drops
            // to the last branch.
            regDetailMobileLl.setVisibility(View.VISIBLE);
            regDetailBtPinglun.setVisibility(View.GONE);
        } else {
            //其余情况 隐藏评价按钮 取消预约按钮及短信提示部分
            regDetailBt.setVisibility(View.GONE);
            // Every other combination, including any order_status other than "1", hides all three
            // controls.
            regDetailMobileLl.setVisibility(View.GONE);
            regDetailBtPinglun.setVisibility(View.GONE);
        }

        //姓名文本
        regDetailUsername.setText(dataBean.getPatient_name());
        //医生文本
        regDetailDocname.setText(dataBean.getDoctor_title());
        //预约时间文本
        regDetailTime.setText(dataBean.getDuty_date() + "  " + dataBean.getAmpm());
        // The notice is an HTML fragment: doctor title and mobile number sit in colored font tags
        // and a br tag breaks the line.
        String message = "您已成功预约   <font color='#F24552'>" + dataBean.getDoctor_title() + "</font>医生    预约号会以短信形式发送到手机： <font color='#F24552'>" + dataBean.getPatient_mobile_no() + "</font><br>请凭预约号到院就诊。";
        // Html.fromHtml turns those tags into styled text; passing the raw string to setText would
        // show the tags literally.
        regDetailMobileTv.setText(Html.fromHtml(message));
        //识别码文本
        regDetailYuyuehao.setText(dataBean.getRecognition_code());
        //就诊医院文本
        regDetailHospital.setText(dataBean.getHospital_name());
        //科室文本
        regDetailKeshi.setText(dataBean.getDepartment_name());
        //就诊地点文本
        regDetailDidian.setText(dataBean.getHospital_address());
        //证件号码信息
        regDetailUsernum.setText(dataBean.getPatient_id_no());
        //挂号费用
        regDetailMoney.setText(dataBean.getFee());



    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for the three ids wired in the binding class; the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.back, R.id.reg_detail_bt, R.id.reg_detail_bt_pinglun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                BaseApplication.getInstance().finish(this);
                break;
            //取消预约按钮
            case R.id.reg_detail_bt:
                cancelRegistration();
                break;
            //评论按钮
            case R.id.reg_detail_bt_pinglun:
                Intent intent = new Intent(this, EvaluationActivity.class);
                // Forwards the same record under the same "dataBean" key, so EvaluationActivity
                // can read it the way init does.
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                break;
        }
    }


    //取消预约
    private void cancelRegistration() {

        // The progress dialog from BaseActivity is dismissed in onSuccess and onError.
        dialog.show();
        RequestParams requestParams = new RequestParams("https://www.booking-service.example/wap.php?op=cancel_myreg_my");
        //用户ID
        requestParams.addBodyParameter("userid", Utils.getUid());
        //订单ID
        requestParams.addBodyParameter("id", dataBean.getId());
        //应用ID
        requestParams.addBodyParameter("appid", Constants.APPID);


        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            //成功
            public void onSuccess(String result) {

                Log.e("cancelRegistration: ", result);

                // Only the status field of the parsed reply is read, so AddPatientBean serves here
                // as a status holder.
                AddPatientBean statusBean = BaseApplication.getInstance().getGson().fromJson(result, AddPatientBean.class);

                // Status 1 means the server accepted the cancellation; any other value keeps the
                // screen open with a failure toast.
                if (statusBean.getStatus() == 1) {
                    showToast("取消成功");

                    //关闭当前界面
                    BaseApplication.getInstance().finish(RegistrationDetailsActivity.this);

                } else {
                    showToast("取消失败");
                }

                dialog.dismiss();
            }

            @Override
            //错误
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                showToast("网络错误!");
            }

            @Override
            //取消
            public void onCancelled(CancelledException cex) {

            }

            @Override
            //完成
            public void onFinished() {

            }
        });


    }


}
