/*
 * Serializable bean of sixteen private String fields with plain accessors and a toString. Nothing
 * is parsed or checked: setters store the value as given, and getters return null for any field
 * never set.
 */
package com.brisalio.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the computed one and breaks
 * reading earlier serialized instances.
 */
public class Doctor implements Serializable {

    /**
     * Every field is a String, including num and cost, so a caller needing numeric work must parse
     * the text and handle null itself.
     */
    private String userid;
    private String intro;
    private String oldhospital;
    private String hospitalid;
    private String catname;
    private String avatar;
    private String cost;
    private String cost2;
    private String honor;
    private String praise;
    private String adept;
    private String title;
    private String username;
    private String yibao;
    private String hospital;
    private String num;

    /**
     * The hospital accessors come first in the class, but hospital is declared near the end, and
     * toString follows declaration order.
     */
    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * cost and cost2 are separate fields; setting one never changes the other.
     */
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

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getCost2() {
        return cost2;
    }

    public void setCost2(String cost2) {
        this.cost2 = cost2;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, userid first and num last, each in single quotes; an
        // unset field shows as 'null', for example "Doctor{userid='null', ...}".
        return "Doctor{" +
                "userid='" + userid + '\'' +
                ", intro='" + intro + '\'' +
                ", oldhospital='" + oldhospital + '\'' +
                ", hospitalid='" + hospitalid + '\'' +
                ", catname='" + catname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cost='" + cost + '\'' +
                ", cost2='" + cost2 + '\'' +
                ", honor='" + honor + '\'' +
                ", praise='" + praise + '\'' +
                ", adept='" + adept + '\'' +
                ", title='" + title + '\'' +
                ", username='" + username + '\'' +
                ", yibao='" + yibao + '\'' +
                ", hospital='" + hospital + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
