/*
 * Exercises Gh114Activity against the HTTP service the tests post to with OkHttp. Static helpers
 * create a fresh user through SMS login, save its token through Utils as the app does, and add a
 * patient. They then fetch a real duty slot and pack it into the extras the booking screen reads.
 * Each test builds the activity from such an Intent and waits for its loading dialog to close
 * before filling in or leaving out inputs. The tests cover a full booking that opens
 * OrderDetailActivity, the toast naming the first missing input, an expired token that raises
 * ScheduleTest's login dialog, and a failed request that closes the form.
 */
package com.brisalio.activity;

import static com.brisalio.TestSupport.freshMobile;
import static com.brisalio.ViewSupport.text;
import static com.brisalio.activity.ScheduleTest.logInThroughDialog;
import static com.brisalio.activity.ScheduleTest.loginDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.DutySource;
import com.brisalio.bean.DutySourceDetail;
import com.brisalio.bean.DutySourceDetailResult;
import com.brisalio.bean.DutySourceResult;
import com.brisalio.bean.Order;
import com.brisalio.utils.Utils;

import java.time.DayOfWeek;
import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, job 5: the 114 booking form (Gh114Activity), its required inputs and its login dialog. */
@RunWith(RobolectricTestRunner.class)
public class Gh114Test {

    /**
     * Builds a form-encoded POST from alternating key and value arguments and returns the response
     * body as text. For example, post("getCode", "mobile", m, "smsKey", "LOGIN") sends mobile=m
     * and smsKey=LOGIN. kv must hold an even number of strings; with an odd count, kv[i + 1]
     * throws ArrayIndexOutOfBoundsException on the last key. A new OkHttpClient is made for every
     * call.
     */
    static String post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.example/" + path).post(body.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Logs a fresh user in through the server, stores the token as the app does, adds one patient. */
    static void userWithPatient(String patientMobile) throws Exception {
        String mobile = freshMobile();
        // Requests a code under the LOGIN key first, then logs in with the code
        // TestSupport.smsCode reports for the same mobile.
        post("getCode", "mobile", mobile, "smsKey", "LOGIN");
        JSONObject login = JSON.parseObject(post("login114", "mobile", mobile, "code", TestSupport.smsCode(mobile)));
        String token = login.getJSONObject("data").getString("token");
        // Storing the token through Utils is what lets the activity, built later, act as this
        // user.
        Utils.saveToken(token);
        // The patient is given the caller's mobile, so a code later sent to the patient can be
        // read back with that number.
        post("createPatient", "token", token, "patientName", "张小明", "patientMobile", patientMobile,
                "patientIdNo", "110101198001011234");
    }

    /** The extras DutySourceDetailActivity sends for the first slot of the next Monday morning. */
    static Intent slotIntent(String hospitalId, String departmentId, String department, String hospital)
            throws Exception {
        // Starts from tomorrow so that today is never chosen. For example, run on a Monday, this
        // yields the Monday one week later.
        LocalDate monday = LocalDate.now().plusDays(1);
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        String[] where = {"hospitalId", hospitalId, "departmentId", departmentId, "dutyDate", monday.toString()};
        DutySource source = null;
        // Keeps the last source whose date equals that Monday. If none matches, source stays null
        // and goes into the Intent as null.
        for (DutySource s : JSON.parseObject(post("get_duty_source", where), DutySourceResult.class).getObj()) {
            if (s.getDutyDate().equals(monday.toString())) {
                source = s;
            }
        }
        // Takes the first slot of the day; an empty list throws IndexOutOfBoundsException.
        DutySourceDetail slot = JSON.parseObject(post("get_duty_source_list", where), DutySourceDetailResult.class)
                .getObj().get(0);
        return new Intent().putExtra("sourceDetail", slot).putExtra("dutySource", source)
                .putExtra("departmentName", department).putExtra("hospitalName", hospital);
    }

    /**
     * Hospital 103, department 4001 is the slot whose form needs the child inputs, as the first
     * test asserts.
     */
    static Intent childrenSlot() throws Exception {
        return slotIntent("103", "4001", "小儿内科", "安和儿童医院");
    }

    /**
     * Clicks an item by position in the list of the most recently shown MaterialDialog. It passes
     * no view and id 0, only the position.
     */
    static void pick(int item) {
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, item, 0);
    }

    static void type(Gh114Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void bookingWithEveryInputTheSlotNeedsOpensTheOrder() throws Exception {
        String patientMobile = freshMobile();
        userWithPatient(patientMobile);
        Gh114Activity activity = Robolectric.buildActivity(Gh114Activity.class, childrenSlot()).setup().get();
        assertEquals("专家名称： 孙丽", text(activity, R.id.doctor_tv));
        assertEquals("医院名称： 安和儿童医院", text(activity, R.id.hospitalTv));
        assertEquals("就诊科室： 小儿内科", text(activity, R.id.department_tv));
        assertEquals("医事服务费： ¥80", text(activity, R.id.fee_tv));
        // The loading dialog stays up while the slot's needed inputs are fetched, so the rows are
        // checked only after it closes.
        TestSupport.waitFor("needed inputs", () -> !activity.dialog.isShowing());
        // Every row this slot needs must be visible: patient, code, kinship name and the four
        // child rows.
        int[] rows = {R.id.patientRL, R.id.codeRL, R.id.kinshipNameRL, R.id.childrenNameRL, R.id.childrenIdNoRL,
                R.id.childrenBirthdayRL, R.id.childrenGenderRL};
        for (int row : rows) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }

        activity.findViewById(R.id.patientRL).performClick();
        pick(0);
        assertEquals("张小明", text(activity, R.id.patient_tv));
        activity.findViewById(R.id.get_code_tv).performClick();
        // Requesting a code starts a countdown. The label reads 59秒后获取 once the first second has
        // passed, and the button stays disabled while the countdown runs.
        TestSupport.waitFor("countdown", () -> text(activity, R.id.get_code_tv).equals("59秒后获取"));
        assertFalse(activity.findViewById(R.id.get_code_tv).isEnabled());
        // The code typed is the one sent to the patient's mobile, which is why userWithPatient was
        // given that number.
        type(activity, R.id.codeET, TestSupport.smsCode(patientMobile));
        type(activity, R.id.kinshipName_tv, "张大明");
        type(activity, R.id.childrenName_et, "张小小");
        type(activity, R.id.childrenIdNo_et, "110101201506051234");
        activity.findViewById(R.id.childrenBirthdayRL).performClick();
        AlertDialog birthday = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) birthday.findViewById(R.id.datePicker)).updateDate(2015, 5, 5);
        birthday.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(birthday.isShowing());
        assertEquals("2015-06-05", text(activity, R.id.childrenBirthday_tv));
        activity.findViewById(R.id.childrenGenderRL).performClick();
        // Item 1 of the gender list gives 女.
        pick(1);
        assertEquals("女", text(activity, R.id.childrenGender_tv));

        activity.findViewById(R.id.btn_action).performClick();
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The order screen is opened with a hidden extra and an order built from the form and the
        // slot.
        assertEquals("hidden", next.getStringExtra("hidden"));
        Order order = (Order) next.getSerializableExtra("order");
        assertEquals("张小明", order.getPatientName());
        assertEquals("孙丽", order.getDoctorTitle());
        assertEquals("安和儿童医院", order.getHospitalName());
    }

    @Test
    public void aMissingRequiredInputIsNamedAndNothingIsBooked() throws Exception {
        String patientMobile = freshMobile();
        userWithPatient(patientMobile);
        Gh114Activity activity = Robolectric.buildActivity(Gh114Activity.class, childrenSlot()).setup().get();
        TestSupport.waitFor("needed inputs", () -> !activity.dialog.isShowing());
        activity.findViewById(R.id.btn_action).performClick();
        // With nothing filled in, the first check to fail is the patient choice.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.patientRL).performClick();
        pick(0);
        // A code that was never sent still moves the failing check on to the kinship name.
        type(activity, R.id.codeET, "123456");
        activity.findViewById(R.id.btn_action).performClick();
        assertEquals("请输入亲属姓名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.kinshipName_tv, "张大明");
        type(activity, R.id.childrenName_et, "张小小");
        type(activity, R.id.childrenIdNo_et, "110101201506051234");
        activity.findViewById(R.id.childrenBirthdayRL).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.btn_action).performClick();
        assertEquals("请输入患儿性别", ShadowToast.getTextOfLatestToast());
        // Waits so that any late start would be recorded before asserting that none happened.
        TestSupport.settle(300);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInvalidSessionOpensTheLoginDialogAndTheFormFollowsTheLogin() throws Exception {
        // A token the server rejects makes the form answer with 请重新登录 and its login dialog.
        Utils.saveToken("expired");
        Intent slot = slotIntent("101", "1001", "心血管内科", "华康人民医院");
        Gh114Activity activity = Robolectric.buildActivity(Gh114Activity.class, slot).setup().get();
        TestSupport.waitFor("login dialog", () -> loginDialog() != null);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // The first login attempt is made offline, so it fails with the network toast. The login
        // dialog must stay open for a retry while the form's loading dialog is closed; offline is
        // switched back in finally so later requests reach the server.
        TestSupport.offline(true);
        try {
            ScheduleTest.submitLogin(loginDialog(), freshMobile(), "123456");
            TestSupport.waitFor("network error", () -> "发生错误，请重新再试！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.offline(false);
        }
        assertFalse(activity.dialog.isShowing());

        // After a successful login the stored token is replaced and the form loads the slot's
        // needed inputs. For this hospital 101 slot, the code and child rows stay hidden.
        logInThroughDialog(loginDialog(), freshMobile());
        TestSupport.waitFor("patient row", () -> activity.findViewById(R.id.patientRL).getVisibility() == View.VISIBLE);
        assertFalse("expired".equals(Utils.getToken()));
        assertEquals(View.GONE, activity.findViewById(R.id.codeRL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.childrenNameRL).getVisibility());
    }

    /** Without network the slot's needed inputs cannot be read: the error shows and the form closes. */
    @Test
    public void withoutNetworkTheSlotRequestShowsTheErrorAndCloses() throws Exception {
        // The slot is fetched while still online, so only the activity's own request runs offline.
        Intent slot = childrenSlot();
        TestSupport.offline(true);
        try {
            Gh114Activity activity = Robolectric.buildActivity(Gh114Activity.class, slot).setup().get();
            TestSupport.waitFor("closed", activity::isFinishing);
            assertEquals("发生错误，请重新再试！", ShadowToast.getTextOfLatestToast());
            // The failure must dismiss the loading dialog as well as close the activity.
            assertFalse(activity.dialog.isShowing());
        } finally {
            TestSupport.offline(false);
        }
    }
}
