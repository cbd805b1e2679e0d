/*
 * Holds a hospital's profile as twelve String fields with plain getters and setters and a
 * toString. Nothing is parsed or checked, so each value stays exactly as set and null until then.
 */
package com.brisalio.datamodel;

public class Hospital {

    /**
     * Every field is a String, so ids such as hospitalid and userid are compared with equals, not
     * ==.
     */
    private String avatar;
    private String img;
    private String hospitalid;
    private String userid;
    private String hospitalname;
    private String yyname;
    private String intro;
    private String levelName;
    private String yyaddress;
    private String yylabel;
    private String yibao;
    private String gl_hospital;

    /**
     * yibao and gl_hospital are declared last but have their accessors first, ahead of toString.
     */
    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getGl_hospital() {
        return gl_hospital;
    }

    public void setGl_hospital(String gl_hospital) {
        this.gl_hospital = gl_hospital;
    }

    /**
     * Prints ten fields in declaration order, each in single quotes, so a null value shows as
     * 'null'. yibao and gl_hospital are not printed, and a new field appears here only if it is
     * added by hand.
     */
    @Override
    public String toString() {
        return "Hospital{" +
                "avatar='" + avatar + '\'' +
                ", img='" + img + '\'' +
                ", hospitalid='" + hospitalid + '\'' +
                ", userid='" + userid + '\'' +
                ", hospitalname='" + hospitalname + '\'' +
                ", yyname='" + yyname + '\'' +
                ", intro='" + intro + '\'' +
                ", levelName='" + levelName + '\'' +
                ", yyaddress='" + yyaddress + '\'' +
                ", yylabel='" + yylabel + '\'' +
                '}';
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getYyname() {
        return yyname;
    }

    public void setYyname(String yyname) {
        this.yyname = yyname;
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

    public String getYyaddress() {
        return yyaddress;
    }

    public void setYyaddress(String yyaddress) {
        this.yyaddress = yyaddress;
    }

    public String getYylabel() {
        return yylabel;
    }

    public void setYylabel(String yylabel) {
        this.yylabel = yylabel;
    }
}
