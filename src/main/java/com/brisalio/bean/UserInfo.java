package com.brisalio.bean;

/**
 * The obj of /suggestion; no member is read.
 */
public class UserInfo {

    public UserInfo() {
    }
}
