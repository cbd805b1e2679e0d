/*
 * Holds one appointment order as shown to the user: status flags, hospital and department, doctor,
 * patient identity and contact, and the visit's fee, date, place and sequence numbers. It is a
 * plain Serializable bean with only getters, setters and toString, so callers fill it field by
 * field. Nothing here checks that fields agree with each other, for example canCancel against
 * orderStatus or expired.
 */
package com.brisalio.bean;

import java.io.Serializable;

/**
 * 订单信息
 */
public class Order implements Serializable {

	/**
	 * Stored as a plain int code; the class defines no constants or range checks for it, and it
	 * reads 0 when never set.
	 */
	private int orderStatus;//订单状态
	private boolean canCancel;//是否能取消
	/**
	 * An int rather than a boolean, so any value is kept as given and an unset order reads 0.
	 */
	private int expired;//是否过期
	
	private String orderId;//订单号
	
	private String hospitalId;//医院的ID
	private String hospitalName;//医院的NAME
	
	private int departmentId;//科室的ID
	private String departmentName;//科室的NAME
	
	private String doctorTitle;
	private String doctorSkill;//专家技术
	
	/**
	 * docid, commented and is_gua_hao are wrapper types, so unlike the int and boolean fields they
	 * read null rather than 0 or false when never set; unboxing them into a primitive then throws
	 * NullPointerException.
	 */
	private Integer docid;
	private Integer commented;
	private Boolean is_gua_hao;
	
	private String patientName;//就诊人
	private String patientIdNo;//就诊人身份证号
	private String patientMobileNo;//就诊人电话
	
	private String recognitionCode;//取号凭证
	/**
	 * Kept as a String, so it is never parsed or summed here and keeps whatever format the setter
	 * received.
	 */
	private String fee;//预约费用
	private String offerTime;//就诊取号的时间
	private String dutyDate;//就诊日期
	private int dutyCode;//就诊
	private String offerAddress;//就诊地点
	private String numericalSequence;//预约序号
	private String temporalSequence;//就诊序号
	
	/**
	 * needTs and needNs are independent flags that stay false unless set.
	 */
	private boolean needTs;
	private boolean needNs;
	
	/**
	 * Separate from offerTime; the two are set and read independently.
	 */
	private String offTime;
	private String ampm;
	
	public Integer getDocid() {
		return docid;
	}

	public void setDocid(Integer docid) {
		this.docid = docid;
	}

	public Integer getCommented() {
		return commented;
	}

	public void setCommented(Integer commented) {
		this.commented = commented;
	}

	/**
	 * The accessor names keep the underscore, so the bean property is is_gua_hao, and the getter
	 * returns the Boolean box, which may be null.
	 */
	public Boolean getIs_gua_hao() {
		return is_gua_hao;
	}

	public void setIs_gua_hao(Boolean is_gua_hao) {
		this.is_gua_hao = is_gua_hao;
	}

	public String getAmpm() {
		return ampm;
	}

	public void setAmpm(String ampm) {
		this.ampm = ampm;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * A boolean getter with the is prefix, so the bean property name is canCancel.
	 */
	public boolean isCanCancel() {
		return canCancel;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public int getExpired() {
		return expired;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}

	public String getDoctorSkill() {
		return doctorSkill;
	}

	public void setDoctorSkill(String doctorSkill) {
		this.doctorSkill = doctorSkill;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientIdNo() {
		return patientIdNo;
	}

	/**
	 * Stored as given; no format or length check is made.
	 */
	public void setPatientIdNo(String patientIdNo) {
		this.patientIdNo = patientIdNo;
	}

	public String getPatientMobileNo() {
		return patientMobileNo;
	}

	public void setPatientMobileNo(String patientMobileNo) {
		this.patientMobileNo = patientMobileNo;
	}

	public String getRecognitionCode() {
		return recognitionCode;
	}

	public void setRecognitionCode(String recognitionCode) {
		this.recognitionCode = recognitionCode;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getOfferTime() {
		return offerTime;
	}

	public void setOfferTime(String offerTime) {
		this.offerTime = offerTime;
	}

	public String getDutyDate() {
		return dutyDate;
	}

	public void setDutyDate(String dutyDate) {
		this.dutyDate = dutyDate;
	}

	public int getDutyCode() {
		return dutyCode;
	}

	public void setDutyCode(int dutyCode) {
		this.dutyCode = dutyCode;
	}

	public String getOfferAddress() {
		return offerAddress;
	}

	public void setOfferAddress(String offerAddress) {
		this.offerAddress = offerAddress;
	}

	public String getNumericalSequence() {
		return numericalSequence;
	}

	public void setNumericalSequence(String numericalSequence) {
		this.numericalSequence = numericalSequence;
	}

	public String getTemporalSequence() {
		return temporalSequence;
	}

	public void setTemporalSequence(String temporalSequence) {
		this.temporalSequence = temporalSequence;
	}

	public boolean isNeedTs() {
		return needTs;
	}

	public void setNeedTs(boolean needTs) {
		this.needTs = needTs;
	}

	public boolean isNeedNs() {
		return needNs;
	}

	public void setNeedNs(boolean needNs) {
		this.needNs = needNs;
	}

	public String getOffTime() {
		return offTime;
	}

	public void setOffTime(String offTime) {
		this.offTime = offTime;
	}

	/**
	 * Prints the fields in a fixed order, with strings in single quotes and numbers and flags
	 * bare, so a null string shows as 'null'. docid, commented and offTime are not printed, and a
	 * new field appears here only if it is added by hand.
	 */
	@Override
	public String toString() {
		return "Order{" +
				"orderStatus=" + orderStatus +
				", canCancel=" + canCancel +
				", expired=" + expired +
				", orderId='" + orderId + '\'' +
				", hospitalId='" + hospitalId + '\'' +
				", hospitalName='" + hospitalName + '\'' +
				", departmentId=" + departmentId +
				", departmentName='" + departmentName + '\'' +
				", doctorTitle='" + doctorTitle + '\'' +
				", doctorSkill='" + doctorSkill + '\'' +
				", patientName='" + patientName + '\'' +
				", patientIdNo='" + patientIdNo + '\'' +
				", patientMobileNo='" + patientMobileNo + '\'' +
				", recognitionCode='" + recognitionCode + '\'' +
				", fee='" + fee + '\'' +
				", offerTime='" + offerTime + '\'' +
				", dutyDate='" + dutyDate + '\'' +
				", dutyCode=" + dutyCode +
				", offerAddress='" + offerAddress + '\'' +
				", numericalSequence='" + numericalSequence + '\'' +
				", temporalSequence='" + temporalSequence + '\'' +
				", needTs=" + needTs +
				", needNs=" + needNs +
				", ampm='" + ampm + '\'' +
				", is_gua_hao=" + is_gua_hao +
				'}';
	}
}
