/*
 * Checks the doctor list for each way it is opened, chosen by the type extra: by keyword, by one
 * disease, by a department given by name and URL, and, with no type, by a department id. start()
 * points any intent at DoctorListActivity and runs it through setup(); the tests then wait for the
 * RecyclerView's item count and read names through row(). The keyword test also walks the paging:
 * ten rows, a load-more to fourteen with the all-loaded toast, a refused further load, and a
 * pull-down back to ten.
 */
package com.brisalio.activity;

import static com.brisalio.ViewSupport.row;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.RegDiseaseBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, job 3: the doctor list (DoctorListActivity) for a keyword, a disease, a department. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {

    private static DoctorListActivity start(Intent intent) {
        // setClass fills in the component, so callers pass bare intents that carry only extras.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        return Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
    }

    private static String name(RecyclerView rv, int position) {
        return text(row(rv, position), R.id.item_doctor_tv_name);
    }

    @Test
    public void keywordListPagesRefreshesOpensDoctorAndGoesBack() {
        // as the home tab's hot-disease grid sends it
        DoctorListActivity list = start(new Intent().putExtra("type", 3).putExtra("title", "医师"));
        RecyclerView rv = list.findViewById(R.id.doctor_list_rv);
        BGARefreshLayout refresh = list.findViewById(R.id.doctor_list_refresh);
        // The title view shows the passed title after a fixed dash prefix.
        assertEquals(" - 医师", text(list, R.id.doctor_list_tv_title));
        TestSupport.waitFor("first page", () -> rv.getAdapter().getItemCount() == 10);
        // No toast may appear before paging: the all-loaded message must come only with the short
        // second page.
        assertNull(ShadowToast.getLatestToast());

        // true means a second page was requested. It adds four rows, fewer than the page size of
        // ten, after which the list shows the all-loaded toast and refuses further loads.
        assertTrue(list.onBGARefreshLayoutBeginLoadingMore(refresh));
        TestSupport.waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
        assertEquals("已加载所有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(false, list.onBGARefreshLayoutBeginLoadingMore(refresh));

        refresh.beginRefreshing();
        TestSupport.waitFor("first page again", () -> rv.getAdapter().getItemCount() == 10);

        String first = name(rv, 0);
        // Clicking the first row opens the detail page with that row's doctor id, hospital and
        // department.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("yid"));
        assertEquals("王建国", first);
        assertEquals("华康人民医院", detail.getStringExtra("hospitalName"));
        assertEquals("心血管内科", detail.getStringExtra("catname"));

        list.findViewById(R.id.back).performClick();
        TestSupport.settle(50); // runs ButterKnife's re-enable of debounced clicks, a static flag
        assertTrue(list.isFinishing());
    }

    @Test
    public void listsDoctorsOfADiseaseADepartmentAndADepartmentId() {
        // type 2, as the disease list sends it: 胃溃疡 of 消化内科
        RegDiseaseBean.DataBean category = new RegDiseaseBean.DataBean();
        category.setCatid(1002);
        category.setCatname("消化内科");
        category.setDisease(Arrays.asList("胃炎", "胃溃疡", "肝硬化"));
        // Position 1 selects the second disease in the bean's list, the one also given as the
        // title.
        DoctorListActivity disease = start(new Intent().putExtra("type", 2).putExtra("position", 1)
                .putExtra("dataBean", category).putExtra("title", "胃溃疡"));
        RecyclerView rv2 = disease.findViewById(R.id.doctor_list_rv);
        TestSupport.waitFor("doctors for 胃溃疡", () -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("张伟", name(rv2, 0));

        // type 4, as the department grid sends it
        RegDiseaseBean.DataBean dep = new RegDiseaseBean.DataBean();
        dep.setCatid(1003);
        dep.setCatname("呼吸内科");
        // Type 4 passes the department name, a query URL and an empty catid.
        DoctorListActivity department = start(new Intent().putExtra("type", 4).putExtra("catname", "呼吸内科")
                .putExtra("dataBean", dep).putExtra("url", "http://www.booking-portal.example/wap.php?op=getdoc")
                .putExtra("catid", "").putExtra("title", "呼吸内科"));
        RecyclerView rv4 = department.findViewById(R.id.doctor_list_rv);
        TestSupport.waitFor("doctors of 呼吸内科", () -> rv4.getAdapter().getItemCount() == 1);
        assertEquals("刘芳", name(rv4, 0));

        // type 1 (the default): the department given by its id
        DoctorListActivity byId = start(new Intent().putExtra("doctorListId", "7001").putExtra("title", "中医内科"));
        RecyclerView rv1 = byId.findViewById(R.id.doctor_list_rv);
        // With no type extra the list falls back to doctorListId to pick the department, and that
        // department has one doctor.
        TestSupport.waitFor("doctors of department 7001", () -> rv1.getAdapter().getItemCount() == 1);
        assertEquals("林涛", name(rv1, 0));
    }
}
