/*
 * Holds two lists, patients and needInput. Each starts empty, so the add methods work on a new
 * instance, but a setter given null makes the matching add method throw.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class Data114 {
    private List<Patient114> patients = new ArrayList<>();
    private List<Needs> needInput = new ArrayList<>();

    public List<Patient114> getPatients() {
        return patients;
    }

    public void setPatients(List<Patient114> patients) {
        this.patients = patients;
    }

    public List<Needs> getNeedInput() {
        return needInput;
    }

    public void setNeedInput(List<Needs> needInput) {
        this.needInput = needInput;
    }

    public void addNeedInput(Needs needs){
        this.needInput.add(needs);
    }

    public void addPatients(Patient114 patient114){
        this.patients.add(patient114);
    }

}
