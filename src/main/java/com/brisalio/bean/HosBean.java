/*
 * Flat Serializable record of a hospital with ten string fields; HosResult holds a list of them.
 * Being Serializable, one entry can be passed whole in an Intent or Bundle.
 */
package com.brisalio.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so adding or renaming
 * fields changes it.
 */
public class HosBean implements Serializable {

    private String hospitalid;
    private String hospitalname;
    private String gl;
    private String pic;
    private String levelName;
    /**
     * num and distance are strings, so parse them before comparing or sorting numerically.
     */
    private String num;
    private String distance;
    private String tag;
    private String yibao;
    private String hotcatname;

    /**
     * The public no-arg constructor lets code that builds objects reflectively create empty
     * instances.
     */
    public HosBean() {
    }

    public String getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public String getGl() {
        return gl;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getYibao() {
        return yibao;
    }

    public void setYibao(String yibao) {
        this.yibao = yibao;
    }

    public String getHotcatname() {
        return hotcatname;
    }

    public void setHotcatname(String hotcatname) {
        this.hotcatname = hotcatname;
    }
}
