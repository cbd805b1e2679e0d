/*
 * Result subclass holding one Order as obj, which stays null until set.
 */
package com.brisalio.bean;

public class OrderDetail extends Result {
	
	private Order obj;
	
	public OrderDetail() {
	}
	
    public Order getObj() {
		return obj;
	}

	public void setObj(Order obj) {
		this.obj = obj;
	}
    
}
