/*
 * Groups a numeric status, one Hospital and two separate Doctor2 lists. The fields stay null, or 0
 * for status, until set.
 */
package com.brisalio.datamodel;

import com.brisalio.bean.Doctor2;

import java.util.List;

public class GlHosResult {
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long status;
    private Hospital hospital;
    private List<Doctor2> data;
    /**
     * A second list kept apart from data; the two are set and read independently.
     */
    private List<Doctor2> data2;

    public List<Doctor2> getData() {
        return data;
    }

    public void setData(List<Doctor2> data) {
        this.data = data;
    }

    public List<Doctor2> getData2() {
        return data2;
    }

    public void setData2(List<Doctor2> data2) {
        this.data2 = data2;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * Prints the fields in a different order from their declarations: data, data2, hospital, then
     * status.
     */
    @Override
    public String toString() {
        return "GlHosResult{" +
                "data=" + data +
                ", data2=" + data2 +
                ", hospital=" + hospital +
                ", status=" + status +
                '}';
    }
}
