/*
 * Hospital entry of eleven string fields: ids, names, county, level, fhTime, distance, coordinates
 * and a picture; LocalHospitalResult holds a list of these. Each field is a plain getter and
 * setter pair.
 */
package com.brisalio.bean;

public class Hospital {

    /**
     * Named hospitalId here but id in Hospital114, so mapping between the two must match them by
     * hand.
     */
    private String hospitalId;
    private String name;
    private String countyName;
    /**
     * departmentId and departName hold one department inline, unlike Hospital114, which has a
     * list.
     */
    private String departmentId;
    private String departName;
    private String levelName;
    private String fhTime;
    private String distance;
    /**
     * lat and lng are separate strings, so parse each, for example with Double.parseDouble, before
     * numeric use.
     */
    private String lat;
    private String lng;
    private String pic;

    /**
     * The public no-arg constructor allows reflective creation of empty instances.
     */
    public Hospital() {
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getFhTime() {
        return fhTime;
    }

    public void setFhTime(String fhTime) {
        this.fhTime = fhTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
