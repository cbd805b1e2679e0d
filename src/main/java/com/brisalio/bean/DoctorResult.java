/*
 * Pairs an integer status with a list of Doctor entries and one HospitalDTO. Until set, status is
 * 0 and both references are null.
 */
package com.brisalio.bean;

import java.util.List;

public class DoctorResult {

    private int status;
    private List<Doctor> data;
    private HospitalDTO hospital;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Doctor> getData() {
        return data;
    }

    public void setData(List<Doctor> data) {
        this.data = data;
    }

    public HospitalDTO getHospital() {
        return hospital;
    }

    public void setHospital(HospitalDTO hospital) {
        this.hospital = hospital;
    }
}
