/*
 * Tests the registration detail and evaluation screens, with their data passed in the "dataBean"
 * extra. registration logs in, books a real order and copies its camelCase fields into the
 * snake_case keys of MyRegisteredListBean.DataBean, with status "1" and the given finish flag;
 * with wraps that bean in an Intent for either screen. The detail shows the cancel button or the
 * evaluate button depending on that flag and the visit date. The evaluation screen checks its
 * scores before posting, and a cleared uid must make posting fail.
 */
package com.brisalio.activity;

import static com.brisalio.activity.OrderFixtures.click;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.MyRegisteredListBean;
import com.brisalio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: registration details (RegistrationDetailsActivity) and evaluation (EvaluationActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** A registration of the logged-in user, as the list row hands it on under "dataBean". */
    private static MyRegisteredListBean.DataBean registration(String isFinish) {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        JSONObject o = OrderFixtures.book(token, "1003", "张三");
        // Each field is copied from the booked order, so what the screens show can be compared
        // with what the server stored.
        JSONObject row = new JSONObject();
        row.put("id", o.getString("orderId"));
        row.put("docid", o.getString("docid"));
        row.put("doctor_title", o.getString("doctorTitle"));
        row.put("hospital_name", o.getString("hospitalName"));
        row.put("hospital_address", o.getString("offerAddress"));
        row.put("department_name", o.getString("departmentName"));
        row.put("duty_date", o.getString("dutyDate"));
        row.put("ampm", o.getString("ampm"));
        row.put("patient_name", o.getString("patientName"));
        row.put("patient_id_no", o.getString("patientIdNo"));
        row.put("patient_mobile_no", o.getString("patientMobileNo"));
        row.put("recognition_code", o.getString("recognitionCode"));
        row.put("fee", o.getString("fee"));
        // With a future date, is_finish "0" makes the detail offer cancel and "1" makes it offer
        // evaluate, as the tests below expect.
        row.put("order_status", "1");
        row.put("is_finish", isFinish);
        // fastjson maps the keys onto the bean's properties by name, so a key with a different
        // name would leave that field unset.
        return row.toJavaObject(MyRegisteredListBean.DataBean.class);
    }

    private static Intent with(Class<?> screen, MyRegisteredListBean.DataBean bean) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dataBean", bean);
    }

    /** Effect 95, attitude 98 and the content, then 评论. */
    private static void evaluate(EvaluationActivity evaluation, String content) {
        // Only the effect score differs between callers; attitude is always 98.
        evaluate(evaluation, "95", content);
    }

    private static void evaluate(EvaluationActivity evaluation, String effect, String content) {
        ((EditText) evaluation.findViewById(R.id.evaluation_et_effect)).setText(effect);
        ((EditText) evaluation.findViewById(R.id.evaluation_et_attitude)).setText("98");
        ((EditText) evaluation.findViewById(R.id.evaluation_et_content)).setText(content);
        // click idles the main looper around the tap so ButterKnife does not drop it.
        click(evaluation.findViewById(R.id.evaluation_bt_pinglun));
    }

    @Test
    public void registrationDetailsShowTheBookingAndCancelIt() {
        MyRegisteredListBean.DataBean bean = registration("0");
        RegistrationDetailsActivity details = Robolectric.buildActivity(RegistrationDetailsActivity.class,
                with(RegistrationDetailsActivity.class, bean)).setup().get();
        assertEquals("张三", text(details, R.id.reg_detail_username));
        assertEquals("张伟", text(details, R.id.reg_detail_docname));
        // Date and half-day are joined by two spaces.
        assertEquals(bean.getDuty_date() + "  " + bean.getAmpm(), text(details, R.id.reg_detail_time));
        assertEquals(bean.getRecognition_code(), text(details, R.id.reg_detail_yuyuehao));
        assertEquals("华康人民医院", text(details, R.id.reg_detail_hospital));
        assertEquals("消化内科", text(details, R.id.reg_detail_keshi));
        assertEquals("北京市东城区华康路1号", text(details, R.id.reg_detail_didian));
        // The booked fee is shown after a ¥ sign.
        assertEquals("¥30", text(details, R.id.reg_detail_money));
        assertTrue(text(details, R.id.reg_detail_mobile_tv).contains("13900001111"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.reg_detail_bt).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.reg_detail_bt_pinglun).getVisibility());

        click(details.findViewById(R.id.reg_detail_bt));
        TestSupport.waitFor("cancelled", details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        JSONObject orders = OrderFixtures.post("https://orders.booking-service.example/userOrders", "token", Utils.getToken());
        // Status 2 on the first of the user's orders is how the server records the cancel.
        assertEquals(2, orders.getJSONObject("obj").getJSONArray("userOrders").getJSONObject(0).getIntValue("orderStatus"));
    }

    @Test
    public void pastRegistrationOffersNeitherButton() {
        // A bean with only a long-past date, status 1 and is_finish 0: neither cancel nor evaluate
        // may show.
        MyRegisteredListBean.DataBean bean = new MyRegisteredListBean.DataBean();
        bean.setDuty_date("2000-06-01");
        bean.setOrder_status("1");
        bean.setIs_finish("0");
        RegistrationDetailsActivity details = Robolectric.buildActivity(RegistrationDetailsActivity.class,
                with(RegistrationDetailsActivity.class, bean)).setup().get();
        assertEquals(View.GONE, details.findViewById(R.id.reg_detail_bt).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.reg_detail_bt_pinglun).getVisibility());
    }

    @Test
    public void finishedRegistrationIsEvaluatedAndAFailureSaysSo() {
        MyRegisteredListBean.DataBean bean = registration("1");
        RegistrationDetailsActivity details = Robolectric.buildActivity(RegistrationDetailsActivity.class,
                with(RegistrationDetailsActivity.class, bean)).setup().get();
        assertEquals(View.GONE, details.findViewById(R.id.reg_detail_bt).getVisibility());
        click(details.findViewById(R.id.reg_detail_bt_pinglun));
        Intent next = TestSupport.nextStarted(details);
        assertEquals(EvaluationActivity.class.getName(), next.getComponent().getClassName());

        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, next).setup().get();
        assertEquals("欢迎您对 张伟 医生进行评价", text(evaluation, R.id.tv_evaluation_et_docname));
        evaluate(evaluation, "看得很仔细");
        TestSupport.waitFor("evaluated", evaluation::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        String reviews = OrderFixtures.post("http://www.booking-service.example/wap.php?op=doceval", "yid", "1003").toString();
        assertTrue(reviews.contains("看得很仔细"));

        // With the uid cleared, the next evaluation is expected to fail, and the screen must
        // report that and stay open.
        Utils.saveUid("");
        EvaluationActivity loggedOut = Robolectric.buildActivity(EvaluationActivity.class, next).setup().get();
        evaluate(loggedOut, "再评一次");
        TestSupport.waitFor("refusal", () -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedOut.isFinishing());
    }

    @Test
    public void scoreWithADecimalPointOrBelowZeroIsRefused() {
        Intent intent = with(EvaluationActivity.class, registration("1"));
        // Scores must be whole numbers from 0 to 100: "9.5" fails for its decimal point and "-5"
        // for being below zero.
        for (String effect : new String[]{"9.5", "-5"}) {
            EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
            evaluate(evaluation, effect, "看得很仔细");
            // Waits briefly so any asynchronous toast or finish has happened before the checks.
            TestSupport.settle(300);
            assertEquals("评分应在0到100之间", ShadowToast.getTextOfLatestToast());
            assertFalse(evaluation.isFinishing());
        }
    }

    /** Plain http is taken away (a proxy on a closed port): the review and the cancel still reach the server. */
    @Test
    public void reviewAndCancelGoOverHttps() {
        MyRegisteredListBean.DataBean bean = registration("0");
        // Standard JVM proxy properties: plain http requests are now sent to port 9 on the local
        // host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class,
                    with(EvaluationActivity.class, bean)).setup().get();
            evaluate(evaluation, "看得很仔细");
            TestSupport.waitFor("evaluated", evaluation::isFinishing);
            RegistrationDetailsActivity details = Robolectric.buildActivity(RegistrationDetailsActivity.class,
                    with(RegistrationDetailsActivity.class, bean)).setup().get();
            click(details.findViewById(R.id.reg_detail_bt));
            TestSupport.waitFor("cancelled", details::isFinishing);
        } finally {
            TestSupport.offline(false);
        }
    }
}
