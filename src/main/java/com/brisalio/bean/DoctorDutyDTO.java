/*
 * Holds one schedule entry as five strings: date, week, am, pm and dateline. Accessors store and
 * return values as given, with no parsing or checks, so any conversion is up to the caller.
 */
package com.brisalio.bean;

public class DoctorDutyDTO {

    private String date;
    private String week;
    private String am;
    private String pm;
    private String dateline;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAm() {
        return am;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
