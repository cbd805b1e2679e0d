/*
 * A one-method callback receiving one T, so it can be a lambda.
 */
package com.brisalio.callback;

public interface IGlobalCallback<T> {
	
	void executeCallback(T value);
	
}
