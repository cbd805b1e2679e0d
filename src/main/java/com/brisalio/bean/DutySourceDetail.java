/*
 * Carries one detail row made only of String fields: a date, ampm, week and yuyue text, doctor
 * name and skill, a fee and three ids. Every field appears in toString. Because it is Serializable
 * without a declared serialVersionUID, its stream identity follows its field layout. Unlike
 * DutySource it has no numeric field, so every unset value is null.
 */
package com.brisalio.bean;

import java.io.Serializable;

public class DutySourceDetail implements Serializable{
    private String dutyDate;
    private String yuyue;
    private String ampm;
    private String week;
    private String doctorSkill;
    private String doctorName;
    /**
     * The fee is kept as text, so any arithmetic needs parsing first, and a non-numeric value only
     * fails at that parse, not when it is set here.
     */
    private String fee;
    private String dutySourceId;
    private String doctorId;
    /**
     * This field is declared last and printed last by toString, even though its accessors come
     * first in the class.
     */
    private String uniProductKey;

    public String getUniProductKey() {
        return uniProductKey;
    }

    public void setUniProductKey(String uniProductKey) {
        this.uniProductKey = uniProductKey;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getYuyue() {
        return yuyue;
    }

    public void setYuyue(String yuyue) {
        this.yuyue = yuyue;
    }

    public String getAmpm() {
        return ampm;
    }

    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDoctorSkill() {
        return doctorSkill;
    }

    public void setDoctorSkill(String doctorSkill) {
        this.doctorSkill = doctorSkill;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDutySourceId() {
        return dutySourceId;
    }

    public void setDutySourceId(String dutySourceId) {
        this.dutySourceId = dutySourceId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * String concatenation renders a null field as the word null inside the quotes, so the output
     * cannot tell a null from the literal text null.
     */
    @Override
    public String toString() {
        return "DutySourceDetail{" +
                "dutyDate='" + dutyDate + '\'' +
                ", yuyue='" + yuyue + '\'' +
                ", ampm='" + ampm + '\'' +
                ", week='" + week + '\'' +
                ", doctorSkill='" + doctorSkill + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", fee='" + fee + '\'' +
                ", dutySourceId='" + dutySourceId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", uniProductKey='" + uniProductKey + '\'' +
                '}';
    }
}
