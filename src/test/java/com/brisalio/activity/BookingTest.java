/*
 * Drives the booking flow under Robolectric. A helper opens the doctor page, waits until the
 * doctor's name and schedule rows are bound, clicks the first half-day cell showing the booking
 * label, and builds the booking form from the intent that click starts. The tests then fill the
 * form through its time and patient dialogs and check the submit intent, the empty-name toast, the
 * success screen built from a converted bean, and the form's behaviour when its requests fail
 * offline. Each test that needs an account first logs in with a number from
 * TestSupport.freshMobile().
 */
package com.brisalio.activity;

import static com.brisalio.activity.OrderFixtures.click;
import static com.brisalio.activity.OrderFixtures.clickForDialog;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.BigDoctorDetailsInfo;
import com.brisalio.bean.GhSuccessBean;
import com.brisalio.bean.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: booking with a doctor (GhActivity from a DoctorDetailActivity slot) and the booking-success screen. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** Opens GhActivity as a bookable half-day of doctor 1001 (王建国) on DoctorDetailActivity opens it. */
    private GhActivity openBookingForm() {
        // The department and hospital given here as extras reappear in the booking form's labels
        // that the first test checks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("yid", "1001").putExtra("catname", "心血管内科").putExtra("hospitalName", "华康人民医院");
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, open).setup().get();
        // setup() only starts the loading, so waitFor polls until the doctor's name is bound and
        // the schedule RecyclerView has at least one laid-out child; without that, getChildAt
        // below would have no rows to scan.
        TestSupport.waitFor("doctor and slots", () -> "王建国".equals(text(detail, R.id.tv_doctor_details_doctorname))
                && ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView slots = detail.findViewById(R.id.recycler_view);
        View slot = null;
        // The loop has no upper bound: it scans laid-out child rows until one has a morning or
        // afternoon cell with the booking label. If no row has one, getChildAt returns null past
        // the last child and the test fails with an exception there.
        for (int i = 0; slot == null; i++) {
            View row = slots.getChildAt(i);
            for (int id : new int[]{R.id.duty_am_tv, R.id.duty_pm_tv}) {
                // The slot == null guard keeps the first match, so when both halves of a day are
                // bookable the morning cell wins, because duty_am_tv comes first in the array.
                if (slot == null && "预约".equals(text(row, id))) {
                    slot = row.findViewById(id);
                }
            }
        }
        slot.performClick();
        // nextStarted returns the intent the click launched. The asserts pin that it targets
        // GhActivity for the same doctor id, with a dutyDate of four-digit year, two-digit month
        // and day, one space, then a morning or afternoon word.
        Intent gh = TestSupport.nextStarted(detail);
        assertEquals(GhActivity.class.getName(), gh.getComponent().getClassName());
        assertEquals("1001", gh.getStringExtra("yid"));
        assertTrue(gh.getStringExtra("dutyDate").matches("\\d{4}-\\d\\d-\\d\\d [上下]午"));
        GhActivity form = Robolectric.buildActivity(GhActivity.class, gh).setup().get();
        // The form loads the doctor asynchronously, so the test waits for the address prefix and
        // the doctor's name before reading any field.
        TestSupport.waitFor("booking form", () -> text(form, R.id.address_tv).startsWith("医院地址")
                && text(form, R.id.gh_tv_name).contains("王建国"));
        // Before any dialog is used, the chosen half-day is shown unchanged in the time field.
        assertEquals(gh.getStringExtra("dutyDate"), text(form, R.id.duty_tv));
        return form;
    }

    /**
     * One patient is created on the server for the fresh account before the form opens, so
     * position 0 of the patient dialog can be that patient.
     */
    @Test
    public void bookWithDoctorPicksTimeAndPatientThenOpensOrderDetail() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        // createPatient is posted directly with the login token. The name, mobile and ID number
        // sent here are the values the patient picker must later copy into the three form fields.
        OrderFixtures.post("https://api.hospital-booking.example/createPatient", "token", token,
                "patientName", "李四", "patientMobile", "13811112222", "patientIdNo", "110101198001010011");
        GhActivity form = openBookingForm();
        assertEquals("出诊医院： 华康人民医院", text(form, R.id.hospitalTv));
        assertEquals("医生职称： 主任医师", text(form, R.id.doctor_tv));
        assertEquals("就诊科室： 心血管内科", text(form, R.id.department_tv));
        assertEquals("医事服务费： ¥100", text(form, R.id.fee_tv));
        assertEquals("医生特长： 擅长高血压、冠心病、心律失常的诊治", text(form, R.id.skill_tv));
        assertEquals("医院地址：北京市东城区华康路1号", text(form, R.id.address_tv));

        // clickForDialog clicks the view and returns the dialog with the given title. Item 1 is
        // read before it is clicked, so the field is compared to whatever time the server listed
        // second rather than to a fixed value.
        ListView times = ((MaterialDialog) clickForDialog(form.findViewById(R.id.duty_tv), "请选择就诊时间")).getListView();
        String time = times.getAdapter().getItem(1).toString();
        times.performItemClick(null, 1, 1);
        assertEquals(time, text(form, R.id.duty_tv));

        ListView patients = ((MaterialDialog) clickForDialog(form.findViewById(R.id.get_patient_name), "请选择就诊人")).getListView();
        patients.performItemClick(null, 0, 0);
        assertEquals("李四", text(form, R.id.patient_name_et));
        assertEquals("110101198001010011", text(form, R.id.patient_id_et));
        assertEquals("13811112222", text(form, R.id.patient_mobile_et));

        // With time and patient filled, submit must start OrderDetailActivity with a title, a
        // hidden flag and the created Order, and must finish the form.
        click(form.findViewById(R.id.btn_action));
        Intent next = TestSupport.nextStarted(form);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("挂号成功", next.getStringExtra("title"));
        assertEquals("hidden", next.getStringExtra("hidden"));
        Order order = (Order) next.getSerializableExtra("order");
        assertEquals("李四", order.getPatientName());
        // The order keeps the date and the half-day separately; joined with one space, they must
        // equal the label picked from the dialog.
        assertEquals(time, order.getDutyDate() + " " + order.getAmpm());
        assertTrue(form.isFinishing());

        // Building the detail screen from the same intent checks that the serialized Order carries
        // the doctor's name shown in doctor_tv.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        assertEquals("挂号成功", OrderFixtures.title(detail));
        assertEquals("医生姓名： 王建国", text(detail, R.id.doctor_tv));
    }

    /**
     * The user is logged in but has no patient chosen, so submit stops at the name check: the name
     * toast appears and the form stays open.
     */
    @Test
    public void bookingWithoutNameIsRefused() {
        OrderFixtures.login(TestSupport.freshMobile());
        GhActivity form = openBookingForm();
        click(form.findViewById(R.id.btn_action));
        assertEquals("请输入就诊人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * The success bean is built as fastjson objects and turned into GhSuccessBean with
     * toJavaObject. The recognition code is put in as an int, and the screen must show it as its
     * decimal string.
     */
    @Test
    public void bookingSuccessShowsTheBookingAndBackCloses() {
        JSONObject data = new JSONObject();
        data.put("recognition_code", 123456);
        data.put("hospital_name", "华康人民医院");
        data.put("fee", "¥100");
        JSONObject bean = new JSONObject();
        bean.put("status", 1);
        bean.put("data", data);
        // The screen takes patient, time, doctor and mobile from separate extras, and only the
        // code, hospital and fee from the bean.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GhSuccessActivity.class)
                .putExtra("mobile", "13900001111").putExtra("patientName", "张三").putExtra("dutyDate", "2030-01-02 上午")
                .putExtra("docName", "王建国").putExtra("ghDataBean", bean.toJavaObject(GhSuccessBean.class));
        GhSuccessActivity success = Robolectric.buildActivity(GhSuccessActivity.class, open).setup().get();
        assertEquals("张三", text(success, R.id.gh_success_username));
        assertEquals("王建国", text(success, R.id.gh_success_docname));
        assertEquals("2030-01-02 上午", text(success, R.id.gh_success_time));
        assertEquals("123456", text(success, R.id.gh_success_yuyuehao));
        assertEquals("华康人民医院", text(success, R.id.gh_success_hospital));
        assertEquals("¥100", text(success, R.id.gh_success_money));
        assertTrue(text(success, R.id.tv_reservation_succeed_mobile).contains("13900001111"));
        click(success.findViewById(R.id.back));
        assertTrue(success.isFinishing());
    }

    /**
     * GhActivity is started directly with a hand-made doctor while offline, so its own request
     * fails and shows the error toast. The form is then filled by hand, and submit must add
     * exactly one more toast and must not finish.
     */
    @Test
    public void bookingFormWithoutTheDoctorSaysSoAndDoesNotSubmit() {
        OrderFixtures.login(TestSupport.freshMobile());
        BigDoctorDetailsInfo doctor = new BigDoctorDetailsInfo();
        doctor.setYyname("华康人民医院");
        doctor.setYsadept("擅长高血压");
        Intent gh = new Intent(RuntimeEnvironment.getApplication(), GhActivity.class)
                .putExtra("doctor", doctor).putExtra("yid", "1001").putExtra("dutyDate", "2030-01-02 上午");
        // offline(true) is undone in finally, so a failing assertion cannot leave the static
        // offline switch on for other tests.
        TestSupport.offline(true);
        try {
            GhActivity form = Robolectric.buildActivity(GhActivity.class, gh).setup().get();
            TestSupport.waitFor("error", () -> "出错啦，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
            ((EditText) form.findViewById(R.id.patient_name_et)).setText("李四");
            ((EditText) form.findViewById(R.id.patient_id_et)).setText("110101198001010011");
            ((EditText) form.findViewById(R.id.patient_mobile_et)).setText("13811112222");
            // Counting toasts instead of reading the latest one checks that submit reacted,
            // whatever its message; the earlier error toast is already in the count.
            int toasts = ShadowToast.shownToastCount();
            click(form.findViewById(R.id.btn_action));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertFalse(form.isFinishing());
        } finally {
            TestSupport.offline(false);
        }
    }
}
