/*
 * Holds a result, a message and one Order under obj.
 */
package com.brisalio.bean;

/**
 * Unlike Result, result is a String here ("1" means success).
 */
public class MyOrderResult {

    private String result;
    private String message;
    /**
     * The same Order type that DutyOrderResult keeps under data, here under obj.
     */
    private Order obj;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Order getObj() {
        return obj;
    }

    public void setObj(Order obj) {
        this.obj = obj;
    }
}
