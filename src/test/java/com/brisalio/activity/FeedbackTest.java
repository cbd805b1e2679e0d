/*
 * Drives both feedback screens under Robolectric through one helper, submit, which fills the
 * content and email fields and then taps the submit button. Each test then reads the latest toast
 * and whether the activity is finishing. A valid pair closes the screen after the 提交成功 toast.
 * Empty content or a malformed email only shows a toast and leaves the screen open.
 */
package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.brisalio.R;
import com.brisalio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, job 6: FeedBackActivity (opened from 我的 with no extras) and FeedBackActivityCopy with its own back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Takes a plain Activity so both FeedBackActivity and FeedBackActivityCopy can use it, which
     * relies on both layouts using the same ids. Both fields are set before every click, so each
     * call replaces whatever the previous call left in them.
     */
    private static void submit(android.app.Activity screen, String content, String email) {
        ((EditText) screen.findViewById(R.id.edit_suggestion)).setText(content);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        screen.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void suggestionIsSentAndTheScreenCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(feedback, "挂号很方便", "user@mail.example");
        // Polls instead of asserting at once, because the close may not have happened when
        // performClick returns.
        TestSupport.waitFor("feedback to close", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyContentAndBadEmailAreRefused() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        submit(feedback, "", "user@mail.example");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        submit(feedback, "挂号很方便", "user@");
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // Lets delayed main-thread work run, so the check below would also catch a close that
        // arrives late.
        TestSupport.settle(500);
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void copySendsAndClosesAndItsBackCloses() {
        FeedBackActivityCopy copy = Robolectric.buildActivity(FeedBackActivityCopy.class).setup().get();
        submit(copy, "挂号很方便", "user@mail.example");
        TestSupport.waitFor("the copy to close", copy::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A new instance is used because the first one is already finishing, so its back button
        // could not show that it closes the screen.
        FeedBackActivityCopy other = Robolectric.buildActivity(FeedBackActivityCopy.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertEquals(true, other.isFinishing());
    }
}
