/*
 * Holds the integer status of an add-patient response, 0 until set.
 */
package com.brisalio.bean;

public class AddPatientBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
