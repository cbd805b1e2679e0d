/*
 * Holds an integer status, a msg and a DataBean with token, uid and userName. Each field is a
 * plain getter and setter pair with no checks.
 */
package com.brisalio.bean;

public class LoginResult {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own; data is null until set, so check it before
     * reading the token.
     */
    public static class DataBean {

        private String token;
        /**
         * uid is a string, so compare it with equals.
         */
        private String uid;
        private String userName;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
