/*
 * Models a list response: an int status plus a list of DataBean records. Each record carries an
 * order id with hospital, department, doctor, duty slot, patient, fee and state fields. Most
 * values, including ids and flags, are held as String, and several fields are typed Object so they
 * accept any value that is set. DataBean is a static nested Serializable class that shares most
 * field names with GhSuccessBean.DataBean. It adds order-state and sequence fields and lacks
 * userapp.
 */
package com.brisalio.bean;

import java.io.Serializable;
import java.util.List;

public class MyRegisteredListBean implements Serializable {

    /**
     * The status defaults to 0 when unset, as it does in GhSuccessBean.
     */
    private int status;
    /**
     * Unlike the Result subclasses, this list is not created up front. getData returns null until
     * setData runs, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, so edits to the list affect this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because the class is static, instances exist without an outer bean and serialize on their
     * own. Serializing one still fails with NotSerializableException if an Object field holds a
     * value whose class is not Serializable.
     */
    public static class DataBean  implements Serializable{

        /**
         * id exists only in this class and not in GhSuccessBean.DataBean, so it cannot be filled
         * from that class.
         */
        private String id;
        /**
         * Ids here are strings, while GhSuccessBean.DataBean holds the same-named ids as int.
         * Converting needs Integer.parseInt, which throws NumberFormatException on null or
         * non-digit text.
         */
        private String user_info_id;
        private String order_id;
        private String hospital_id;
        private String hospital_name;
        private String department_id;
        private String department_name;
        private String doctor_title;
        private String doctor_skill;
        /**
         * duty_date, created_at and updated_at are kept as text and are not parsed in this class,
         * so a malformed date is not detected here.
         */
        private String duty_date;
        /**
         * duty_code is text here but an int in GhSuccessBean.DataBean.
         */
        private String duty_code;
        private String ampm;
        /**
         * The patient name, identity number and mobile number are stored as given with no
         * checking. DataBean inherits Object.toString, so printing it shows only the class name
         * and a hash code.
         */
        private String patient_name;
        private String patient_id_no;
        private String patient_mobile_no;
        /**
         * As text this keeps leading zeros: 0123 stays 0123 here but becomes 123 once parsed into
         * the int field of the same name in GhSuccessBean.DataBean.
         */
        private String recognition_code;
        /**
         * The fee is text in both DataBean classes, so it copies across without parsing, and any
         * arithmetic must parse it first.
         */
        private String fee;
        /**
         * offer_time through temporal_sequence are typed Object, so their getters give no type
         * guarantee. Callers must check with instanceof before casting, because a wrong cast
         * throws ClassCastException.
         */
        private Object offer_time;
        private Object offer_address;
        private Object numerical_sequence;
        private Object temporal_sequence;
        /**
         * Flags from need_ts onward are strings, so comparisons on them are text comparisons. A
         * missing value arrives as null, not as 0 as in the int fields of GhSuccessBean.DataBean.
         */
        private String need_ts;
        private String need_ns;
        private String order_status;
        private String can_cancel;
        private String expired;
        private String is_gua_hao;
        private String is_sms_send;
        /**
         * is_finish through is_notify exist only in this class, so a record built from
         * GhSuccessBean.DataBean leaves them null.
         */
        private String is_finish;
        private String is_done;
        private String is_handle;
        private String is_fu;
        private String is_notify;
        private String created_at;
        private String updated_at;
        /**
         * deleted_at is typed Object like the sequence fields above and stays null until set.
         */
        private Object deleted_at;
        /**
         * dengtauid and docid are the String forms of the int fields with those names in
         * GhSuccessBean.DataBean.
         */
        private String dengtauid;
        private String docid;
        /**
         * avatar has no counterpart in GhSuccessBean.DataBean, while that class's userapp has none
         * here.
         */
        private String avatar;
        private String hospital_address;

        public String getHospital_address() {
            return hospital_address;
        }

        public void setHospital_address(String hospital_address) {
            this.hospital_address = hospital_address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_info_id() {
            return user_info_id;
        }

        public void setUser_info_id(String user_info_id) {
            this.user_info_id = user_info_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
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

        public String getDuty_code() {
            return duty_code;
        }

        public void setDuty_code(String duty_code) {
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

        public String getRecognition_code() {
            return recognition_code;
        }

        public void setRecognition_code(String recognition_code) {
            this.recognition_code = recognition_code;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public Object getOffer_time() {
            return offer_time;
        }

        public void setOffer_time(Object offer_time) {
            this.offer_time = offer_time;
        }

        public Object getOffer_address() {
            return offer_address;
        }

        public void setOffer_address(Object offer_address) {
            this.offer_address = offer_address;
        }

        public Object getNumerical_sequence() {
            return numerical_sequence;
        }

        public void setNumerical_sequence(Object numerical_sequence) {
            this.numerical_sequence = numerical_sequence;
        }

        public Object getTemporal_sequence() {
            return temporal_sequence;
        }

        public void setTemporal_sequence(Object temporal_sequence) {
            this.temporal_sequence = temporal_sequence;
        }

        public String getNeed_ts() {
            return need_ts;
        }

        public void setNeed_ts(String need_ts) {
            this.need_ts = need_ts;
        }

        public String getNeed_ns() {
            return need_ns;
        }

        public void setNeed_ns(String need_ns) {
            this.need_ns = need_ns;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getCan_cancel() {
            return can_cancel;
        }

        public void setCan_cancel(String can_cancel) {
            this.can_cancel = can_cancel;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getIs_gua_hao() {
            return is_gua_hao;
        }

        public void setIs_gua_hao(String is_gua_hao) {
            this.is_gua_hao = is_gua_hao;
        }

        public String getIs_sms_send() {
            return is_sms_send;
        }

        public void setIs_sms_send(String is_sms_send) {
            this.is_sms_send = is_sms_send;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getIs_done() {
            return is_done;
        }

        public void setIs_done(String is_done) {
            this.is_done = is_done;
        }

        public String getIs_handle() {
            return is_handle;
        }

        public void setIs_handle(String is_handle) {
            this.is_handle = is_handle;
        }

        public String getIs_fu() {
            return is_fu;
        }

        public void setIs_fu(String is_fu) {
            this.is_fu = is_fu;
        }

        public String getIs_notify() {
            return is_notify;
        }

        public void setIs_notify(String is_notify) {
            this.is_notify = is_notify;
        }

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

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDengtauid() {
            return dengtauid;
        }

        public void setDengtauid(String dengtauid) {
            this.dengtauid = dengtauid;
        }

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
