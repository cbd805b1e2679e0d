/*
 * Holds a patient record as four strings, patientId, patientName, phone and patient_id_no, each
 * null until its setter runs. patient_id_no keeps its underscore in the accessor names too,
 * getPatient_id_no and setPatient_id_no, unlike the camel-case rest.
 */
package com.brisalio.bean;

public class Patient114 {

    private String patientId;
    private String patientName;
    private String phone;
    private String patient_id_no;

    public Patient114() {
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPatient_id_no() {
        return patient_id_no;
    }

    public void setPatient_id_no(String patient_id_no) {
        this.patient_id_no = patient_id_no;
    }
}
