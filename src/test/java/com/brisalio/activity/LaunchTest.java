/*
 * Drives the app's start-up: the splash activity is built and must start MainActivity2 and then
 * finish, and the main screen is built from that same Intent so its tab labels, first fragment and
 * consent dialog are checked as launched. Confirming the consent stores two preference values. A
 * second main screen built later in the same test must then show no dialog, so the order of steps
 * in the first test matters. Two shorter tests check the home button's navigation and that
 * recreation leaves no instance finishing.
 */
package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SPStaticUtils;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.fragment.HomeFragment;
import com.brisalio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 2: the app starts as Android starts it, splash → main screen with its five tabs and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainScreenAndConsentIsAskedOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // nextStarted returns the Intent the splash started; the main screen below is built from
        // it rather than from a fresh Intent.
        Intent next = TestSupport.nextStarted(welcome);
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        TestSupport.waitFor("the splash to close", welcome::isFinishing);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_registered, R.id.main_tab_visits,
                R.id.main_tab_message, R.id.main_tab_mine};
        // Labels are matched to the ids above by index, so both arrays must keep the same order
        // and length.
        String[] names = {"首页", "挂号", "问诊", "资讯", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(names[i], ((RadioButton) main.findViewById(tabs[i])).getText().toString());
        }
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.confirmBtn).performClick();
        assertFalse(consent.isShowing());
        // Both stored values are what the second launch below relies on to skip the dialog.
        assertEquals("confirm", Utils.getString("load"));
        assertEquals("init", SPStaticUtils.getString("init"));

        // Clears Robolectric's record of shown dialogs, so a null below proves the second screen
        // opened none instead of finding the first one.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity2.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeGifButtonOpensAllDepartments() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Runs pending main-looper work so the home fragment's views exist before the click.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.fg_home_iv_go).performClick();
        assertEquals(AllDepartmentActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void recreatedScreenIsNotFinished() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 before = controller.get();
        // recreate destroys the first instance and builds a new one; neither may be marked as
        // finishing.
        controller.recreate();
        assertFalse(before.isFinishing());
        assertFalse(controller.get().isFinishing());
    }
}
