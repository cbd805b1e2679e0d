/*
 * Collects Hospital114 entries in a list that starts empty, with AddPlHospital appending to it.
 * The list is paired with an end flag that stays false until setEnd(true) is called.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class HospitalResult114 {
    private boolean end;
    private List<Hospital114> plHospital =new ArrayList<Hospital114>();

    public  void AddPlHospital(Hospital114 hospital114){
        plHospital.add(hospital114);
    }
    public boolean isEnd() {
        return end;
    }


    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<Hospital114> getPlHospital() {
        return plHospital;
    }

    public void setPlHospital(List<Hospital114> plHospital) {
        this.plHospital = plHospital;
    }
}
