/*
 * Groups static helpers: login fields kept in the private user_info preferences, input format
 * checks, toasts, reading an asset file, dialing, the version code and date parsing. Every
 * preferences read and write goes through getSp, which needs the BaseApplication instance to
 * exist.
 */
package com.brisalio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.brisalio.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：登录信息保存、格式校验、提示等
 */
public class Utils {

    private static final String SP_NAME = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_USER_NAME = "userName";

    private static SharedPreferences getSp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the value; a null value removes the key.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void saveToken(String token) {
        saveString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void saveUid(String uid) {
        saveString(KEY_UID, uid);
    }

    public static String getUid() {
        return getString(KEY_UID);
    }

    public static void saveUserName(String userName) {
        saveString(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    /**
     * 手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so a +86 prefix, spaces or a twelfth digit fail;
        // null gives false.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isEmail(String email) {
        // Needs at least one dot after the domain's first label, so a bare host name after the @
        // fails.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * 是否全部是汉字
     */
    public static boolean isChineseByReg(String str) {
        // The + needs one character, so an empty string fails; any digit, space or punctuation
        // mark fails too.
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", str);
    }

    public static void showShortText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 读取assets中的文件
     */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Bytes are decoded only after the whole file is read, so a multi-byte character split
            // across 4096-byte reads stays intact; a missing file gives the same "" as an empty
            // one.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_CALL dials straight away instead of opening the dialer, and Android allows it
        // only with the CALL_PHONE permission granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * yyyy-MM-dd 转为当天0点的Date，无法解析时返回当前时间
     */
    public static Date stringToDate(String str) {
        if (str == null) {
            return new Date();
        }
        try {
            // Parsing is lenient and reads only the start of the text, so month 13 rolls into the
            // next year and trailing characters are ignored; midnight is taken in the default time
            // zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return new Date();
        }
    }
}
