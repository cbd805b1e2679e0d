/*
 * Holds a doctor's details in data and a patient's name, identity and mobile in data1. The nested
 * types are static, so they can be built without an outer instance, and each field is a plain
 * getter and setter pair.
 */
package com.brisalio.bean;

/**
 * data1 is the patient last used for this doctor, or null.
 */
public class GhDoctorDetailBean {

    private DataBean data;
    private Data1Bean data1;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Data1Bean getData1() {
        return data1;
    }

    public void setData1(Data1Bean data1) {
        this.data1 = data1;
    }

    /**
     * All six fields are strings, cost included, so any arithmetic needs parsing first.
     */
    public static class DataBean {

        private String photo;
        private String username;
        private String yyname;
        private String ysclinicaltitles;
        /**
         * Text, not a number; a blank or non-numeric value fails on parse.
         */
        private String cost;
        private String catname;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getYyname() {
            return yyname;
        }

        public void setYyname(String yyname) {
            this.yyname = yyname;
        }

        public String getYsclinicaltitles() {
            return ysclinicaltitles;
        }

        public void setYsclinicaltitles(String ysclinicaltitles) {
            this.ysclinicaltitles = ysclinicaltitles;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }
    }

    /**
     * Three strings taken as given, with no format checks on identity or mobile.
     */
    public static class Data1Bean {

        private String name;
        private String identity;
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
