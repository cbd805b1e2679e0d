/*
 * Extends the Result envelope with an obj field whose nested PatientsObj holds the patient list,
 * so a reader goes getObj().getPatients(); either step may be null when unset.
 */
package com.brisalio.bean;

import java.util.List;

public class PatientsResultData extends Result {

    private PatientsObj obj;

    public PatientsObj getObj() {
        return obj;
    }

    public void setObj(PatientsObj obj) {
        this.obj = obj;
    }

    public static class PatientsObj {

        private List<Patient> patients;

        public List<Patient> getPatients() {
            return patients;
        }

        public void setPatients(List<Patient> patients) {
            this.patients = patients;
        }
    }
}
