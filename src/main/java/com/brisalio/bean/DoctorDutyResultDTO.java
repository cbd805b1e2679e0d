/*
 * Holds a long status and a list of DoctorDutyDTO that starts empty. addData appends to whatever
 * list is current, so passing null to setData makes addData throw.
 */
package com.brisalio.bean;

import java.util.ArrayList;
import java.util.List;

public class DoctorDutyResultDTO {

    private long status;

    /**
     * DoctorDutyDTO list
     */
    private List<DoctorDutyDTO> data = new ArrayList<>();

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public List<DoctorDutyDTO> getData() {
        return data;
    }

    public void setData(List<DoctorDutyDTO> data) {
        this.data = data;
    }

    public void addData(DoctorDutyDTO doctorDuty){
        this.data.add(doctorDuty);
    }
}
