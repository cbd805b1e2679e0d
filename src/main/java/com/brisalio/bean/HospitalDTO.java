/*
 * Holds descriptive text for one hospital in eleven String fields, each with a plain getter and
 * setter, and toString prints them all. The class neither implements Serializable nor extends
 * Result.
 */
package com.brisalio.bean;

public class HospitalDTO {
    private String env;
    private String feature;
    private String honor;
    private String img;
    /**
     * Long free-text fields such as intro and yyprofile are printed whole by toString, so the
     * output line grows with them.
     */
    private String intro;
    /**
     * levelName is a String rather than a number, so any comparison of levels is a text
     * comparison.
     */
    private String levelName;
    private String service;
    /**
     * userid is a String, so an id with leading zeros keeps them, unlike the int ids in
     * GhSuccessBean.DataBean.
     */
    private String userid;
    private String yibao;
    private String yyname;
    private String yyprofile;

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getYyname() {
        return yyname;
    }

    public void setYyname(String yyname) {
        this.yyname = yyname;
    }

    public String getYyprofile() {
        return yyprofile;
    }

    public void setYyprofile(String yyprofile) {
        this.yyprofile = yyprofile;
    }

    /**
     * Each field is wrapped in single quotes, and a null field prints as null inside them, for
     * example yibao='null', which looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "HospitalDTO{" +
                "env='" + env + '\'' +
                ", feature='" + feature + '\'' +
                ", honor='" + honor + '\'' +
                ", img='" + img + '\'' +
                ", intro='" + intro + '\'' +
                ", levelName='" + levelName + '\'' +
                ", service='" + service + '\'' +
                ", userid='" + userid + '\'' +
                ", yibao='" + yibao + '\'' +
                ", yyname='" + yyname + '\'' +
                ", yyprofile='" + yyprofile + '\'' +
                '}';
    }
}
