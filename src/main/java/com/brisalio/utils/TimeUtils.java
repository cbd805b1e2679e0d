/*
 * Formats and parses dates for display. It converts between millisecond timestamps, ten-digit
 * second timestamps given as strings, and pattern-based date strings. Each method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls. Some methods pin
 * Locale.CHINESE, while the others use the device default locale and time zone. The relative-time
 * helpers measure the age of a timestamp against System.currentTimeMillis() to pick a label such
 * as "刚刚", a count of minutes, hours or days, a bare time, or a full formatted date.
 */
package com.brisalio.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关类
 */
public class TimeUtils {

    public static final long ONE_MINUTE = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * These are approximations: a month is fixed at 30 days, so ONE_YEAR is 360 days.
     */
    public static final long ONE_MONTH = 30 * ONE_DAY;
    public static final long ONE_YEAR = 12 * ONE_MONTH;

    public static final String DATE_TEMPLATE_DATE = "yyyy-MM-dd";
    public static final String DATE_TEMPLATE_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TEMPLATE_1 = "MM-dd HH:mm";
    public static final String DATE_TEMPLATE_DATE_POINT = "yyyy.MM.dd";
    public static final String DATE_TEMPLATE_2 = "yyyy-MM-dd HH:mm";
    public static final String DATE_TEMPLATE_WEEK = "yyyy-MM-dd E HH:mm";

    // return deault time as "yyyy-MM-dd HH:mm:ss"
    public static String getCurrentTime(String dateTemplate) {
        if (TextUtils.isEmpty(dateTemplate)) {
            dateTemplate = "yyyy-MM-dd HH:mm:ss";
        }
        // Locale.CHINESE only affects localized fields such as weekday names in
        // DATE_TEMPLATE_WEEK; numeric fields are the same.
        SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate, Locale.CHINESE);
        return sdf.format(new Date());
    }

    // 获取当前日期，并返回整型数组
    public static int[] getDateArray(String date) {
        if (date == null || "".equals(date)) {
            date = getCurrentTime(DATE_TEMPLATE_DATE);
        }
        // The input must have at least three dash-separated numeric fields, read as year, month
        // and day. Fewer fields throw ArrayIndexOutOfBoundsException, and non-numeric fields throw
        // NumberFormatException; a field such as "07" parses to 7.
        String strArr[] = date.split("-");
        int arrInt[] = new int[3];

        arrInt[0] = Integer.parseInt(strArr[0]);
        arrInt[1] = Integer.parseInt(strArr[1]);
        arrInt[2] = Integer.parseInt(strArr[2]);

        return arrInt;
    }

    /**
     * 将时间戳转化为时间
     */
    public static String timets(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The input is seconds, read as an int, so values above Integer.MAX_VALUE throw
        // NumberFormatException.
        int time = Integer.parseInt(s);
        // Casting to long before multiplying avoids int overflow; for example, "1000" becomes
        // 1,000,000 ms.
        Date date = new Date((long) time * 1000);
        return sdf.format(date);
    }
    /**
     * 将时间戳转化为字符串时间
     * @param time long 型时间戳
     * @return 字符串时间戳
     */
    public static String getTime(long time, String dateTemplate) {
        if (TextUtils.isEmpty(dateTemplate)) {
            dateTemplate = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate, Locale.CHINESE);
        // time is in milliseconds since the epoch, unlike the string-based helpers, which take
        // seconds.
        return sdf.format(new Date(time));
    }
    public static String getTimetwo(long time, String dateTemplate) {
        if (TextUtils.isEmpty(dateTemplate)) {
            // The only difference from getTime is this date-only default when no template is
            // given.
            dateTemplate = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate, Locale.CHINESE);
        return sdf.format(new Date(time));
    }
    /**
     * 将时间戳转化为时间
     */
    public static String timet(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int time = Integer.parseInt(s);
        Date date = new Date((long) time * 1000);
        return sdf.format(date);
    }

    public static String timett(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int time = Integer.parseInt(s);
        Date date = new Date((long) time * 1000);
        return sdf.format(date);
    }
    public static String timettwo(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int time = Integer.parseInt(s);
        Date date = new Date((long) time * 1000);
        return sdf.format(date);
    }

    // get ten bits timestamp
    public static String getDecadeTimestamp(String timeParam, String dateTemplate) {

        if (dateTemplate == null || "".equals(dateTemplate)) {
            dateTemplate = "yyyy-MM-dd";
        }

        String timeStampStr = "";

        if (timeParam != null && !"".equals(timeParam)) {
            // A parse failure inside getTimestamp yields 0, so this returns "0" rather than an
            // empty string. A null or empty timeParam gives "".
            timeStampStr += String.valueOf(getTimestamp(timeParam, dateTemplate) / 1000);
        }

        return timeStampStr;
    }

    /**
     * @param time     需要转换的字符串时间戳如：2016-03-25 18:15
     * @param template 时间模板 yyyy-MM-dd HH:mm
     * @return 返回 long 类型的时间戳
     */
    public static long getTimestamp(String time, String template) {
        long timestamp = 0;
        if (TextUtils.isEmpty(template)) {
            // This default applies only when template is empty; getDecadeTimestamp always passes
            // its own non-empty default.
            template = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.CHINESE);
        try {
            Date date = sdf.parse(time);
            // On ParseException, timestamp stays 0, which callers cannot tell apart from the
            // epoch.
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return timestamp;

    }

    public static String getWeek(String sdate) {
        // 再转换为时间
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Calendar c = Calendar.getInstance();
        try {
            date = sdf.parse(sdate);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns null instead of a weekday label.
            return null;
        }

        // DAY_OF_WEEK 的范围 1~7
        // 1=星期日 7=星期六，其他类推
        String week = null;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期天";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;

            default:
                break;

        }

        return week;
    }

    /**
     * 时间格式转换 AA小时前 AA分钟前
     *
     */
    public static String getShowTime2(long time, String template) {
        if (TextUtils.isEmpty(template)) {
            template = "yyyy-MM-dd";
        }

        long now = System.currentTimeMillis();

        long display = now - time;

        // A timestamp in the future produces an empty string rather than a label.
        if (display < 0) {

            return "";

        } else if (display < ONE_MINUTE) {

            return "刚刚";

        } else if (display < ONE_HOUR) {

            // Division truncates: an age of 90 minutes falls in the hour branch and gives 1 hour,
            // while 59 minutes gives "59分钟前".
            display /= ONE_MINUTE;

            return display + "分钟前";

        } else if (display < ONE_DAY) {

            display /= ONE_HOUR;

            return display + "小时前";

        } else if (display < ONE_DAY * 10) {

            display /= ONE_DAY;

            return display + "天前";

        } else {

            // From 10 days of age onward, the date is shown with the template, which defaults to
            // date only.
            return getTime(time, template);

        }

    }

    public static String getShowTime(long time, String template) {
        if (TextUtils.isEmpty(template)) {
            template = "yyyy-MM-dd HH:mm";
        }

        long now = System.currentTimeMillis();

        long display = now - time;

        // This is the hour of day of the timestamp itself (0–23), read by formatting it with "HH".
        int mHour = Integer.parseInt(TimeUtils.getTime(time, "HH"));


        if (display < 0) {

            // A future timestamp falls back to the full template, unlike getShowTime2.
            return getTime(time, template);

        } else if (display < ONE_MINUTE) {

            return "刚刚";

        } else if (display < (24 - mHour) * ONE_HOUR) {

            String dateHourMinute = getTime(time, "HH:mm");

            return dateHourMinute;
        } else {

            return getTime(time, template);

        }

    }
    public static String getDialogueTime(long time, String template) {
        if (TextUtils.isEmpty(template)) {
            template = "yyyy-MM-dd HH:mm:ss";
        }

        long now = System.currentTimeMillis();

        long display = now - time;

        int mHour = Integer.parseInt(TimeUtils.getTime(time, "HH"));


        if (display < 0) {

            return "";

        } else if (display < (24 - mHour) * ONE_HOUR) {

            String date = getTime(time, template);
            // substring(11) drops the first 11 characters. With the default template this leaves
            // "HH:mm:ss", but a template shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            String dateHourMinute = date.substring(11);
            return dateHourMinute;
        } else if (display < (48 - mHour) * ONE_HOUR) {

            return "昨天 "+getTime(time, template).substring(11);
        } else {
            return getTime(time, template);

        }

    }
    /**
     * 检查输入字符串是否符合指定的日期格式
     */
    public static boolean isDate(String str_input, String rDateFormat) {
        boolean result = false;
        if (!isNull(str_input)) {
            SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over.
            formatter.setLenient(false);
            try {
                // The formatted output is discarded; only whether parsing throws decides the
                // result.
                formatter.format(formatter.parse(str_input));
                result = true;
            } catch (Exception e) {
                // 如果throw
                // java.text.ParseException或者NullPointerException，就说明格式不对
                result = false;
            }
        }
        return result;
    }

    public static boolean isNull(String str) {
        return str == null;
    }

    /**
     * 把日期转换成毫秒数
     */

    public static String getChangeDateToMilliscond(Date time) {
        long del = 0;
        try {
            if (time != null) {
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting to whole seconds and parsing back drops the milliseconds, so a Date
                // ending in 123 ms returns a value ending in 000. A null Date gives "0".
                String format = s.format(time);
                Date parse = s.parse(format);
                del = parse.getTime();

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ""+del;
    }

    /**
     *
     * 把String类型转为Date
     *
     */

    public static Date getChangeStringToDate(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Unparseable input leaves date as null, and that null is returned.
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 两个时间间相距距离
     *
     * @return 将两个日期之间的天数返回，日期不是 yyyy-MM-dd 形式时返回 Integer.MIN_VALUE
     */

    public static int getDaysBetweenNumber(String date1, String date2) {
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(myFormatter.parse(date1));
            long time1 = cal.getTimeInMillis();
            cal.setTime(myFormatter.parse(date2));
            long time2 = cal.getTimeInMillis();
            // The result is date2 minus date1, so it is negative when date2 is earlier. Division
            // truncates toward zero, so a 23-hour day across a clock change counts as 0.
            long l = time2 - time1;
            return Integer.parseInt(String.valueOf(l / ONE_DAY));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 获取10位时间戳
     */
    public static String getTimeTen() {

        // Truncates current milliseconds to whole seconds, giving the ten-digit string form used
        // by the timets family.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


}
