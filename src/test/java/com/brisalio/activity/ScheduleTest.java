/*
 * Robolectric tests of DutySourcesActivity and DutySourceDetailActivity. Each test builds a screen
 * from intent extras, waits for its requests to fill the list, then checks the rows and the intent
 * that the next tap starts. The helpers chain into one flow: scheduleOf114Hospital supplies the
 * extras, loginDialog and logInThroughDialog get a session through the dialog that opens when no
 * token is held, tapDay picks a calendar day, and slots opens that day's slot list for the last
 * two tests. Network state is switched through TestSupport.offline and set back in a finally
 * block, so later tests run online.
 */
package com.brisalio.activity;

import static com.brisalio.ViewSupport.row;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.Doctor;
import com.brisalio.bean.DutySource;
import com.brisalio.bean.DutySourceDetail;
import com.brisalio.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 3 and 4: a hospital's schedule (header, calendar, doctors, 114 login) and the slots of a day. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** The 114 login dialog on screen (the one with the phone field), or null. */
    static AlertDialog loginDialog() {
        // Walks the shown dialogs from newest to oldest and returns the first one still showing
        // that holds a phone field. After a failed login this finds the fresh dialog, not the
        // dismissed one that stays in the list.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.phone) != null) {
                // The cast assumes the dialog holding the phone field is an AlertDialog; any other
                // dialog type with that field would throw ClassCastException here.
                return (AlertDialog) d;
            }
        }
        // Returning null lets callers, such as the wait in the wrong-code test, poll until a login
        // dialog appears.
        return null;
    }

    /** Fills the login dialog and presses 确定. */
    static void submitLogin(AlertDialog login, String mobile, String code) {
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(code);
        // The positive button is the one labelled 确定. Clicking it submits whatever the two fields
        // hold, so an empty or wrong code is still sent.
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the 114 login dialog: SMS code via 获取验证码, then 确定. */
    static void logInThroughDialog(AlertDialog login, String mobile) {
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        TextView getCode = login.findViewById(R.id.get_code_tv);
        // Clicking the label requests an SMS code. The wait holds until the label has switched to
        // its countdown text, and only then is the code read from TestSupport for the same mobile.
        getCode.performClick();
        TestSupport.waitFor("countdown", () -> getCode.getText().toString().endsWith("秒后获取"));
        submitLogin(login, mobile, TestSupport.smsCode(mobile));
        // An empty token means no session, so this wait ends only once the login answer has been
        // stored.
        TestSupport.waitFor("token", () -> !Utils.getToken().isEmpty());
    }

    static Intent scheduleOf114Hospital() {
        // Both ids are "101" here. A caller changes the local id with another putExtra, which
        // replaces the value, as the doctor-row test does with "99123".
        return new Intent().putExtra("localHospitalId", "101").putExtra("hospitalId", "101")
                .putExtra("departmentName", "心血管内科").putExtra("departmentId", "1001")
                .putExtra("hospital_url", "http://www.clinic-portal.example/img/3b83ec.png")
                .putExtra("hospitalName", "华康人民医院");
    }

    @Test
    public void localHospitalShowsHeaderAddressAndDoctors() {
        // With an empty localHospitalId the header shows the hospital's name, level and address,
        // where the 114 schedule shows a calendar. The wait for three rows counts that header as
        // row 0.
        Intent intent = new Intent().putExtra("localHospitalId", "").putExtra("hospitalId", "201")
                .putExtra("departmentName", "心血管内科").putExtra("departmentId", "1001")
                .putExtra("hospitalName", "青松社区医院");
        DutySourcesActivity activity = Robolectric.buildActivity(DutySourcesActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        TestSupport.waitFor("doctors", () -> list.getAdapter().getCount() == 3);
        View header = row(list, 0);
        // The address is awaited on its own, since it may arrive later than the doctor rows.
        TestSupport.waitFor("address", () -> text(header, R.id.tv_hos_address).length() > 0);
        assertEquals("青松社区医院", text(header, R.id.hospitalNameTV));
        assertEquals("二级甲等", text(header, R.id.levelTv));
        assertEquals("北京市朝阳区青松里5号", text(header, R.id.tv_hos_address));
        assertEquals("黄梅", text(row(list, 2), R.id.doctor_tv));
        assertEquals("心血管内科·主治医师", text(row(list, 2), R.id.department_tv));

        // Position 2 counts the header as position 0. The started DoctorDetailActivity gets that
        // row's doctor id as "yid", with the hospital name passed through.
        list.performItemClick(null, 2, 0);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1012", next.getStringExtra("yid"));
        assertEquals("青松社区医院", next.getStringExtra("hospitalName"));
    }

    /** Each doctor row is its doctor and opens it: under the calendar header, and with no header (hospital 99123). */
    @Test
    public void eachDoctorRowOpensItsOwnDoctor() {
        for (String id : new String[]{"101", "99123"}) {
            DutySourcesActivity activity = Robolectric.buildActivity(DutySourcesActivity.class,
                    scheduleOf114Hospital().putExtra("localHospitalId", id)).setup().get();
            ListView list = activity.findViewById(R.id.mListView);
            // The adapter count includes header views, so the first doctor sits after the headers
            // and one title row. With the calendar header for 101 that is position 2 and a count
            // of 6; with no header for 99123 it is position 1 and a count of 5.
            int first = list.getHeaderViewsCount() + 1;
            TestSupport.waitFor("doctors", () -> list.getAdapter().getCount() == first + 4);
            for (int p = first; p < first + 4; p++) {
                // Each row's item is checked against its own view and its own click, so an offset
                // between data and rows would show up as a name or id mismatch.
                Doctor doctor = (Doctor) list.getItemAtPosition(p);
                assertEquals(text(row(list, p), R.id.doctor_tv), doctor.getUsername());
                // nextStarted is read after every click, one intent per row, so each yid belongs
                // to the click just made.
                list.performItemClick(null, p, 0);
                assertEquals(doctor.getUserid(), TestSupport.nextStarted(activity).getStringExtra("yid"));
            }
        }
    }

    @Test
    public void calendarMarksDaysWithSlotsAndLoginDialogLogsIn() {
        DutySourcesActivity activity = Robolectric.buildActivity(DutySourcesActivity.class, scheduleOf114Hospital())
                .setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        View header = row(list, 0);
        CompactCalendarView calendar = header.findViewById(R.id.compactcalendar_view);
        assertEquals("华康人民医院", text(header, R.id.hospitalTv));
        assertEquals("心血管内科", text(header, R.id.department_tv));

        // 王建国 works Monday mornings at 华康人民医院
        LocalDate monday = LocalDate.now().plusDays(1);
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        // clear() drops the current time of day and all other fields, so the Date built from the
        // year, zero-based month and day is that Monday at local midnight.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        // Exactly one mark is expected on that Monday, one DutySource for the date.
        TestSupport.waitFor("calendar marks", () -> calendar.getEvents(day.getTime()).size() == 1);
        // The month label should follow the first weekday after today, found by skipping day
        // values 6 and 7. From a Friday this lands on the coming Monday, which may fall in the
        // next month.
        LocalDate first = LocalDate.now().plusDays(1);
        while (first.getDayOfWeek().getValue() > 5) {
            first = first.plusDays(1);
        }
        // substring(0, 7) keeps the yyyy-MM part of the ISO date.
        assertEquals(first.toString().substring(0, 7), text(header, R.id.month_tv));
        // The event's data is the DutySource behind the mark, and its duty date must equal the
        // Monday in ISO form.
        Event mark = calendar.getEvents(day.getTime()).get(0);
        assertEquals(monday.toString(), ((DutySource) mark.getData()).getDutyDate());
        Calendar sunday = (Calendar) day.clone();
        // The day before the Monday carries no mark, so marks appear only on days with slots.
        sunday.add(Calendar.DATE, -1);
        assertTrue(calendar.getEvents(sunday.getTime()).isEmpty());
        // Six rows: the calendar header, the title row, then four doctors with 王建国 first.
        TestSupport.waitFor("doctors", () -> list.getAdapter().getCount() == 6);
        assertEquals("以下为心血管内科医生", text(row(list, 1), R.id.titleTV));
        assertEquals("王建国", text(row(list, 2), R.id.doctor_tv));

        // no 114 session yet: the login dialog asks for the phone and SMS code
        AlertDialog login = loginDialog();
        assertNotNull(login);
        assertEquals("登录查看号源情况。", ((TextView) login.findViewById(R.id.msgTv)).getText().toString());
        // A fresh mobile avoids a session left by another test; after login the dialog must be
        // closed.
        logInThroughDialog(login, TestSupport.freshMobile());
        assertFalse(login.isShowing());

        // Tapping the marked Monday now opens DutySourceDetailActivity with that day's DutySource,
        // carrying the hospital and department ids from the extras.
        tapDay(calendar, day);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(DutySourceDetailActivity.class.getName(), next.getComponent().getClassName());
        DutySource source = (DutySource) next.getSerializableExtra("dutySource");
        assertEquals(monday.toString(), source.getDutyDate());
        assertEquals("101", source.getHospitalId());
        assertEquals("1001", source.getDepartmentId());
        assertEquals("华康人民医院", next.getStringExtra("hospitalName"));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessageAndAsksAgain() {
        DutySourcesActivity activity = Robolectric.buildActivity(DutySourcesActivity.class, scheduleOf114Hospital())
                .setup().get();
        TestSupport.waitFor("login dialog", () -> loginDialog() != null);
        AlertDialog login = loginDialog();
        // "000000" is answered as a wrong code: the server's message appears as a toast, the
        // dialog used is dismissed, a new login dialog replaces it, and no token is stored.
        submitLogin(login, TestSupport.freshMobile(), "000000");
        TestSupport.waitFor("server message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isShowing());
        assertNotNull(loginDialog());
        assertEquals("", Utils.getToken());

        // without network the login says so and asks again
        TestSupport.offline(true);
        // Offline, the same submit ends with the network-error toast. The finally block restores
        // the network even if the wait fails, so later tests are not left offline.
        try {
            submitLogin(loginDialog(), TestSupport.freshMobile(), "000000");
            TestSupport.waitFor("network error", () -> "网络错误!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.offline(false);
        }
        // The activity's progress dialog must be gone after the failure, and a login dialog must
        // be offered again.
        assertFalse(activity.dialog.isShowing());
        assertNotNull(loginDialog());
    }

    /** The first doctor request failed: a pull up finds nothing more to load. */
    @Test
    public void withoutDoctorsAPullUpFindsNothingMore() {
        // The network is off from the start, so the screen's requests fail; the progress dialog
        // going away is the sign they have ended.
        TestSupport.offline(true);
        try {
            DutySourcesActivity activity = Robolectric.buildActivity(DutySourcesActivity.class,
                    scheduleOf114Hospital()).setup().get();
            TestSupport.waitFor("failed requests", () -> !activity.dialog.isShowing());
            // The load-more callback returns false, so the layout starts no loading, and a toast
            // says there is nothing more.
            assertFalse(activity.onBGARefreshLayoutBeginLoadingMore(activity.findViewById(R.id.rl_listview_refresh)));
            assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.offline(false);
        }
    }

    /**
     * Same search as in the calendar test: the Monday strictly after today.
     */
    static LocalDate nextMonday() {
        LocalDate monday = LocalDate.now().plusDays(1);
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        return monday;
    }

    /** The slots of hospital 101's 心血管内科 on that Monday, as DutySourcesActivity opens them, once loaded. */
    static DutySourceDetailActivity slots(LocalDate monday) {
        // The DutySource is filled as DutySourcesActivity passes it for a tapped day: date,
        // department, hospital 101 and hasDuty 1.
        DutySource source = new DutySource();
        source.setDutyDate(monday.toString());
        source.setDepartmentName("心血管内科");
        source.setDepartmentId("1001");
        source.setHospitalId("101");
        source.setHasDuty(1);
        Intent intent = new Intent().putExtra("dutySource", source).putExtra("hospitalName", "华康人民医院");
        DutySourceDetailActivity activity = Robolectric.buildActivity(DutySourceDetailActivity.class, intent)
                .setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        // one slot (王建国, morning), the title row, the department's four doctors
        TestSupport.waitFor("slots and doctors", () -> list.getAdapter().getCount() == 6);
        TestSupport.settle(300);
        return activity;
    }

    @Test
    public void slotsOfADayOpenThe114Booking() {
        LocalDate monday = nextMonday();
        DutySourceDetailActivity activity = slots(monday);
        ListView list = activity.findViewById(R.id.mListView);
        // Row 0 is the slot, above the title row.
        View slot = row(list, 0);
        // The slot's date line joins the ISO date, the weekday and the half day, so a Monday
        // morning reads as the date followed by 周一 上午.
        assertEquals(monday + " 周一 上午", text(slot, R.id.dutydate_tv));
        assertEquals("王建国", text(slot, R.id.doctor_tv));
        assertEquals("¥100", text(slot, R.id.fee_tv));
        assertEquals("预约", text(slot, R.id.yuyue_tv));
        assertEquals("可预约号源", text(row(list, 1), R.id.titleTV));
        assertEquals("王建国", text(row(list, 2), R.id.doctor_tv));

        // With the operate setting empty, the slot opens the in-app booking screen Gh114Activity.
        list.performItemClick(null, 0, 0);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(Gh114Activity.class.getName(), next.getComponent().getClassName());
        DutySourceDetail detail = (DutySourceDetail) next.getSerializableExtra("sourceDetail");
        // The slot id joins the department id, the date with its dashes removed and a trailing 1:
        // department 1001 on a date written yyyy-MM-dd gives 1001_yyyyMMdd_1.
        assertEquals("1001_" + monday.toString().replace("-", "") + "_1", detail.getDutySourceId());
        assertEquals(monday.toString(), ((DutySource) next.getSerializableExtra("dutySource")).getDutyDate());
        assertEquals("心血管内科", next.getStringExtra("departmentName"));
        assertEquals("华康人民医院", next.getStringExtra("hospitalName"));
    }

    /** The platform's operate setting (here "" = book in the app) may instead send a slot to its web page or to a call. */
    @Test
    public void operateSettingSendsTheSlotToTheWebPageOrAPhoneCall() throws Exception {
        LocalDate monday = nextMonday();
        DutySourceDetailActivity web = slots(monday);
        // A URL in the private url field sends the slot to WebViewActivity instead of the booking
        // screen.
        setOperate(web, "http://www.booking.example/");
        ((ListView) web.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        Intent page = TestSupport.nextStarted(web);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The address is that base plus common/dutysource/appoint/, with hospital id 101 and
        // department id 1001 in the path. The query carries the duty date, the departmentName
        // parameter, and empty jingdu and weidu.
        assertEquals("http://www.booking.example/common/dutysource/appoint/101/1001.htm?dutyDate=" + monday
                + "&departmentName=%E5%BF%83%E8%A1%80%E7%AE%A1%E5%86%85%E7%A7%91&jingdu=&weidu=", page.getStringExtra("url"));
        ((ListView) web.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        // A second tap must build the same address, so nothing from the first tap is appended to
        // it.
        assertEquals(page.getStringExtra("url"), TestSupport.nextStarted(web).getStringExtra("url"));

        DutySourceDetailActivity phone = slots(monday);
        // A value that is not a URL, here a phone number, asks for CALL_PHONE with request code
        // 1021 before any call.
        setOperate(phone, "010-114");
        ((ListView) phone.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        assertEquals(1021, shadowOf(phone).getLastRequestedPermission().requestCode);
        // Robolectric returns no permission answer by itself, so the grant is set on the
        // application shadow and the result callback is called directly with the same request
        // code.
        shadowOf(phone.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.onRequestPermissionsResult(1021, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant a notice dialog appears, and its negative button is the one that places
        // the call.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent call = TestSupport.nextStarted(phone);
        // ACTION_CALL dials at once, unlike ACTION_DIAL, which is why CALL_PHONE has to be granted
        // first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-114", call.getDataString());
    }

    private static void setOperate(DutySourceDetailActivity activity, String content) throws Exception {
        // getDeclaredField reaches the private field declared on this class, and setAccessible
        // lets the test write it; a renamed field makes this throw NoSuchFieldException.
        Field url = DutySourceDetailActivity.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(activity, content);
    }

    /** Taps the day's cell on the month calendar (Monday first, a row of day names above the weeks). */
    static void tapDay(CompactCalendarView calendar, Calendar day) {
        // Showing the day's month first makes the cell grid worked out below match that month.
        calendar.setCurrentDate(day.getTime());
        // Robolectric does no layout or drawing by itself, so the view is measured and laid out at
        // 700 by 700 and drawn once onto a bitmap before getHeightPerDay is read.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        calendar.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday 1 to Saturday 7, and (value + 5) % 7 turns that into
        // Monday-first columns 0 to 6; adding the day minus one gives the cell index. In a month
        // starting on Wednesday (4), the 1st is in column 2, so the 15th is cell 16: column 2,
        // week row 2.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Seven columns over 700 pixels make each 100 wide.
        float width = 100f;
        float height = calendar.getHeightPerDay();
        float x = (cell % 7 + 0.5f) * width;
        // One extra row height skips the day names, and the half moves the touch to the cell's
        // middle: cell 16 is touched at x 250 and y 3.5 row heights.
        float y = (cell / 7 + 1.5f) * height;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart is read as a tap on that day.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
