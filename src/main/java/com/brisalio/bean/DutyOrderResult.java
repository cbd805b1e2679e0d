/*
 * Holds an integer code, a msg and one Order under data; it does not extend Result, so it keeps
 * its own code and msg.
 */
package com.brisalio.bean;

public class DutyOrderResult {

    private int code;
    private String msg;
    private Order data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Order getData() {
        return data;
    }

    public void setData(Order data) {
        this.data = data;
    }
}
