/*
 * Result subclass holding a UserInfo, created up front so getObj returns non-null unless
 * setObj(null) is called.
 */
package com.brisalio.bean;

public class UserResultData extends Result {
	
	private UserInfo obj = new UserInfo();
	
	public UserResultData() {
		
	}
	
	public UserInfo getObj() {
		return obj;
	}

	public void setObj(UserInfo obj) {
		this.obj = obj;
	}

	/**
	 * Prints only obj, not the fields inherited from Result.
	 */
	@Override
	public String toString() {
		return "UserResultData{" +
				"obj=" + obj +
				'}';
	}
}
