/*
 * Models a two-level record: a top-level int status plus one nested DataBean whose fields describe
 * a single order, covering hospital, department, doctor, duty slot, patient contact data, fee and
 * several flags. Both levels implement Serializable. DataBean is a static nested class, so it
 * carries no reference to an outer instance and can be built and serialized on its own. The ids
 * and flags here are int, while MyRegisteredListBean.DataBean keeps same-named fields as String,
 * so moving data between the two needs explicit parsing or formatting.
 */
package com.brisalio.bean;

import java.io.Serializable;

public class GhSuccessBean implements Serializable {

    /**
     * The status defaults to 0 when never set, so a zero here cannot be told apart from a missing
     * value.
     */
    private int status;
    /**
     * This is null until setData is called, and getData returns that same reference.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable{

        /**
         * Every int field below defaults to 0 when unset and every String field to null, so
         * callers reading an id should treat 0 as possibly absent.
         */
        private int user_info_id;
        private int order_id;
        private int hospital_id;
        private String hospital_name;
        private int department_id;
        private String department_name;
        private String doctor_title;
        private String doctor_skill;
        /**
         * Dates and timestamps here are plain strings with no format check. Sorting them as
         * strings orders them by character, which matches time order only for a fixed-width
         * format.
         */
        private String duty_date;
        private int duty_code;
        private String ampm;
        /**
         * The patient name, identity number and mobile number are stored as given with no
         * checking. DataBean inherits Object.toString, so printing it shows only the class name
         * and a hash code, not these values.
         */
        private String patient_name;
        private String patient_id_no;
        private String patient_mobile_no;
        /**
         * As an int this drops leading zeros: a code written 0123 becomes 123, and
         * Integer.parseInt on the String field of the same name in MyRegisteredListBean.DataBean
         * gives that same 123.
         */
        private int recognition_code;
        /**
         * The fee is held as text in both DataBean classes, unlike the surrounding ints, so fee
         * values pass between them unchanged.
         */
        private String fee;
        /**
         * need_ts through is_sms_send share their names with String fields in
         * MyRegisteredListBean.DataBean. Copying from there means calling Integer.parseInt, which
         * throws NumberFormatException on null or non-digit text.
         */
        private int need_ts;
        private int need_ns;
        private int order_status;
        private int can_cancel;
        private int expired;
        private int is_gua_hao;
        private int is_sms_send;
        private String created_at;
        private String updated_at;
        private int dengtauid;
        private int docid;
        /**
         * userapp has no counterpart in MyRegisteredListBean.DataBean, so a copy between the two
         * loses it.
         */
        private String userapp;
        private String hospital_address;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUser_info_id() {
            return user_info_id;
        }

        public void setUser_info_id(int user_info_id) {
            this.user_info_id = user_info_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getDoctor_title() {
            return doctor_title;
        }

        public void setDoctor_title(String doctor_title) {
            this.doctor_title = doctor_title;
        }

        public String getDoctor_skill() {
            return doctor_skill;
        }

        public void setDoctor_skill(String doctor_skill) {
            this.doctor_skill = doctor_skill;
        }

        public String getDuty_date() {
            return duty_date;
        }

        public void setDuty_date(String duty_date) {
            this.duty_date = duty_date;
        }

        public int getDuty_code() {
            return duty_code;
        }

        public void setDuty_code(int duty_code) {
            this.duty_code = duty_code;
        }

        public String getAmpm() {
            return ampm;
        }

        public void setAmpm(String ampm) {
            this.ampm = ampm;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_id_no() {
            return patient_id_no;
        }

        public void setPatient_id_no(String patient_id_no) {
            this.patient_id_no = patient_id_no;
        }

        public String getPatient_mobile_no() {
            return patient_mobile_no;
        }

        public void setPatient_mobile_no(String patient_mobile_no) {
            this.patient_mobile_no = patient_mobile_no;
        }

        public int getRecognition_code() {
            return recognition_code;
        }

        public void setRecognition_code(int recognition_code) {
            this.recognition_code = recognition_code;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getNeed_ts() {
            return need_ts;
        }

        public void setNeed_ts(int need_ts) {
            this.need_ts = need_ts;
        }

        public int getNeed_ns() {
            return need_ns;
        }

        public void setNeed_ns(int need_ns) {
            this.need_ns = need_ns;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getCan_cancel() {
            return can_cancel;
        }

        public void setCan_cancel(int can_cancel) {
            this.can_cancel = can_cancel;
        }

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public int getIs_gua_hao() {
            return is_gua_hao;
        }

        public void setIs_gua_hao(int is_gua_hao) {
            this.is_gua_hao = is_gua_hao;
        }

        public int getIs_sms_send() {
            return is_sms_send;
        }

        public void setIs_sms_send(int is_sms_send) {
            this.is_sms_send = is_sms_send;
        }

        public int getDengtauid() {
            return dengtauid;
        }

        public void setDengtauid(int dengtauid) {
            this.dengtauid = dengtauid;
        }

        public int getDocid() {
            return docid;
        }

        public void setDocid(int docid) {
            this.docid = docid;
        }

        public String getUserapp() {
            return userapp;
        }

        public void setUserapp(String userapp) {
            this.userapp = userapp;
        }

        public String getHospital_address() {
            return hospital_address;
        }

        public void setHospital_address(String hospital_address) {
            this.hospital_address = hospital_address;
        }
    }
}
