/*
 * The two global callback kinds; the constants carry no data.
 */
package com.brisalio.callback;

/**
 * 全局回调类型
 */
public enum CallbackType {
	RELOAD, 
	RELOAD_PATIENT
}
