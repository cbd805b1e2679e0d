/*
 * Covers adding a patient. A logged-in JzrActivity starts AddPatientActivity, fill submits the
 * form, and on return the list must show the new entry. The controller pauses and stops
 * JzrActivity while the add screen runs and then restarts it, which mirrors the lifecycle of
 * coming back to it. A second test checks that a Latin-letter name is refused and the form stays
 * open.
 */
package com.brisalio.activity;

import static com.brisalio.ViewSupport.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brisalio.R;
import com.brisalio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, jobs 4 and 5: 就诊人 (JzrActivity, as 我的 opens it) and AddPatientActivity. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    private static void fill(AddPatientActivity add, String name, String idNo, String mobile) {
        ((EditText) add.findViewById(R.id.patient_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.patient_id_et)).setText(idNo);
        ((EditText) add.findViewById(R.id.phone_et)).setText(mobile);
        // Submits at once; callers either read the toast or wait for the screen to close.
        add.findViewById(R.id.btn_add_patient).performClick();
    }

    @Test
    public void addedPatientIsListedOnReturn() {
        LoginTest.logIn(null);
        ActivityController<JzrActivity> controller = Robolectric.buildActivity(JzrActivity.class).setup();
        JzrActivity jzr = controller.get();
        ListView list = jzr.findViewById(R.id.jzr_lv);
        // A freshly logged-in account has no patients, so the empty view must show first.
        TestSupport.waitFor("the empty list", () -> jzr.findViewById(R.id.jzr_empty_tv).getVisibility() == View.VISIBLE);

        jzr.findViewById(R.id.jzr_add_btn).performClick();
        Intent intent = TestSupport.nextStarted(jzr);
        assertEquals(AddPatientActivity.class.getName(), intent.getComponent().getClassName());
        // Puts JzrActivity into the background, as happens when the add screen covers it.
        controller.pause().stop();
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class, intent).setup().get();
        fill(add, "张三", "110101199001011234", "13800138000");
        TestSupport.waitFor("add patient to close", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The list is expected to reload on this return through restart, start and resume, and
        // then hold the one new patient.
        controller.restart().start().resume();
        TestSupport.waitFor("the new patient", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", text(row, R.id.item_patient_name_tv));
        assertEquals("13800138000", text(row, R.id.item_patient_mobile_tv));
        assertEquals("证件号：110101199001011234", text(row, R.id.item_patient_id_tv));
    }

    @Test
    public void nonChineseNameIsRefused() {
        LoginTest.logIn(null);
        AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class).setup().get();
        fill(add, "Tom", "110101199001011234", "13800138000");
        assertEquals("请输入正确的就诊人姓名", ShadowToast.getTextOfLatestToast());
        // Gives any delayed work half a second to close the screen before checking that it stayed
        // open.
        TestSupport.settle(500);
        assertFalse(add.isFinishing());
    }
}
