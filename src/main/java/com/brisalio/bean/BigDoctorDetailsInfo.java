/*
 * Serializable bean that carries one set of detail fields, all plain Strings, with a getter and
 * setter per field and a toString that prints every field. Nothing is validated or converted:
 * setters store what they get and getters return it.
 */
package com.brisalio.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and breaks reading instances serialized before the change.
 */
public class BigDoctorDetailsInfo implements Serializable {

    /**
     * Every field from here to gl_hospital has package access, so classes in com.brisalio.bean can
     * read and write them directly, bypassing the setters.
     */
    String status;
    String username;
    String userid;
    String ysclinicaltitles;
    /**
     * Values such as ysadmissionsnum, num and answernum are typed String like the rest, so a
     * caller needing arithmetic must parse them and handle null.
     */
    String ysadmissionsnum;
    String yspraise;
    String previoushosname;
    String ysadept;
    String gettime;
    String ysteachingtitles;
    String yseffect;
    String ysattitude;
    String ysintroduction;
    String photo;
    String num;
    String catname;
    String catid;
    String ysintroductionone;
    String yibao;
    String answernum;
    String hospitalid;
    String yyname;
    String gl_hospital;
    /**
     * cost2 and cost are the only private fields; they can be reached only through their
     * accessors.
     */
    private String cost2;
    private String cost;

    /**
     * No field has an initializer, so every getter returns null for a field that was never set.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setters assign without checks; null and empty strings are stored as given.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getYsclinicaltitles() {
        return ysclinicaltitles;
    }

    public void setYsclinicaltitles(String ysclinicaltitles) {
        this.ysclinicaltitles = ysclinicaltitles;
    }

    public String getYsadmissionsnum() {
        return ysadmissionsnum;
    }

    public void setYsadmissionsnum(String ysadmissionsnum) {
        this.ysadmissionsnum = ysadmissionsnum;
    }

    public String getYspraise() {
        return yspraise;
    }

    public void setYspraise(String yspraise) {
        this.yspraise = yspraise;
    }

    public String getPrevioushosname() {
        return previoushosname;
    }

    public void setPrevioushosname(String previoushosname) {
        this.previoushosname = previoushosname;
    }

    public String getYsadept() {
        return ysadept;
    }

    public void setYsadept(String ysadept) {
        this.ysadept = ysadept;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public String getYsteachingtitles() {
        return ysteachingtitles;
    }

    public void setYsteachingtitles(String ysteachingtitles) {
        this.ysteachingtitles = ysteachingtitles;
    }

    public String getYseffect() {
        return yseffect;
    }

    public void setYseffect(String yseffect) {
        this.yseffect = yseffect;
    }

    public String getYsattitude() {
        return ysattitude;
    }

    public void setYsattitude(String ysattitude) {
        this.ysattitude = ysattitude;
    }

    public String getYsintroduction() {
        return ysintroduction;
    }

    public void setYsintroduction(String ysintroduction) {
        this.ysintroduction = ysintroduction;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * ysintroductionone is a separate field from ysintroduction; setting one leaves the other
     * unchanged.
     */
    public String getYsintroductionone() {
        return ysintroductionone;
    }

    public void setYsintroductionone(String ysintroductionone) {
        this.ysintroductionone = ysintroductionone;
    }

    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public String getYyname() {
        return yyname;
    }

    public void setYyname(String yyname) {
        this.yyname = yyname;
    }

    public String getGl_hospital() {
        return gl_hospital;
    }

    public void setGl_hospital(String gl_hospital) {
        this.gl_hospital = gl_hospital;
    }

    /**
     * cost2 and cost are independent values; neither accessor reads or updates the other.
     */
    public String getCost2() {
        return cost2;
    }

    public void setCost2(String cost2) {
        this.cost2 = cost2;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each wrapped in single quotes; a null value prints as
        // 'null'. For example, username "abc" with cost unset ends the output with ",
        // cost='null'}", and cost2 always appears before cost.
        return "BigDoctorDetailsInfo{" +
                "status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", userid='" + userid + '\'' +
                ", ysclinicaltitles='" + ysclinicaltitles + '\'' +
                ", ysadmissionsnum='" + ysadmissionsnum + '\'' +
                ", yspraise='" + yspraise + '\'' +
                ", previoushosname='" + previoushosname + '\'' +
                ", ysadept='" + ysadept + '\'' +
                ", gettime='" + gettime + '\'' +
                ", ysteachingtitles='" + ysteachingtitles + '\'' +
                ", yseffect='" + yseffect + '\'' +
                ", ysattitude='" + ysattitude + '\'' +
                ", ysintroduction='" + ysintroduction + '\'' +
                ", photo='" + photo + '\'' +
                ", num='" + num + '\'' +
                ", catname='" + catname + '\'' +
                ", catid='" + catid + '\'' +
                ", ysintroductionone='" + ysintroductionone + '\'' +
                ", yibao='" + yibao + '\'' +
                ", answernum='" + answernum + '\'' +
                ", hospitalid='" + hospitalid + '\'' +
                ", yyname='" + yyname + '\'' +
                ", gl_hospital='" + gl_hospital + '\'' +
                ", cost2='" + cost2 + '\'' +
                ", cost='" + cost + '\'' +
                '}';
    }
}
