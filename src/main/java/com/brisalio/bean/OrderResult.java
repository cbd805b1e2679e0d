/*
 * Result subclass holding an OrderObj, created up front so obj starts non-null.
 */
package com.brisalio.bean;

public class OrderResult extends Result {
	
	private OrderObj obj= new OrderObj();
	
	public OrderResult() {
		
	}
	
	public OrderObj getObj() {
		return obj;
	}
	
	public void setObj(OrderObj obj) {
		this.obj = obj;
	}
}
