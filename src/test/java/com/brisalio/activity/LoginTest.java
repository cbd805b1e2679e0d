/*
 * Exercises SMS log-in through LoginActivity against the booking server. logIn fills a fresh
 * mobile, requests a code, waits for the count-down that shows the request went out, enters the
 * code TestSupport reads for that mobile and waits for the screen to close. Other test classes
 * call logIn to start their tests logged in.
 */
package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Issue 9, job 1: LoginActivity, mobile + SMS code (getCode → login114), as 我的 opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Logs in through LoginActivity (started with the given Intent, or none) against the server; returns the mobile. */
    public static String logIn(Intent intent) {
        String mobile = TestSupport.freshMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(mobile);
        TextView getCode = login.findViewById(R.id.login_get_code_tv);
        getCode.performClick();
        // The code is read only after the label has switched to its count-down text, which marks
        // that the request was answered.
        TestSupport.waitFor("the count-down", () -> getCode.getText().toString().endsWith("秒后可重新发送"));
        ((EditText) login.findViewById(R.id.login_code_et)).setText(TestSupport.smsCode(mobile));
        login.findViewById(R.id.login_btn).performClick();
        // Finishing is the only success signal waited for here; the stored user data is checked by
        // the caller.
        TestSupport.waitFor("login to close", login::isFinishing);
        return mobile;
    }

    @Test
    public void smsLoginStoresTheUserAndCloses() {
        String mobile = logIn(null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful log-in leaves a 32-character token; the refusal test below expects an empty
        // one instead.
        assertEquals(32, Utils.getToken().length());
        assertFalse(Utils.getUid().isEmpty());
        assertEquals(mobile, Utils.getUserName());
    }

    @Test
    public void badMobileAndWrongCodeAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_phone_et);
        // Seven digits are refused before any request is made, so the toast can be checked at once
        // without waiting.
        phone.setText("1234567");
        login.findViewById(R.id.login_get_code_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String mobile = TestSupport.freshMobile();
        phone.setText(mobile);
        login.findViewById(R.id.login_get_code_tv).performClick();
        String code = TestSupport.smsCode(mobile);
        // Changes only the first digit so the length stays the same: 4821 becomes 1821 and 1234
        // becomes 2234.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        ((EditText) login.findViewById(R.id.login_code_et)).setText(wrong);
        login.findViewById(R.id.login_btn).performClick();
        // The wrong code reaches the server, so the refusal toast arrives asynchronously and has
        // to be waited for.
        TestSupport.waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(Utils.getToken().isEmpty());
    }
}
