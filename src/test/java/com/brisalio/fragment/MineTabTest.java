/*
 * Robolectric tests that start MainActivity2, switch it to its mine tab and check what each entry
 * does: the labels shown logged out and logged in, which activity each tap starts, the logout and
 * account-deletion confirmations and what they do to the stored token, and the invite flow from
 * the permission prompt to the share list. Every test must call openTab first, because it fills
 * the controller and main fields that click, tap and text read. Login state is read through the
 * static Utils getters, so it outlives any one activity. A test that changes that state and calls
 * openTab again gets a fresh activity that reads the new state.
 */
package com.brisalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.activity.FeedBackActivity;
import com.brisalio.activity.JzrActivity;
import com.brisalio.activity.LoginActivity;
import com.brisalio.activity.LoginTest;
import com.brisalio.activity.MainActivity2;
import com.brisalio.activity.WebViewActivity;
import com.brisalio.activity.YuyueActivity;
import com.brisalio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, jobs 2 and 3: the 我的 tab as MainActivity2 hosts it, logged out and logged in, and 邀请好友. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Kept alongside main so that a test can drive the activity's lifecycle later, as the
     * logged-in test does with pause().resume().
     */
    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    /**
     * setup() takes the activity through create, start and resume. The tab click is then followed
     * by an idle, so that work it posted to the main looper runs before any tab view is looked up.
     * Each call replaces controller and main, so the other helpers act on the newest activity.
     */
    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /**
     * Looks the view up in the whole activity, so it throws if the id is not in the current
     * hierarchy or is not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** ButterKnife's clicks stay disabled until the main looper runs once, so each click is followed by an idle. */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /**
     * Clicks first and only then asks TestSupport.nextStarted for the started intent, so the
     * intent it reports is the one that follows this click.
     */
    private Intent tap(int id) {
        click(id);
        return TestSupport.nextStarted(main);
    }

    /** The text of the latest toast that utilcodex's ToastUtils showed (a toast with its own view). */
    private static String toast() {
        // Throws if no toast has been shown since the last ShadowToast.reset(), because
        // getLatestToast() then gives null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The cast assumes the newest dialog is an AlertDialog or a subclass of it. getLatestDialog()
     * gives null when no dialog has been shown since the last ShadowDialog.reset().
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Logged out, the four entries that need an account (login, guahao, jiuzhen and exitLL) all
     * start LoginActivity. Feedback opens without a login, and the three page entries start
     * WebViewActivity with their URL.
     */
    @Test
    public void loggedOutAsksToLogInAndOpensThePages() {
        openTab();
        assertEquals("请登录 !", text(R.id.fg_mine_tv_num));
        assertEquals("登录", text(R.id.fg_mine_denglu));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fg_mine_tv_yong).getVisibility());
        for (int id : new int[]{R.id.fg_mine_denglu, R.id.fg_mine_guahao, R.id.fg_mine_jiuzhen, R.id.exitLL}) {
            assertEquals(LoginActivity.class.getName(), screen(tap(id)));
        }
        assertEquals(FeedBackActivity.class.getName(), screen(tap(R.id.fg_mine_fankui)));

        int[] pages = {R.id.fg_mine_about, R.id.rule_tv, R.id.privacy_tv};
        String[] titles = {"关于我们", "用户协议", "隐私政策"};
        // Only prefixes are compared. The about URL ends in appid=, and whatever the app appends
        // after it is not checked.
        String[] urls = {"http://www.booking-portal.example/wap.php?op=about&appid=",
                "http://www.booking-portal.example/service_android_user.html",
                "http://www.booking-portal.example/service_android_privacy.html"};
        for (int i = 0; i < pages.length; i++) {
            Intent intent = tap(pages[i]);
            assertEquals(WebViewActivity.class.getName(), screen(intent));
            assertTrue(intent.getStringExtra("url").startsWith(urls[i]));
            // The captured intent is replayed into a real WebViewActivity to check the receiving
            // side too: the title it shows, and that its WebView loaded exactly the url extra.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
            assertEquals(intent.getStringExtra("url"), shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    /**
     * The login goes through the real login screen. LoginTest.logIn receives the intent that the
     * login button started and returns the value the tab should then show as the number.
     */
    @Test
    public void loggedInShowsTheUserOpensHisScreensAndLogsOut() {
        openTab();
        String mobile = LoginTest.logIn(tap(R.id.fg_mine_denglu));
        controller.pause().resume(); // back from the login screen
        // The labels are checked only after the pause/resume cycle, so the tab is expected to pick
        // up the new login on resume rather than at once.
        assertEquals(mobile, text(R.id.fg_mine_tv_num));
        assertEquals("退出登录", text(R.id.fg_mine_denglu));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fg_mine_tv_yong).getVisibility());
        assertEquals(YuyueActivity.class.getName(), screen(tap(R.id.fg_mine_guahao)));
        assertEquals(JzrActivity.class.getName(), screen(tap(R.id.fg_mine_jiuzhen)));

        // Logged in, the same button logs out. It shows a confirmation, and its positive button
        // clears the stored token and user name to empty strings and resets the labels with no
        // waiting, so this path is expected to be synchronous.
        click(R.id.fg_mine_denglu);
        AlertDialog ask = latestDialog();
        assertEquals("您是否要退出登录？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("", Utils.getToken());
        assertEquals("", Utils.getUserName());
        assertEquals("请登录 !", text(R.id.fg_mine_tv_num));
        assertEquals("登录", text(R.id.fg_mine_denglu));
    }

    /**
     * Deletion is asynchronous, hence the waitFor calls. The old token is then replayed against
     * JzrActivity to show that the server no longer accepts it.
     */
    @Test
    public void accountDeletionAsksThenCallsExitAndClearsTheLogin() {
        // Logs in without a login-screen intent and keeps the resulting token, so each dialog
        // button can be judged by whether that token changes.
        LoginTest.logIn(null);
        String token = Utils.getToken();
        openTab();
        click(R.id.exitLL);
        AlertDialog ask = latestDialog();
        // The negative button must leave the login untouched.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(token, Utils.getToken());

        click(R.id.exitLL);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the login to be cleared", () -> Utils.getToken().isEmpty());
        assertEquals("请登录 !", text(R.id.fg_mine_tv_num));

        // the server forgot the account: its old token no longer opens the patients list
        Utils.saveToken(token);
        // Building JzrActivity with the restored token is what sends the request that the server
        // refuses. Its toast is read as plain text.
        Robolectric.buildActivity(JzrActivity.class).setup();
        TestSupport.waitFor("the server's refusal", () -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // a deletion the server refuses keeps the login and shows its message
        ShadowToast.reset();
        // A new MainActivity2 sees the restored token. The ShadowToast.reset() above matters: the
        // refusal toast already shown has the same text, and after the reset the latest toast can
        // only come from this deletion.
        openTab();
        click(R.id.exitLL);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the refused deletion", () -> "请重新登录".equals(toast()));
        // A refused deletion keeps the same token.
        assertEquals(token, Utils.getToken());
    }

    /**
     * A refused storage request is remembered under time3. The next invite tap then skips the
     * explanation dialog and only shows a toast.
     */
    @Test
    public void inviteAsksForStorageAndRemembersARefusal() {
        SPStaticUtils.remove("time3"); // utilcodex keeps its preferences across the tests of one JVM
        openTab();
        click(R.id.fg_mine_invite);
        AlertDialog ask = latestDialog();
        assertEquals("我们即将向您申请以下权限", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(SPStaticUtils.getLong("time3") > 0);

        // Clearing the dialog record first lets assertNull prove that the second tap opened no
        // dialog, rather than finding the first one again.
        ShadowDialog.reset();
        click(R.id.fg_mine_invite);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("请同意开启相册权限才能正常使用分享", toast());
    }

    /**
     * Robolectric only records a permission request. The test therefore grants both storage
     * permissions itself and calls onRequestPermissionsResult with 123, the request code the
     * activity was seen to use. The share list that follows offers two platforms, and picking the
     * second shows the success toast.
     */
    @Test
    public void inviteWithPermissionSharesToWeChat() {
        SPStaticUtils.remove("time3");
        openTab();
        click(R.id.fg_mine_invite);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(123, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        AlertDialog share = latestDialog();
        assertEquals("分享到", shadowOf(share).getTitle().toString());
        ListView platforms = share.getListView();
        assertEquals("微信", platforms.getAdapter().getItem(0).toString());
        assertEquals("微信朋友圈", platforms.getAdapter().getItem(1).toString());
        // performItemClick goes through the list's item click listener. The idle lets work posted
        // by that choice run before the toast is read.
        shadowOf(platforms).performItemClick(1);
        shadowOf(main.getMainLooper()).idle();
        assertEquals("分享成功", toast());
    }
}
