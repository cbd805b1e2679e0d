/*
 * Covers three screens: the hospital list of a department, the hospital page GlHospitalActivity in
 * its gl "0" and multi-site forms, and HospitalDetailActivity. Each is built from an Intent
 * carrying the extras its caller would send. The shared preference key time2 controls the location
 * prompt. With time2 removed, HospitalListActivity asks, and declining stores a time there so the
 * next visit does not ask again. Tests that must not see the prompt set time2 to now. The amap.lat
 * and amap.lon system properties supply a location fix. TestSupport.offline drives the failure
 * paths, where a failed or refused load must end so that a later pull can load again.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.HosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 4–6: hospitals of a department, the hospital page (gl "0" and "1"), hospital detail. */
@RunWith(RobolectricTestRunner.class)
public class HospitalScreensTest {

    /**
     * Finds the permission prompt by its title among dialogs that are still showing. It returns
     * null when none is up, which is how a remembered decline is detected.
     */
    private static AlertDialog locationPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && "我们即将向您申请以下权限".equals(shadowOf(d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The hospitals of 心血管内科, as the department grid opens them. */
    private static HospitalListActivity hospitals() {
        // Opens the list for department 1001 with the title and department name 心血管内科.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class)
                .putExtra("title", "心血管内科").putExtra("departmentName", "心血管内科").putExtra("sid", "1001");
        HospitalListActivity list = Robolectric.buildActivity(HospitalListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.hospital_list_rv);
        // Waits until three hospitals have arrived, then lets late work run for 200 ms before the
        // count is checked again.
        TestSupport.waitFor("hospitals", () -> rv.getAdapter().getItemCount() == 3);
        TestSupport.settle(200);
        assertEquals(3, rv.getAdapter().getItemCount()); // every answer is for the department
        return list;
    }

    /** The hospital page as the hospital list opens it for the row at this position. */
    private static GlHospitalActivity hospitalPage(int position) {
        // Marks the prompt as just answered, so the list does not ask while a row is tapped.
        SPStaticUtils.put("time2", System.currentTimeMillis());
        HospitalListActivity list = hospitals();
        row((RecyclerView) list.findViewById(R.id.hospital_list_rv), position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        GlHospitalActivity page = Robolectric.buildActivity(GlHospitalActivity.class, intent).setup().get();
        // The page counts as loaded once its header name is filled in.
        TestSupport.waitFor("hospital header", () -> text(page, R.id.tv_hos_name).length() > 0);
        return page;
    }

    @Test
    public void hospitalListAsksForLocationRemembersDeclineAndOpensHospital() {
        // Removing time2 makes the list ask for location.
        SPStaticUtils.remove("time2");
        HospitalListActivity list = hospitals();
        AlertDialog prompt = locationPrompt();
        assertNotNull(prompt);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining stores a positive time under time2.
        assertTrue(SPStaticUtils.getLong("time2") > 0);

        RecyclerView rv = list.findViewById(R.id.hospital_list_rv);
        View first = row(rv, 0);
        assertEquals("华康人民医院", text(first, R.id.tv_hos_name));
        // Without a location fix, the distance field shows only the unit km.
        assertEquals("km", text(first, R.id.tv_distance));
        first.performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(GlHospitalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("101", page.getStringExtra("hosId"));
        assertEquals("心血管内科", page.getStringExtra("catname"));
        // Row 0 is hospital 101 with gl "0", the single-site form that the page test below uses.
        assertEquals("0", ((HosBean) page.getSerializableExtra("hosBean")).getGl());

        // the decline is remembered: the next visit does not ask again
        ShadowDialog.reset();
        hospitals();
        assertEquals(null, locationPrompt());
    }

    @Test
    public void agreeingToLocationOrdersHospitalsByDistanceFromTheFix() {
        SPStaticUtils.remove("time2");
        // The coordinates are set as system properties and cleared in finally, so other tests run
        // without a fix.
        System.setProperty("amap.lat", "39.9130");
        System.setProperty("amap.lon", "116.3600");
        try {
            HospitalListActivity list = hospitals();
            locationPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
            // The list asks for fine location with request code 123. The grant is applied to the
            // app and then fed back through onRequestPermissionsResult, as the system would do.
            assertEquals(123, request.requestCode);
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            list.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

            RecyclerView rv = list.findViewById(R.id.hospital_list_rv);
            // Sorting has finished once the nearest row reads 0.0km. The fix lies at that
            // hospital, and the next one is 4.9 km away.
            TestSupport.waitFor("hospitals by distance", () -> text(row(rv, 0), R.id.tv_distance).equals("0.0km"));
            assertEquals("嘉禾中心医院", text(row(rv, 0), R.id.tv_hos_name));
            assertEquals("华康人民医院", text(row(rv, 1), R.id.tv_hos_name));
            assertEquals("4.9km", text(row(rv, 1), R.id.tv_distance));
            assertEquals("青松社区医院", text(row(rv, 2), R.id.tv_hos_name));
        } finally {
            System.clearProperty("amap.lat");
            System.clearProperty("amap.lon");
        }
    }

    @Test
    public void hospitalPageShowsHeaderAndItsDoctors() {
        GlHospitalActivity page = hospitalPage(0);
        assertEquals("华康人民医院", text(page, R.id.tv_hos_name));
        assertEquals("北京市东城区华康路1号", text(page, R.id.tv_hos_address));
        assertEquals("心血管内科", text(page, R.id.tv_dept_name));
        assertTrue(text(page, R.id.tv_hos_intro).startsWith("华康人民医院是一所"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_tag).getVisibility());
        ImageView logo = page.findViewById(R.id.iv_hos_logo);
        TestSupport.waitFor("hospital logo", () -> logo.getDrawable() != null);

        TextView more = page.findViewById(R.id.tv_show_more);
        TextView intro = page.findViewById(R.id.tv_hos_intro);
        more.performClick();
        assertEquals("收起", more.getText().toString());
        // Expanding the intro lifts maxLines to 100; collapsing it sets maxLines back to 2.
        assertEquals(100, intro.getMaxLines());
        more.performClick();
        assertEquals("展开", more.getText().toString());
        assertEquals(2, intro.getMaxLines());

        // gl "0": no multi-site row; the list holds the hospital's doctors of the department
        assertEquals(View.GONE, page.findViewById(R.id.ll_comment).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.abc2).getVisibility());
        assertEquals("门诊挂号", text(page, R.id.abc));
        RecyclerView rv = page.findViewById(R.id.hospital_list_rv);
        // One extra row at position 0 plus two doctors, so positions 1 and 2 hold doctors.
        assertEquals(1 + 2, rv.getAdapter().getItemCount());
        View doctor = row(rv, 2);
        assertEquals("李秀英", text(doctor, R.id.item_doctor_tv_name));
        assertEquals("副主任医师   心血管内科", text(doctor, R.id.item_doctor_tv_title));
        doctor.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The doctor's id goes out as yid, together with the page's hospital 101 and its
        // department.
        assertEquals("1002", detail.getStringExtra("yid"));
        assertEquals("101", detail.getStringExtra("hospitalId"));
        assertEquals("心血管内科", detail.getStringExtra("catname"));

        page.findViewById(R.id.back).performClick();
        TestSupport.settle(50); // runs ButterKnife's re-enable of debounced clicks, a static flag
        assertTrue(page.isFinishing());
    }

    @Test
    public void multiSiteHospitalPageShowsItsDoctorsRowAndTheMultiSiteDoctors() {
        // Position 2 of the list is the multi-site hospital.
        GlHospitalActivity page = hospitalPage(2);
        assertEquals("青松社区医院", text(page, R.id.tv_hos_name));
        assertEquals("推荐该院多点执业医生", text(page, R.id.abc));
        assertEquals(View.VISIBLE, page.findViewById(R.id.abc2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_comment).getVisibility());

        RecyclerView own = page.findViewById(R.id.mzRv);
        View ownDoctor = row(own, 0);
        assertEquals("黄梅", text(ownDoctor, R.id.item_doctor_tv_name));
        RecyclerView multiSite = page.findViewById(R.id.hospital_list_rv);
        // One extra row plus a single multi-site doctor at position 1.
        assertEquals(1 + 1, multiSite.getAdapter().getItemCount());
        assertEquals("王建国", text(row(multiSite, 1), R.id.item_doctor_tv_name));
        // the row names the multi-site doctor's second hospital (gl_hospital), which its adapter prefers
        assertEquals("青松社区医院    心血管内科", text(row(multiSite, 1), R.id.tv_hos_dept));

        // A doctor from the hospital's own list opens the detail with this hospital's name.
        ownDoctor.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1012", detail.getStringExtra("yid"));
        assertEquals("青松社区医院", detail.getStringExtra("hospitalName"));
    }

    @Test
    public void hospitalDetailByDepartmentShowsHeaderAndDoctors() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class)
                .putExtra("catid", "1001").putExtra("hospitalId", "102");
        HospitalDetailActivity page = Robolectric.buildActivity(HospitalDetailActivity.class, intent).setup().get();
        TestSupport.waitFor("hospital detail", () -> text(page, R.id.hospitalNameTV).length() > 0);
        assertEquals("嘉禾中心医院", text(page, R.id.hospitalNameTV));
        assertTrue(text(page, R.id.desc_tv).startsWith("嘉禾中心医院以外科"));
        assertEquals("骨科、妇科为特色专科", text(page, R.id.youshi_tv));
        // Both ratings are shown as a label, two spaces, then the value with a percent sign.
        assertEquals("医院环境  9.4%", text(page, R.id.env_tv));
        assertEquals("医疗服务  9.6%", text(page, R.id.fuwu_tv));

        RecyclerView rv = page.findViewById(R.id.hosp_detail_rv);
        // A header row at position 0 and one doctor at position 1.
        assertEquals(1 + 1, rv.getAdapter().getItemCount());
        View doctor = row(rv, 1);
        assertEquals("杨波", text(doctor, R.id.doctor_tv));
        assertEquals("心血管内科  主任医师", text(doctor, R.id.department_tv));
        doctor.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("yid"));
        assertEquals("嘉禾中心医院", detail.getStringExtra("hospitalName"));
    }

    private static HospitalDetailActivity hospitalDetail(String hospitalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class)
                .putExtra("catid", "1001").putExtra("hospitalId", hospitalId);
        HospitalDetailActivity page = Robolectric.buildActivity(HospitalDetailActivity.class, intent).setup().get();
        // The detail counts as answered once its loading dialog closes, whether the load succeeded
        // or failed.
        TestSupport.waitFor("answer", () -> !page.dialog.isShowing());
        return page;
    }

    @Test
    public void hospitalDetailEndsItsLoadingWhenTheServerRefusesOrTheNetworkFails() {
        // a hospital the server does not know: a refused refresh ends, so the next pull loads again
        HospitalDetailActivity refused = hospitalDetail("999");
        BGARefreshLayout refresh = refused.findViewById(R.id.hosp_detail_refresh);
        refresh.beginRefreshing();
        TestSupport.waitFor("refused refresh", () -> !refused.dialog.isShowing());
        refresh.beginRefreshing();
        assertTrue(refused.dialog.isShowing());

        TestSupport.offline(true);
        try {
            HospitalDetailActivity page = hospitalDetail("102");
            // Offline, the first load fails with 出错啦，请稍后再试！.
            assertEquals("出错啦，请稍后再试！", ShadowToast.getTextOfLatestToast());
            BGARefreshLayout pageRefresh = page.findViewById(R.id.hosp_detail_refresh);
            // Loading more is declined: the method returns false.
            assertFalse(page.onBGARefreshLayoutBeginLoadingMore(pageRefresh));
            pageRefresh.beginRefreshing();
            TestSupport.waitFor("failed refresh", () -> !page.dialog.isShowing());
            pageRefresh.beginRefreshing();
            assertTrue(page.dialog.isShowing());
        } finally {
            TestSupport.offline(false);
        }
    }

    @Test
    public void hospitalListAndPageRefreshAgainAfterAFailedRefresh() {
        // Suppresses the location prompt so that only the failed refreshes matter here.
        SPStaticUtils.put("time2", System.currentTimeMillis());
        HosBean bean = new HosBean();
        // Besides hosId and catname, the page only needs a HosBean with gl "0".
        bean.setGl("0");
        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), GlHospitalActivity.class)
                .putExtra("hosId", "101").putExtra("catname", "心血管内科").putExtra("hosBean", bean);
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), HospitalListActivity.class)
                .putExtra("departmentName", "心血管内科");
        GlHospitalActivity page;
        HospitalListActivity list;
        // Both screens start and refresh offline, then wait 500 ms so their failures are handled
        // before the network comes back in finally.
        TestSupport.offline(true);
        try {
            page = Robolectric.buildActivity(GlHospitalActivity.class, pageIntent).setup().get();
            ((BGARefreshLayout) page.findViewById(R.id.rl_listview_refresh)).beginRefreshing();
            list = Robolectric.buildActivity(HospitalListActivity.class, listIntent).setup().get();
            TestSupport.settle(500);
        } finally {
            TestSupport.offline(false);
        }
        ((BGARefreshLayout) page.findViewById(R.id.rl_listview_refresh)).beginRefreshing();
        TestSupport.waitFor("hospital page", () -> text(page, R.id.tv_hos_name).length() > 0);
        ((BGARefreshLayout) list.findViewById(R.id.rl_listview_refresh)).beginRefreshing();
        RecyclerView rv = list.findViewById(R.id.hospital_list_rv);
        TestSupport.waitFor("hospitals", () -> rv.getAdapter().getItemCount() == 3);
    }
}
