/*
 * Holds an int status and a list of DataBean entries, each with the strings sId, name and img.
 * Status is 0 and data null until set. The sId accessors are spelled getsId and setsId, with a
 * lowercase s right after get and set.
 */
package com.brisalio.bean;

import java.util.List;

/**
 * sId is numeric text.
 */
public class RegDepartmentBean {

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

    public static class DataBean {

        private String sId;
        private String name;
        private String img;

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
