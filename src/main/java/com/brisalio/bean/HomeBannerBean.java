/*
 * Holds a list of banner entries, each with a title, a url and an img string.
 */
package com.brisalio.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The entry type is Serializable, so one banner can travel in an Intent or Bundle; the outer
     * holder is not Serializable, so only entries can.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
