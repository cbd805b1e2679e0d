/*
 * A department id and name pair with accessors and a readable toString.
 */
package com.brisalio.bean;

public class StandardDepartment {
	public StandardDepartment() {
		
	}

	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long standardDepartmentId;

	private String standardDepartmentName;
	
	public long getStandardDepartmentId() {
		return standardDepartmentId;
	}

	public void setStandardDepartmentId(long standardDepartmentId) {
		this.standardDepartmentId = standardDepartmentId;
	}

	public String getStandardDepartmentName() {
		return standardDepartmentName;
	}

	public void setStandardDepartmentName(String standardDepartmentName) {
		this.standardDepartmentName = standardDepartmentName;
	}

	/**
	 * The name is printed in single quotes, so a missing name shows as 'null'.
	 */
	@Override
	public String toString() {
		return "StandardDepartment{" +
				"standardDepartmentId=" + standardDepartmentId +
				", standardDepartmentName='" + standardDepartmentName + '\'' +
				'}';
	}
}
