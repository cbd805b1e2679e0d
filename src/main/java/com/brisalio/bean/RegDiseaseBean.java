/*
 * Holds an int status and a list of DataBean categories, each with an int catid, a catname, a list
 * of disease strings and a boolean open flag that starts false. Only the nested DataBean is
 * Serializable, so a single category can travel in an Intent or Bundle while the outer bean
 * cannot; serializing a category also needs the disease list's runtime type to be serializable.
 */
package com.brisalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * open is set on the client when a row is expanded.
 */
public class RegDiseaseBean {

    private int status;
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

    public static class DataBean implements Serializable {

        private int catid;
        private String catname;
        private List<String> disease;
        private boolean open;

        public int getCatid() {
            return catid;
        }

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public List<String> getDisease() {
            return disease;
        }

        public void setDisease(List<String> disease) {
            this.disease = disease;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
