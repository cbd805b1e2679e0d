/*
 * Holds a list of DocBean entries under the key doc, each with userid, nickname, hospital, catname
 * and photo strings. The list is null until set.
 */
package com.brisalio.bean;

import java.util.List;

public class HotDoctorBean {

    private List<DocBean> doc;

    public List<DocBean> getDoc() {
        return doc;
    }

    public void setDoc(List<DocBean> doc) {
        this.doc = doc;
    }

    /**
     * Static nested, so it can be built on its own; all five fields are strings with no checks.
     */
    public static class DocBean {

        /**
         * userid is text, so compare it with equals rather than as a number.
         */
        private String userid;
        private String nickname;
        private String hospital;
        private String catname;
        private String photo;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
