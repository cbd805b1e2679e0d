/*
 * Robolectric tests of the 挂号 tab of MainActivity2: the department grid of RegDepartmentFragment
 * and the disease list of RegDiseaseFragment, each filled by a request after the tab opens.
 * openBookingTab is the common start. Where a test needs state the fragments keep to themselves,
 * such as the jump type or the progress dialog, it reads fields by reflection or through
 * BaseFragment. The offline test restores the network in a finally block, and the last test checks
 * that recreating the activity brings the grid back.
 */
package com.brisalio.fragment;

import static com.brisalio.ViewSupport.row;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.activity.DoctorListActivity;
import com.brisalio.activity.HospitalListActivity;
import com.brisalio.activity.MainActivity2;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.JumpTypeResult;
import com.brisalio.bean.RegDiseaseBean;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 1 and 2: the 挂号 tab's department grid and disease list. */
@RunWith(RobolectricTestRunner.class)
public class BookingTabTest {

    private MainActivity2 openBookingTab() {
        // The registered tab is clicked and the looper settled for 100 ms so the fragment is added
        // before a test looks it up.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.main_tab_registered).performClick();
        TestSupport.settle(100);
        return main;
    }

    @Test
    public void departmentGridOpensHospitalsOrDoctorsByJumpType() throws Exception {
        MainActivity2 main = openBookingTab();
        // The fragment is found by its tag, which here is its simple class name.
        RegDepartmentFragment fragment = (RegDepartmentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("RegDepartmentFragment");
        RecyclerView grid = main.findViewById(R.id.fg_reg_dep_rv);
        // jumpTypeResult is private and arrives by its own request. Reading it by reflection lets
        // the wait hold until both the 18 departments and the jump type are in, since the tap's
        // target depends on it.
        Field jump = RegDepartmentFragment.class.getDeclaredField("jumpTypeResult");
        jump.setAccessible(true);
        TestSupport.waitFor("departments and jump type",
                () -> grid.getAdapter().getItemCount() == 18 && jump.get(fragment) != null);
        // Four columns; the cell at adapter position 1 is 消化内科, department id 1002.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = row(grid, 1);
        assertEquals("消化内科", text(cell, R.id.item_reg_dep_tv));

        // the stand-in answers listtype "hospital": the hospitals of that department
        assertEquals("hospital", ((JumpTypeResult) jump.get(fragment)).getType());
        cell.performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read fresh.
        Intent hospitals = shadowOf(main).getNextStartedActivity();
        assertEquals(HospitalListActivity.class.getName(), hospitals.getComponent().getClassName());
        assertEquals("消化内科", hospitals.getStringExtra("departmentName"));
        assertEquals("1002", hospitals.getStringExtra("sid"));

        // any other jump type: the doctors of that department (type 4)
        ((JumpTypeResult) jump.get(fragment)).setType("doctor");
        cell.performClick();
        Intent doctors = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        // Type 4 marks a doctor list by department. The department bean goes along as dataBean,
        // together with the doctor list address.
        assertEquals(4, doctors.getIntExtra("type", 0));
        assertEquals("消化内科", doctors.getStringExtra("title"));
        assertEquals("http://www.booking-portal.example/wap.php?op=getdoc", doctors.getStringExtra("url"));
        assertEquals(1002, ((RegDiseaseBean.DataBean) doctors.getSerializableExtra("dataBean")).getCatid());
    }

    @Test
    public void diseaseListOpensClosesAndOpensDoctorsOfADisease() {
        MainActivity2 main = openBookingTab();
        // The 疾病 button switches to the disease fragment, and the settle lets it be added before
        // its list is looked up.
        main.findViewById(R.id.fg_reg_rb_jibing).performClick();
        TestSupport.settle(100);
        RecyclerView list = main.findViewById(R.id.fg_reg_dis_rv);
        TestSupport.waitFor("disease categories", () -> list.getAdapter().getItemCount() == 8);
        View row = row(list, 1);
        assertEquals("消化内科", text(row, R.id.item_fg_reg_dis_name));
        // Category rows start collapsed, with the disease list under the head GONE.
        assertEquals(View.GONE, row.findViewById(R.id.item_fg_reg_dis_list).getVisibility());

        // Clicking the head toggles the row. After the settle the row is looked up again, so the
        // checks read the view now shown at position 1.
        row.findViewById(R.id.item_fg_reg_dis_head).performClick();
        TestSupport.settle(50);
        row = row(list, 1);
        LinearLayout diseases = row.findViewById(R.id.item_fg_reg_dis_list);
        assertEquals(View.VISIBLE, diseases.getVisibility());
        // Three disease names for 消化内科, with 胃溃疡 at index 1.
        assertEquals(3, diseases.getChildCount());
        assertEquals("胃溃疡", ((TextView) diseases.getChildAt(1)).getText().toString());

        diseases.getChildAt(1).performClick();
        Intent doctors = shadowOf(main).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        // Type 2 is a doctor list by disease. position is the disease's index in its category and
        // dataBean is the whole category, so the name reads back as getDisease().get(position).
        assertEquals(2, doctors.getIntExtra("type", 0));
        assertEquals(1, doctors.getIntExtra("position", -1));
        RegDiseaseBean.DataBean category = (RegDiseaseBean.DataBean) doctors.getSerializableExtra("dataBean");
        assertEquals(1002, category.getCatid());
        assertEquals("胃溃疡", category.getDisease().get(1));

        // A second click on the head collapses the row again.
        row.findViewById(R.id.item_fg_reg_dis_head).performClick();
        TestSupport.settle(50);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_fg_reg_dis_list).getVisibility());
    }

    private static void dialogGone(MainActivity2 main, String tag) {
        // The cast assumes the fragment extends BaseFragment, whose dialog field is the one waited
        // on; if no fragment has that tag, the wait throws.
        BaseFragment fragment = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        TestSupport.waitFor(tag + "'s dialog to go", () -> !fragment.dialog.isShowing());
    }

    @Test
    public void withoutNetworkBothListsLetGoOfTheirDialogAndSaySo() {
        // The network is off before the tab opens, so the department request fails; the finally
        // block restores it for later tests.
        TestSupport.offline(true);
        try {
            MainActivity2 main = openBookingTab();
            dialogGone(main, "RegDepartmentFragment");
            // The disease fragment opens only after the grid's dialog is gone, so each failure is
            // seen on its own.
            main.findViewById(R.id.fg_reg_rb_jibing).performClick();
            TestSupport.settle(100);
            dialogGone(main, "RegDiseaseFragment");
            // Only the latest toast is checked, and it comes after the disease list's failure.
            assertEquals("网络错误!", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.offline(false);
        }
    }

    @Test
    public void aRecreatedScreenShowsTheBookingTabAgain() {
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        controller.get().findViewById(R.id.main_tab_registered).performClick();
        TestSupport.settle(100);
        // recreate() destroys the activity and builds a new one with the saved state, so the new
        // instance is taken from the controller.
        MainActivity2 main = controller.recreate().get();
        TestSupport.settle(100);
        RecyclerView grid = main.findViewById(R.id.fg_reg_dep_rv);
        // The department grid filling again shows that the booking tab is the one on screen after
        // recreation.
        TestSupport.waitFor("departments", () -> grid.getAdapter().getItemCount() == 18);
    }
}
