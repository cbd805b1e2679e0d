/*
 * Pairs an integer status with a list of per-person DataBean entries and one HospitalBean profile.
 * Both nested types are static and hold only strings, so every value, costs included, arrives as
 * text. Until set, status is 0 and the references are null.
 */
package com.brisalio.bean;

import java.util.List;

public class HospitalDetailBean {

    /**
     * An int here, while BigDoctorDetailsEvaluateListInfo keeps status as a String.
     */
    private int status;
    private List<DataBean> data;
    /**
     * A HospitalBean object here, while DataBean has a String field of the same name; the two are
     * unrelated.
     */
    private HospitalBean hospital;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public HospitalBean getHospital() {
        return hospital;
    }

    public void setHospital(HospitalBean hospital) {
        this.hospital = hospital;
    }

    /**
     * Ten string fields: userid, username, hospital, num, catname, title, two costs, adept and
     * avatar.
     */
    public static class DataBean {

        private String userid;
        private String username;
        /**
         * A plain string, not a HospitalBean, even though the outer class uses the same name for
         * one.
         */
        private String hospital;
        private String num;
        private String catname;
        private String title;
        /**
         * cost and cost2 are separate strings; parse each before comparing or summing, and expect
         * failure on blank values.
         */
        private String cost;
        private String cost2;
        /**
         * Free text, stored as given.
         */
        private String adept;
        private String avatar;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getCost2() {
            return cost2;
        }

        public void setCost2(String cost2) {
            this.cost2 = cost2;
        }

        public String getAdept() {
            return adept;
        }

        public void setAdept(String adept) {
            this.adept = adept;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Holds the hospital's img, name, level and yibao plus five longer text blocks: env, service,
     * intro, feature and honor.
     */
    public static class HospitalBean {

        /**
         * Named img here but pic in HosBean and Hospital, so mapping between them must match the
         * names by hand.
         */
        private String img;
        private String yyname;
        private String levelName;
        private String yibao;
        private String env;
        private String service;
        private String intro;
        private String feature;
        /**
         * Like the other text fields it may be null, so check it before display.
         */
        private String honor;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getYyname() {
            return yyname;
        }

        public void setYyname(String yyname) {
            this.yyname = yyname;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getYibao() {
            return yibao;
        }

        public void setYibao(String yibao) {
            this.yibao = yibao;
        }

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }
    }
}
