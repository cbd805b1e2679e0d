/*
 * Exercises the doctor page. Most tests open DoctorDetailActivity through open(), which passes a
 * doctor id, department and hospital and waits until the name is bound and the schedule adapter
 * holds fourteen days. bookableSlot walks those days through row(), which lays the grid out large
 * enough that every position has a view holder. The tests cover the profile, review paging, the
 * hospital rows, and the binding of incomplete review and duty data straight through the adapters.
 * They also cover the login detour before booking, and that the hospital and consult clicks start
 * nothing when the page's requests fail offline.
 */
package com.brisalio.activity;

import static com.brisalio.ViewSupport.row;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.alibaba.fastjson.JSON;
import com.brisalio.TestSupport;
import com.brisalio.adapter.BigDoctorDetailsEvaluateListAdapter;
import com.brisalio.adapter.DoctorDutyAdapter;
import com.brisalio.bean.BigDoctorDetailsEvaluateListInfo;
import com.brisalio.bean.BigDoctorDetailsInfo;
import com.brisalio.bean.DoctorDutyDTO;
import com.brisalio.bean.HosBean;
import com.brisalio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6, job 7: the doctor detail page (profile, schedule grid, reviews, hospital row). */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailTest {

    /** The doctor page as the doctor list opens it, for 孙丽 of 小儿内科. */
    private static DoctorDetailActivity open() {
        // Defaults to doctor 1010, the fixture the single-page review, hospital-row and login
        // tests rely on.
        return open("1010", "小儿内科", "安和儿童医院");
    }

    private static DoctorDetailActivity open(String yid, String catname, String hospitalName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("catname", catname).putExtra("yid", yid).putExtra("hospitalName", hospitalName);
        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        // The page fills asynchronously. The check for fourteen schedule items is the readiness
        // signal that bookableSlot depends on, since it visits positions 0 to 13.
        TestSupport.waitFor("profile and schedule", () -> text(detail, R.id.tv_doctor_details_doctorname).length() > 0
                && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 14);
        return detail;
    }

    /** The first bookable morning or afternoon cell of the schedule grid. */
    private static TextView bookableSlot(DoctorDetailActivity detail) {
        // Days are scanned in adapter order, morning before afternoon, so the earliest bookable
        // half-day is returned; contentEquals compares against the CharSequence directly. If none
        // of the 14 days offers one, the loop ends and the AssertionError is thrown.
        for (int i = 0; i < 14; i++) {
            View day = row((RecyclerView) detail.findViewById(R.id.recycler_view), i);
            for (int id : new int[]{R.id.duty_am_tv, R.id.duty_pm_tv}) {
                TextView cell = day.findViewById(id);
                if ("预约".contentEquals(cell.getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no bookable slot");
    }

    @Test
    public void profileReviewsAndHospitalRow() {
        DoctorDetailActivity detail = open();
        assertEquals("孙丽", text(detail, R.id.tv_doctor_details_doctorname));
        // the screen's layout is inflated through the compat view factory
        assertTrue(detail.findViewById(R.id.tv_activity_doctor_details_consult) instanceof AppCompatTextView);
        // This doctor has no praise label and one hospital, so both the praise view and the second
        // hospital row are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_doctor_details_praise).getVisibility());
        assertEquals("儿科临床工作二十五年。", text(detail, R.id.tv_activity_doctor_details_doctor_note));
        assertEquals("擅长小儿肺炎、小儿腹泻、发热", text(detail, R.id.tv_activity_doctor_details_doctor_good));
        assertEquals(View.GONE, detail.findViewById(R.id.rlAtHos2).getVisibility());

        // reviews: one page, newest first, no further page
        ListView list = detail.findViewById(R.id.mListView);
        TestSupport.waitFor("reviews", () -> list.getAdapter().getCount() > 1);
        // The list adapter is a HeaderViewListAdapter, so its count includes one extra item
        // besides the reviews; count > 1 therefore means at least one review has arrived. The
        // wrapped adapter gives the reviews alone.
        ListAdapter reviews = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // getView with a null convertView inflates a fresh row for the last review position,
        // independent of what is on screen.
        View last = reviews.getView(reviews.getCount() - 1, null, list);
        assertEquals("宝妈", text(last, R.id.tv_view_big_doctor_details_evaluate_item_name));
        assertEquals("2024-06-05", text(last, R.id.tv_view_big_doctor_details_evaluate_item_time));
        assertEquals("孙主任对孩子很耐心。", text(last, R.id.tv_view_big_doctor_details_evaluate_item_note));
        // false from the load-more hook means the page treats the reviews as having no further
        // page.
        assertFalse(detail.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) detail.findViewById(R.id.rl_listview_refresh)));

        TextView hospital = detail.findViewById(R.id.atHospitalTV);
        assertEquals("安和儿童医院", hospital.getText().toString());
        hospital.performClick();
        // The hospital click starts GlHospitalActivity with the hospital id, the department passed
        // in, and a HosBean whose gl value is "0".
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(GlHospitalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("103", page.getStringExtra("hosId"));
        assertEquals("小儿内科", page.getStringExtra("catname"));
        assertEquals("0", ((HosBean) page.getSerializableExtra("hosBean")).getGl());

        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void multiSiteDoctorShowsBothHospitals() {
        // Doctor 1001 has two hospitals, so the second row is shown, and each label is numbered
        // with its own hospital.
        DoctorDetailActivity detail = open("1001", "心血管内科", "华康人民医院");
        assertEquals("出诊医院1：青松社区医院 出诊医院2：华康人民医院",
                text(detail, R.id.atHospitalTV2) + " " + text(detail, R.id.atHospitalTV));
    }

    @Test
    public void reviewWithoutDateAndDayWithoutStatusStillBind() {
        DoctorDetailActivity detail = open();
        ListView list = detail.findViewById(R.id.mListView);
        // A review parsed without a date field must bind an empty time text instead of failing.
        BigDoctorDetailsEvaluateListInfo page = BigDoctorDetailsEvaluateListInfo.parse(
                "{\"status\":\"1\",\"data\":[{\"nickname\":\"宝妈\",\"content\":\"很耐心\"}]}");
        View review = new BigDoctorDetailsEvaluateListAdapter(detail, page.getmEvaluateList()).getView(0, null, list);
        assertEquals("", text(review, R.id.tv_view_big_doctor_details_evaluate_item_time));

        // a bookable day, then a day with no afternoon status bound into the same row
        RecyclerView.Adapter days = new DoctorDutyAdapter(detail, JSON.parseArray("[{\"date\":\"06-01\",\"am\":\"剩余2\","
                + "\"pm\":\"剩余2\"},{\"date\":\"06-02\",\"am\":\"挂满\"}]", DoctorDutyDTO.class));
        // One holder is bound to the bookable day and then rebound to a day with no pm value. The
        // rebinding must set the afternoon label to the none marker and drop the click listener
        // left by the first bind.
        RecyclerView.ViewHolder holder = days.createViewHolder((RecyclerView) detail.findViewById(R.id.recycler_view), 0);
        days.bindViewHolder(holder, 0);
        days.bindViewHolder(holder, 1);
        assertEquals("无", text(holder.itemView, R.id.duty_pm_tv));
        assertFalse(holder.itemView.findViewById(R.id.duty_pm_tv).hasOnClickListeners());
    }

    @Test
    public void scheduleSlotOpensLoginThenBooking() {
        // An empty saved token makes the slot click start login instead of booking.
        Utils.saveToken("");
        DoctorDetailActivity detail = open();
        bookableSlot(detail).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Builds an 11-digit mobile from the four-digit prefix and the nanosecond clock modulo
        // 10^7, zero-padded to seven digits; for example, a remainder of 42 gives 13650000042.
        // This makes each run most likely use a new account.
        String mobile = "1365" + String.format("%07d", System.nanoTime() % 10000000);
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.login_phone_et)).setText(mobile);
        loginActivity.findViewById(R.id.login_get_code_tv).performClick();
        ((EditText) loginActivity.findViewById(R.id.login_code_et)).setText(TestSupport.smsCode(mobile));
        loginActivity.findViewById(R.id.login_btn).performClick();
        // Login is complete once a non-empty token is saved. The detail page stays open underneath
        // and is used again below.
        TestSupport.waitFor("login", () -> !Utils.getToken().isEmpty());

        // After login the same kind of click must start GhActivity. The date is taken from that
        // day's dateTV and the half-day word from which cell was clicked, and together they form
        // the expected dutyDate after any four-digit year.
        TextView slot = bookableSlot(detail);
        String date = text((View) slot.getParent(), R.id.dateTV);
        String half = slot.getId() == R.id.duty_am_tv ? "上午" : "下午";
        slot.performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(GhActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("1010", booking.getStringExtra("yid"));
        String dutyDate = booking.getStringExtra("dutyDate");
        assertTrue(dutyDate, dutyDate.matches("\\d{4}-" + date + " " + half));
        // The doctor profile loaded by the page travels on as a serializable extra.
        BigDoctorDetailsInfo doctor = (BigDoctorDetailsInfo) booking.getSerializableExtra("doctor");
        assertNotNull(doctor);
        assertEquals("孙丽", doctor.getUsername());
    }

    @Test
    public void refreshAfterTheSecondPageOfReviewsShowsTheFirstPageAgain() {
        // Eleven orders of doctor 1011 are booked and commented. That is one more than the ten
        // reviews of the first page, so paging must fetch a second page.
        String token = OrderFixtures.login(TestSupport.freshMobile());
        for (int i = 0; i < 11; i++) {
            String orderId = OrderFixtures.book(token, "1011", "张三").getString("orderId");
            assertEquals(1, OrderFixtures.post("https://api.hospital-booking.example/commentOrder", "token", token,
                    "orderId", orderId, "content", "评价" + i, "star", "5").getIntValue("code"));
        }
        DoctorDetailActivity detail = open("1011", "眼科", "安和儿童医院");
        ListView list = detail.findViewById(R.id.mListView);
        BGARefreshLayout refresh = detail.findViewById(R.id.rl_listview_refresh);
        // Counts include one extra list item besides the reviews: ten reviews first, eleven after
        // load-more, then ten again, because the pull-down replaces the list rather than appending
        // to it.
        TestSupport.waitFor("first page", () -> list.getAdapter().getCount() == 1 + 10);
        assertTrue(detail.onBGARefreshLayoutBeginLoadingMore(refresh));
        TestSupport.waitFor("second page", () -> list.getAdapter().getCount() == 1 + 11);
        refresh.beginRefreshing();
        TestSupport.waitFor("first page again", () -> list.getAdapter().getCount() == 1 + 10);
    }

    @Test
    public void hospitalRowAndConsultWaitForTheDoctor() {
        // A non-empty token avoids the login detour, and offline mode makes the doctor request
        // fail, so the page never holds a loaded doctor.
        Utils.saveToken("token");
        TestSupport.offline(true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                    .putExtra("catname", "小儿内科").putExtra("yid", "1010").putExtra("hospitalName", "安和儿童医院");
            DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
            // The test waits until the activity's dialog has closed, taking that as the sign that
            // the failed requests are done.
            TestSupport.waitFor("failed requests", () -> !detail.dialog.isShowing());
            detail.findViewById(R.id.atHospitalTV).performClick();
            detail.findViewById(R.id.tv_activity_doctor_details_consult).performClick();
            // Neither click may start an activity while no doctor is loaded.
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            TestSupport.offline(false);
        }
    }
}
