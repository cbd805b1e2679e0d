/*
 * Computes the MD5 digest of a string and returns it as a 32-character hex string in the requested
 * letter case. Null input or a missing MD5 provider yields null.
 */
package com.brisalio.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5工具类
 *
 */
public class MD5Util {

    /**
     * 转换为大写
     */
    public static final int CASE_UPPER = 1;

    /**
     * 转换为小写
     */
    public static final int CASE_LOWER = 2;

    /** MD5加密
     * @param target 目标字符串
     * @param caseType 大小写类型
     * @return 反回值
     */
    public static String getMD5(String target, int caseType) {
        String result = null;
        if(target == null){
            return null;
        }
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            md.update(target.getBytes());
            byte[] b = md.digest();
            int j = b.length;
            char str[] = new char[j*2];
            int k =0;
            for (int i = 0; i < j; i++) {
                byte byte0 = b[i];
                // Each digest byte becomes two hex characters, high nibble first. The byte is
                // sign-extended to int before >>>, and & 0xf keeps only the wanted four bits, so
                // byte 0xA3 (-93) gives 'a' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            Locale defaultLocale = Locale.getDefault();
            // Any caseType other than CASE_UPPER, including unknown values, gives lowercase
            // output.
            if(caseType == CASE_UPPER){
                if(defaultLocale != null) {
                    result = new String(str).toUpperCase(defaultLocale);
                }else {
                    result = new String(str).toUpperCase();
                }
            }else {
                if(defaultLocale != null) {
                    result = new String(str).toLowerCase(defaultLocale);
                }else {
                    result = new String(str).toLowerCase();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // After this catch, result is still null, so callers get null rather than an
            // exception.
            e.printStackTrace();
        }
        return result;
    }
}
