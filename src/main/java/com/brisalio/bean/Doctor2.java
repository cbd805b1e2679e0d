/*
 * Serializable bean with twenty-three fields declared in alphabetical order. All are Strings
 * except star, a double. Accessors store and return values unchanged, and toString prints every
 * field.
 */
package com.brisalio.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the computed one and breaks
 * reading older serialized instances.
 */
public class Doctor2 implements Serializable {

    /**
     * These field names and types match DoctorListBean.DataBean one for one, so the two can be
     * copied field by field.
     */
    private String adept;
    private String avatar;
    private String cat2;
    private String catname;
    /**
     * cost, cost2 and cost3 are three independent Strings; none is derived from another.
     */
    private String cost;
    private String cost2;
    private String cost3;
    private String doctag;
    private String gl_hospital;
    private String honor;
    private String hospital;
    private String hospitalid;
    private String intro;
    private String num;
    private String oldhospital;
    private String praise;
    /**
     * star is the only primitive: it defaults to 0.0 rather than null, so an unset rating cannot
     * be told apart from a real 0.0.
     */
    private double star;
    private String time;
    private String title;
    private String userid;
    private String username;
    private String yibao;
    private String ysattitude;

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

    public String getCat2() {
        return cat2;
    }

    public void setCat2(String cat2) {
        this.cat2 = cat2;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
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

    public String getCost3() {
        return cost3;
    }

    public void setCost3(String cost3) {
        this.cost3 = cost3;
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

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOldhospital() {
        return oldhospital;
    }

    public void setOldhospital(String oldhospital) {
        this.oldhospital = oldhospital;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * Returns the primitive directly; no rounding or range check is applied.
     */
    public double getStar() {
        return star;
    }

    /**
     * Any double is accepted, including negative values and NaN.
     */
    public void setStar(double star) {
        this.star = star;
    }

    /**
     * time is kept as a String; no format is parsed or enforced.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getYsattitude() {
        return ysattitude;
    }

    public void setYsattitude(String ysattitude) {
        this.ysattitude = ysattitude;
    }

    @Override
    public String toString() {
        // Strings print in single quotes, but star prints bare, e.g. ", star=4.5"; an unset String
        // prints as 'null' and an unset star as 0.0.
        return "Doctor2{" +
                "adept='" + adept + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cat2='" + cat2 + '\'' +
                ", catname='" + catname + '\'' +
                ", cost='" + cost + '\'' +
                ", cost2='" + cost2 + '\'' +
                ", cost3='" + cost3 + '\'' +
                ", doctag='" + doctag + '\'' +
                ", gl_hospital='" + gl_hospital + '\'' +
                ", honor='" + honor + '\'' +
                ", hospital='" + hospital + '\'' +
                ", hospitalid='" + hospitalid + '\'' +
                ", intro='" + intro + '\'' +
                ", num='" + num + '\'' +
                ", oldhospital='" + oldhospital + '\'' +
                ", praise='" + praise + '\'' +
                ", star=" + star +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", yibao='" + yibao + '\'' +
                ", ysattitude='" + ysattitude + '\'' +
                '}';
    }
}
