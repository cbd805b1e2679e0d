/*
 * Holds three strings, patientName, patientIdNo and patientMobileNo, each null until its setter
 * runs; PatientsResultData carries a list of Patient objects under obj.patients, next to the
 * result and message fields it inherits from Result.
 */
package com.brisalio.bean;

public class Patient {

    private String patientName;
    private String patientIdNo;
    private String patientMobileNo;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientIdNo() {
        return patientIdNo;
    }

    public void setPatientIdNo(String patientIdNo) {
        this.patientIdNo = patientIdNo;
    }

    public String getPatientMobileNo() {
        return patientMobileNo;
    }

    public void setPatientMobileNo(String patientMobileNo) {
        this.patientMobileNo = patientMobileNo;
    }
}
