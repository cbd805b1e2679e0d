/*
 * Pairs an integer status with a list of Hospital entries; until set, status is 0 and data is
 * null.
 */
package com.brisalio.bean;

import java.util.List;

public class LocalHospitalResult {

    private int status;
    private List<Hospital> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Hospital> getData() {
        return data;
    }

    public void setData(List<Hospital> data) {
        this.data = data;
    }
}
