/*
 * Checks the two-list department picker and the hospital list it leads to. Clicking a group
 * replaces the member list's adapter and paints the selected group row white. A member click
 * starts the hospitals screen with the member's name and id. The hospital tests fake the location
 * through system properties, wait for the asynchronous rows, compare distance labels numerically
 * through km(), and check that a pull-down after an offline start loads the rows.
 */
package com.brisalio.activity;

import static com.brisalio.ViewSupport.row;
import static com.brisalio.ViewSupport.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.brisalio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8, jobs 1 and 2: all departments → the hospitals of a department. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentsFlowTest {

    @Test
    public void groupsShowTheirDepartmentsAndADepartmentOpensItsHospitals() {
        // Both adapters are read right after setup() without any wait, so the first group and its
        // five members must be in place as soon as the screen starts.
        AllDepartmentActivity activity = Robolectric.buildActivity(AllDepartmentActivity.class).setup().get();
        ListView groups = activity.findViewById(R.id.group_lv);
        ListView members = activity.findViewById(R.id.member_lv);
        assertEquals(7, groups.getAdapter().getCount());
        assertEquals("内科", text(row(groups, 0), R.id.group_name_tv));
        assertEquals("心血管内科", text(row(members, 0), R.id.group_name_tv));
        assertEquals(5, members.getAdapter().getCount());

        // Clicking group 1 swaps the member adapter: the count goes from five to four, and row 1
        // of the new list is the expected department.
        groups.performItemClick(null, 1, 0);
        // row() inflates a fresh view from the adapter, so these colours show how getView paints
        // the selected group against an unselected one.
        assertEquals(Color.WHITE, ((ColorDrawable) row(groups, 1).getBackground()).getColor());
        assertTrue(Color.WHITE != ((ColorDrawable) row(groups, 0).getBackground()).getColor());
        ListAdapter surgery = members.getAdapter();
        assertEquals(4, surgery.getCount());
        assertEquals("骨科", text(row(members, 1), R.id.group_name_tv));

        // The started intent carries the member's name twice, as departmentName and title, plus
        // its id as sid.
        members.performItemClick(null, 1, 0);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(HospitalsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("骨科", next.getStringExtra("departmentName"));
        assertEquals("骨科", next.getStringExtra("title"));
        assertEquals("2002", next.getStringExtra("sid"));
    }

    @Test
    public void hospitalsListLocalThenDepartmentHospitalsWithDistancesAndOpenTheSchedule() {
        // standing at 嘉禾中心医院 (102)
        System.setProperty("amap.lat", "39.9128");
        System.setProperty("amap.lon", "116.3601");
        Intent intent = new Intent().putExtra("departmentName", "心血管内科").putExtra("title", "心血管内科")
                .putExtra("sid", "1001");
        HospitalsActivity activity = Robolectric.buildActivity(HospitalsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        // waitFor returns once three rows exist; settle(500) then gives further callbacks time to
        // run, so the exact count of three is asserted after the list has had time to change
        // again.
        TestSupport.waitFor("hospital rows", () -> list.getAdapter().getCount() >= 3);
        TestSupport.settle(500);
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is the local hospital entry. It comes before the department's hospitals and
        // carries its own department label.
        View local = row(list, 0);
        assertEquals("青松社区医院", text(local, R.id.hospitalTv));
        assertEquals("心血管内科主任", text(local, R.id.department_tv));
        assertEquals("华康人民医院", text(row(list, 1), R.id.hospitalTv));
        assertEquals("心血管内科", text(row(list, 1), R.id.department_tv));
        assertEquals("三级", text(row(list, 1), R.id.level_tv));
        assertEquals("放号 08:30", text(row(list, 1), R.id.fhTime_tv));
        assertEquals("嘉禾中心医院", text(row(list, 2), R.id.hospitalTv));
        // Only rough distances are checked: with the user placed at the third row's hospital, that
        // row must be under 2 km away and the second row over 4 km.
        double far = km(text(row(list, 1), R.id.distance_tv));
        double near = km(text(row(list, 2), R.id.distance_tv));
        assertTrue(near < 2 && far > 4);

        list.performItemClick(null, 0, 0);
        Intent localNext = TestSupport.nextStarted(activity);
        assertEquals(DutySourcesActivity.class.getName(), localNext.getComponent().getClassName());
        // For the local row the local id is the empty string and only hospitalId is set; for a
        // department row, both ids hold the same value.
        assertEquals("", localNext.getStringExtra("localHospitalId"));
        assertEquals("201", localNext.getStringExtra("hospitalId"));

        list.performItemClick(null, 1, 0);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals("101", next.getStringExtra("localHospitalId"));
        assertEquals("101", next.getStringExtra("hospitalId"));
        assertEquals("1001", next.getStringExtra("departmentId"));
        assertEquals("心血管内科", next.getStringExtra("departmentName"));
        assertEquals("华康人民医院", next.getStringExtra("hospitalName"));
    }

    /**
     * Parses a label such as 距您3.5km. The regex demands the two-character prefix, digits, exactly
     * one decimal digit and the km suffix; substring(2, length - 2) then strips prefix and suffix,
     * giving 3.5.
     */
    static double km(String distance) {
        assertTrue(distance, distance.matches("距您\\d+\\.\\dkm"));
        return Double.parseDouble(distance.substring(2, distance.length() - 2));
    }

    /** Without network the hospitals' refresh ends and a pull up finds nothing more; a pull down then loads them. */
    @Test
    public void withoutNetworkTheRefreshEndsAndALaterPullLoadsTheHospitals() {
        Intent intent = new Intent().putExtra("departmentName", "心血管内科").putExtra("sid", "1001");
        // The activity is built offline so its first load fails. settle(1500) lets that failure
        // end the refresh, after which load-more must return false.
        TestSupport.offline(true);
        // The activity and its refresh layout are declared outside try, so they can be used again
        // after the network is back.
        HospitalsActivity activity;
        BGARefreshLayout refresh;
        try {
            activity = Robolectric.buildActivity(HospitalsActivity.class, intent).setup().get();
            refresh = activity.findViewById(R.id.rl_listview_refresh);
            TestSupport.settle(1500);
            assertFalse(activity.onBGARefreshLayoutBeginLoadingMore(refresh));
        } finally {
            TestSupport.offline(false);
        }
        // The network is restored before beginRefreshing, so this pull-down alone must fetch the
        // three hospital rows.
        refresh.beginRefreshing();
        ListView list = activity.findViewById(R.id.mListView);
        TestSupport.waitFor("hospital rows", () -> list.getAdapter().getCount() == 3);
    }
}
