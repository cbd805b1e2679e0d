/*
 * Serves as the base that PatientsResultData extends. An unset result stays at the int default 0,
 * so a missing field reads as not successful.
 */
package com.brisalio.bean;

/**
 * REST envelope {result, message}; result 1 means success.
 */
public class Result {

    private int result;
    private String message;

    public Result() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
