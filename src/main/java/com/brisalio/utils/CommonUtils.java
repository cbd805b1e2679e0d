/*
 * Two static text helpers; isMobileNumber applies the same pattern as Utils.isMobileNO.
 */
package com.brisalio.utils;

import java.util.regex.Pattern;

/**
 * 通用文本工具
 */
public class CommonUtils {

    /**
     * 去掉div标签，把&ldquo;/&rdquo;换成双引号
     */
    public static String replaceString(String text) {
        // Only the exact lowercase tags match, so an opening tag with attributes stays; a null
        // text throws.
        text = text.replaceAll("<div>", "").replaceAll("</div>", "");
        text = text.replaceAll("&ldquo;", "\"");
        text = text.replaceAll("&rdquo;", "\"");
        return text;
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isMobileNumber(String number) {
        return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
    }
}
