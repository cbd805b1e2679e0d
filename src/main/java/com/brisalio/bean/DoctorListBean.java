/*
 * Holds an int status and a list of DataBean records. Each record carries twenty-three fields with
 * plain accessors and a toString. The outer class has no toString, so printing it shows only the
 * default Object form, not the list contents.
 */
package com.brisalio.bean;

import java.util.List;

/**
 * Unlike Doctor2, neither this class nor DataBean implements Serializable, so they cannot be put
 * where a Serializable is required.
 */
public class DoctorListBean {

    /**
     * status is a primitive int, so it reads 0 when never set.
     */
    private int status;
    /**
     * data has no initializer and no add method, so getData returns null until setData is called;
     * callers must check before iterating.
     */
    private List<DataBean> data;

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

    /**
     * Declared static, so instances need no enclosing DoctorListBean and can be created on their
     * own.
     */
    public static class DataBean {

        /**
         * Same field names and types as Doctor2, declared in a different order, which changes the
         * order toString prints them in.
         */
        private String userid;
        private String praise;
        private String cat2;
        private String intro;
        private String username;
        private String oldhospital;
        /**
         * cost, cost2 and cost3 are separate Strings; setting one leaves the others unchanged.
         */
        private String cost;
        private String honor;
        private String cost2;
        private String cost3;
        private String num;
        private String hospital;
        private String hospitalid;
        private String catname;
        private String adept;
        private String title;
        /**
         * time is stored as text with no format check.
         */
        private String time;
        private String yibao;
        private String avatar;
        private String doctag;
        private String gl_hospital;
        /**
         * star is the only primitive field; it defaults to 0.0, so an unset rating reads as 0.0
         * rather than null.
         */
        private double star;
        private String ysattitude;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getCat2() {
            return cat2;
        }

        public void setCat2(String cat2) {
            this.cat2 = cat2;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOldhospital() {
            return oldhospital;
        }

        public void setOldhospital(String oldhospital) {
            this.oldhospital = oldhospital;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getCost2() {
            return cost2;
        }

        public void setCost2(String cost2) {
            this.cost2 = cost2;
        }

        public String getCost3() {
            return cost3;
        }

        public void setCost3(String cost3) {
            this.cost3 = cost3;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getHospitalid() {
            return hospitalid;
        }

        public void setHospitalid(String hospitalid) {
            this.hospitalid = hospitalid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getAdept() {
            return adept;
        }

        public void setAdept(String adept) {
            this.adept = adept;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getYibao() {
            return yibao;
        }

        public void setYibao(String yibao) {
            this.yibao = yibao;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDoctag() {
            return doctag;
        }

        public void setDoctag(String doctag) {
            this.doctag = doctag;
        }

        public String getGl_hospital() {
            return gl_hospital;
        }

        public void setGl_hospital(String gl_hospital) {
            this.gl_hospital = gl_hospital;
        }

        /**
         * Returns the stored double as is; no rounding is applied.
         */
        public double getStar() {
            return star;
        }

        /**
         * Any double is stored, including negative values and NaN.
         */
        public void setStar(double star) {
            this.star = star;
        }

        public String getYsattitude() {
            return ysattitude;
        }

        public void setYsattitude(String ysattitude) {
            this.ysattitude = ysattitude;
        }

        @Override
        public String toString() {
            // Output follows declaration order, userid first and ysattitude last. Strings are
            // single-quoted and star is bare, e.g. "DataBean{userid='7', ..., star=0.0,
            // ysattitude='null'}" for a record with only userid set.
            return "DataBean{" +
                    "userid='" + userid + '\'' +
                    ", praise='" + praise + '\'' +
                    ", cat2='" + cat2 + '\'' +
                    ", intro='" + intro + '\'' +
                    ", username='" + username + '\'' +
                    ", oldhospital='" + oldhospital + '\'' +
                    ", cost='" + cost + '\'' +
                    ", honor='" + honor + '\'' +
                    ", cost2='" + cost2 + '\'' +
                    ", cost3='" + cost3 + '\'' +
                    ", num='" + num + '\'' +
                    ", hospital='" + hospital + '\'' +
                    ", hospitalid='" + hospitalid + '\'' +
                    ", catname='" + catname + '\'' +
                    ", adept='" + adept + '\'' +
                    ", title='" + title + '\'' +
                    ", time='" + time + '\'' +
                    ", yibao='" + yibao + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", doctag='" + doctag + '\'' +
                    ", gl_hospital='" + gl_hospital + '\'' +
                    ", star=" + star +
                    ", ysattitude='" + ysattitude + '\'' +
                    '}';
        }
    }
}
