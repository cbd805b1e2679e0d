/*
 * Tests the appointment list, order detail and comment screens against real server orders. Each
 * test logs in and books through OrderFixtures, then builds activities with Robolectric and
 * follows the Intents they start. appointments waits until the list adapter holds the expected
 * count, tap clicks a row and builds the OrderDetailActivity from the started Intent, open waits
 * until the address line is filled, and cancel steps through the confirm and reason dialogs.
 * Loading and server calls are asynchronous, so most checks go through TestSupport.waitFor instead
 * of asserting at once.
 */
package com.brisalio.activity;

import static com.brisalio.activity.OrderFixtures.click;
import static com.brisalio.activity.OrderFixtures.dialogTitled;
import static com.brisalio.ViewSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.bean.Order;
import com.brisalio.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: my appointments (YuyueActivity), order detail (OrderDetailActivity) and comment (CommentActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** YuyueActivity as MineFragment starts it, waiting for the given number of orders. */
    private static YuyueActivity appointments(int count) {
        YuyueActivity list = Robolectric.buildActivity(YuyueActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.mGHListView);
        // Waiting for an exact count keeps a list with leftover or missing orders from passing as
        // soon as it is non-empty.
        TestSupport.waitFor(count + " orders", () -> rows.getAdapter().getCount() == count);
        return list;
    }

    private static View row(YuyueActivity list, int position) {
        ListView rows = list.findViewById(R.id.mGHListView);
        // A null convertView makes the adapter build a fresh row, so its texts reflect the item
        // data as it is now.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps a row and opens the OrderDetailActivity it starts. */
    private static OrderDetailActivity tap(YuyueActivity list, int position) {
        ListView rows = list.findViewById(R.id.mGHListView);
        // The clicked view is passed as null, so the list's item-click handling must work from the
        // position and id alone.
        rows.performItemClick(null, position, position);
        Intent intent = TestSupport.nextStarted(list);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A row tap is expected to send an empty "hidden" extra.
        assertEquals("", intent.getStringExtra("hidden"));
        return open(intent);
    }

    private static OrderDetailActivity open(Intent intent) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The address line gets its 取号地点 prefix only once the detail is bound, which serves as the
        // loaded signal.
        TestSupport.waitFor("order detail", () -> text(detail, R.id.address_tv).startsWith("取号地点"));
        return detail;
    }

    /** 取消预约 → confirm → a reason → the server's answer. */
    private static void cancel(OrderDetailActivity detail) {
        detail.findViewById(R.id.btn_action).performClick();
        // The reason dialog appears only after the confirm dialog's positive button, so each
        // dialog is awaited in turn.
        dialogTitled("取消号源提示").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog reason = dialogTitled("取消原因");
        // The reason field is found by type inside the dialog's decor view, since no id is used
        // for it here.
        OrderFixtures.find(reason.getWindow().getDecorView(), EditText.class).setText("行程有变");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void appointmentsFromMineTabListOrdersAndTapOpensDetail() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        // Doctor 1003 is booked through the API first, so the list opened below holds exactly this
        // one order.
        OrderFixtures.book(token, "1003", "张三");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The mine fragment's views appear only after the tab click has been handled, so the
        // button is looked up once it exists.
        TestSupport.waitFor("mine tab", () -> main.findViewById(R.id.fg_mine_guahao) != null);
        click(main.findViewById(R.id.fg_mine_guahao));
        Intent next = TestSupport.nextStarted(main);
        assertEquals(YuyueActivity.class.getName(), next.getComponent().getClassName());

        // The list is built separately; the Intent above was only checked for its target.
        YuyueActivity list = appointments(1);
        assertEquals("我的预约", OrderFixtures.title(list));
        View row = row(list, 0);
        assertEquals("华康人民医院", text(row, R.id.item_order_hospital_tv));
        assertEquals("就诊人：张三", text(row, R.id.item_order_patient_tv));
        assertEquals("正常", text(row, R.id.item_order_state_tv));

        OrderDetailActivity detail = tap(list, 0);
        assertEquals("就诊医院： 华康人民医院", text(detail, R.id.hospitalTv));
        assertEquals("医生姓名： 张伟", text(detail, R.id.doctor_tv));
        assertEquals("就诊人： 张三", text(detail, R.id.patient_name_tv));
        assertEquals("取号地点： 北京市东城区华康路1号", text(detail, R.id.address_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.zhuyiLL2).getVisibility());
        assertEquals("取消预约", text(detail, R.id.btn_action));
    }

    @Test
    public void cancelFiresReloadAndTheListShowsItCancelled() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        OrderFixtures.book(token, "1003", "张三");
        YuyueActivity list = appointments(1);
        OrderDetailActivity detail = tap(list, 0);
        cancel(detail);
        TestSupport.waitFor("cancelled", detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A closed detail alone is not enough: the list must reload on its own and show the
        // cancelled state in its first row.
        TestSupport.waitFor("reloaded list", () -> "已取消".equals(text(row(list, 0), R.id.item_order_state_tv)));
    }

    @Test
    public void cancelAfterTheTokenExpiredLogsInWithSmsCodeThenRetries() {
        String mobile = TestSupport.freshMobile();
        String token = OrderFixtures.login(mobile);
        OrderFixtures.book(token, "1003", "张三");
        OrderDetailActivity detail = tap(appointments(1), 0);
        // The prefix makes the stored token differ from the one the server issued, and the cancel
        // below is then expected to bring up the account dialog.
        Utils.saveToken("expired" + token);
        cancel(detail);

        AlertDialog login = dialogTitled("请输入114账号");
        TextView get = login.findViewById(R.id.get_code_tv);
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        get.performClick();
        // The dialog's code label switching to its count-down marks that the code was requested.
        TestSupport.waitFor("code sent", () -> get.getText().toString().endsWith("秒后获取"));
        ((EditText) login.findViewById(R.id.password)).setText(TestSupport.smsCode(mobile));
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stale token is longer by its prefix, so equal length with a different value
        // identifies a newly issued token.
        TestSupport.waitFor("new token", () -> Utils.getToken().length() == token.length() && !Utils.getToken().equals(token));

        // The first cancel was answered with the log-in prompt, so the whole cancel sequence is
        // repeated with the new token.
        cancel(detail);
        TestSupport.waitFor("cancelled", detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestModeFetchesTheOrderAndBackOpensTheMainScreen() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        JSONObject order = OrderFixtures.book(token, "1003", "张三");
        // In request mode the detail gets only the order id and has to fetch the order itself
        // before the texts below can match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("request", true).putExtra("orderId", order.getString("orderId"));
        OrderDetailActivity detail = open(intent);
        assertEquals("预约号： " + order.getString("recognitionCode"), text(detail, R.id.orderIdTv));
        assertEquals("就诊时间： " + order.getString("dutyDate") + " " + order.getString("ampm"), text(detail, R.id.dutydate_tv));

        // Back in request mode must start the main screen with the launcher category and close the
        // detail.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent main = TestSupport.nextStarted(detail);
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelledOrdersBookAgainAtTheDoctorOrTheHospitalsDutySources() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        JSONObject own = OrderFixtures.book(token, "1003", "张三");
        JSONObject patient = OrderFixtures.post("https://api.hospital-booking.example/createPatient", "token", token,
                "patientName", "李四", "patientMobile", "13811112222", "patientIdNo", "110101198001010011").getJSONObject("obj");
        String slot = OrderFixtures.post("http://www.registry.example/wap.php?op=getdoctimex", "yid", "1007")
                .getJSONArray("data").getString(0);
        // Builds the duty-source id from doctor, date without hyphens and half-day: a slot
        // "YYYY-MM-DD 上午" gives "1007_YYYYMMDD_1", and any other ending gives "_2".
        String source = "1007_" + slot.substring(0, 10).replace("-", "") + (slot.endsWith("上午") ? "_1" : "_2");
        JSONObject of114 = OrderFixtures.post("https://api.booking.example/createOrder", "token", token,
                "patientId", patient.getString("patientId"), "dutySourceId", source).getJSONObject("data");
        // Both orders are cancelled directly on the server, so the list opens with two cancelled
        // entries.
        for (JSONObject o : new JSONObject[]{own, of114}) {
            OrderFixtures.post("https://gh.backend.example/cancelMyOrder", "token", token, "orderId", o.getString("orderId"),
                    "reason", "行程有变");
        }
        YuyueActivity list = appointments(2);

        // Row 0 is expected to re-book through the hospital's duty sources, and row 1, the own
        // booking with doctor 1003, through the doctor page.
        OrderDetailActivity detail = tap(list, 0);
        assertEquals("再次预约", text(detail, R.id.btn_action));
        detail.findViewById(R.id.btn_action).performClick();
        Intent next = TestSupport.nextStarted(detail);
        assertEquals(DutySourcesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("hospitalId"));
        assertEquals("2002", next.getStringExtra("departmentId"));
        assertEquals("骨科", next.getStringExtra("departmentName"));

        detail = tap(list, 1);
        detail.findViewById(R.id.btn_action).performClick();
        next = TestSupport.nextStarted(detail);
        assertEquals(DoctorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("yid"));
        assertEquals("华康人民医院", next.getStringExtra("hospitalName"));
    }

    @Test
    public void pastOrderIsRatedInCommentActivity() {
        String token = OrderFixtures.login(TestSupport.freshMobile());
        OrderFixtures.book(token, "1003", "张三");
        YuyueActivity list = appointments(1);
        // the server only books days to come: this visit is made one that is over, as the list would show it later
        Order order = (Order) ((ListView) list.findViewById(R.id.mGHListView)).getAdapter().getItem(0);
        // 86400000 ms is 24 hours, so the date becomes yesterday's; the change is made on the
        // adapter's own Order, which the tap then hands to the detail.
        order.setDutyDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L)));
        OrderDetailActivity detail = tap(list, 0);
        assertEquals("马上评价", text(detail, R.id.btn_action));
        detail.findViewById(R.id.btn_action).performClick();
        // The comment screen is started for a result, so it is read from the for-result queue
        // together with its request code.
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(200, forResult.requestCode);

        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        assertEquals("就诊医院： 华康人民医院", text(comment, R.id.hospitalTv));
        assertEquals("医生姓名： 张伟", text(comment, R.id.doctor_tv));
        TestSupport.waitFor("the hospital image", () -> ((ImageView) comment.findViewById(R.id.hospitalIv)).getDrawable() != null);
        ((MaterialRatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        assertEquals("好", text(comment, R.id.stateTv));
        ((EditText) comment.findViewById(R.id.edit_suggestion)).setText("医生很耐心");
        click(comment.findViewById(R.id.submitTv));
        TestSupport.waitFor("comment posted", comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(211, shadowOf(comment).getResultCode());
        // Robolectric does not hand the result back on its own, so result code 211 is delivered to
        // the detail by hand.
        shadowOf(detail).receiveResult(forResult.intent, 211, null);
        assertEquals("已评价", text(detail, R.id.btn_action));
        assertFalse(detail.findViewById(R.id.btn_action).isEnabled());

        // Reuses the same Intent: the server must refuse a second comment on this order, and the
        // screen must stay open.
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        ((EditText) again.findViewById(R.id.edit_suggestion)).setText("再评一次");
        click(again.findViewById(R.id.submitTv));
        TestSupport.waitFor("server's refusal", () -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
