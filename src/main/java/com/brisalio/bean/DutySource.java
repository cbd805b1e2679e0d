/*
 * Holds one row of duty data as plain fields: a date string, the yueman text, a department name
 * and id, a hospital id and a numeric hasDuty value. Each field has a getter and setter, and
 * toString prints all of them. The class implements Serializable without declaring a
 * serialVersionUID, so the runtime derives one from the class shape, and any field change breaks
 * reading back copies serialized earlier.
 */
package com.brisalio.bean;

import java.io.Serializable;

public class DutySource implements Serializable{
    private String dutyDate;
    private String yueman;
    private String departmentName;
    private String departmentId;
    private String hospitalId;
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null, and toString prints
     * it without quotes.
     */
    private long hasDuty;

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getYueman() {
        return yueman;
    }

    public void setYueman(String yueman) {
        this.yueman = yueman;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public long getHasDuty() {

        return hasDuty;
    }

    public void setHasDuty(long hasDuty) {
        this.hasDuty = hasDuty;
    }

    @Override
    public String toString() {
        return "DutySource{" +
                "dutyDate='" + dutyDate + '\'' +
                ", yueman='" + yueman + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", hasDuty=" + hasDuty +
                '}';
    }
}
