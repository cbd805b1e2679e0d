/*
 * Holds one shared application identifier as a mutable public static string.
 */
package com.brisalio.utils;

public class Constants {
    public static String APPID = "brisalio";
}
