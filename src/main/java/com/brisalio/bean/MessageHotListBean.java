/*
 * Holds a list of DataBean entries, each with id, title, thumb and inputtime strings. Each field
 * is a plain getter and setter pair.
 */
package com.brisalio.bean;

import java.util.List;

public class MessageHotListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String thumb;
        /**
         * Kept as text with no format checks, so parse it before any date use.
         */
        private String inputtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }
    }
}
