/*
 * Hospital with its name, county, fhTime, level, a center coordinate string, a portrait and a list
 * of Department entries; each field is a plain getter and setter pair.
 */
package com.brisalio.bean;

import java.util.List;

/**
 * center is "lng,lat".
 */
public class Hospital114 {

    private String id;
    private String name;
    private String countyName;
    private String fhTime;
    private String hospitalLevelName;
    /**
     * Splitting on the comma gives longitude first: "116.40,39.90" yields lng 116.40 and lat
     * 39.90, the reverse of the lat, lng order Hospital uses.
     */
    private String center;
    private String portrait;
    /**
     * It is null when never set, so check before iterating.
     */
    private List<Department> departments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getHospitalLevelName() {
        return hospitalLevelName;
    }

    public void setHospitalLevelName(String hospitalLevelName) {
        this.hospitalLevelName = hospitalLevelName;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }
}
