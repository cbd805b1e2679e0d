package com.brisalio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.TestSupport;
import com.brisalio.utils.Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowDialog;

/** Real log-ins and orders on the server stand-in, for the booking, order and registration tests. */
final class OrderFixtures {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OrderFixtures() {
    }

    /** getCode → SMS code → login114, stored as the app stores a log-in; returns the token. */
    static String login(String mobile) {
        assertEquals(1, post("https://api.booking.example/getCode", "mobile", mobile, "smsKey", "LOGIN").getIntValue("code"));
        JSONObject data = post("https://api.booking.example/login114", "mobile", mobile, "code", TestSupport.smsCode(mobile))
                .getJSONObject("data");
        Utils.saveToken(data.getString("token"));
        Utils.saveUid(data.getString("uid"));
        Utils.saveUserName(data.getString("userName"));
        return data.getString("token");
    }

    /** An own booking (as GhActivity makes it) with the doctor's first bookable half-day; returns the order. */
    static JSONObject book(String token, String doctorId, String patientName) {
        String slot = post("http://www.registry.example/wap.php?op=getdoctimex", "yid", doctorId)
                .getJSONArray("data").getString(0);
        JSONObject answer = post("https://booking.registry.example/createMyOrder", "token", token, "doctorId", doctorId,
                "dutyDate", slot.split(" ")[0], "ampm", slot.split(" ")[1], "patientName", patientName,
                "patientIdNo", "110101199001011234", "patientMobileNo", "13900001111");
        assertEquals(answer.toString(), "1", answer.getString("result"));
        return answer.getJSONObject("obj");
    }

    static JSONObject post(String url, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try {
            String text = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
            return JSON.parseObject(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of this type under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title the screen's TitleBar shows (the first view of its centre column). */
    static String title(Activity activity) {
        ViewGroup center = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(1);
        return ((TextView) center.getChildAt(0)).getText().toString();
    }

    /** The latest showing dialog with this title, or null. */
    static AlertDialog findDialog(String title) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** A click as a user makes it: ButterKnife ignores a second click before the main looper has run again. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view until it shows the dialog with this title (its data may still be on the way). */
    static AlertDialog clickForDialog(View view, String title) {
        TestSupport.waitFor("dialog " + title, () -> {
            if (findDialog(title) == null) {
                view.performClick();
            }
            return findDialog(title) != null;
        });
        return findDialog(title);
    }

    /** The showing dialog with this title, waiting for it. */
    static AlertDialog dialogTitled(String title) {
        TestSupport.waitFor("dialog " + title, () -> findDialog(title) != null);
        return findDialog(title);
    }
}
