/*
 * Holds settings for a star rating display: left margin, image resource ids for the default,
 * empty, half and full stars, the maximum and current score, and whether it is editable. It only
 * stores values, and nothing here keeps nowScore between zero and fullScore.
 */
package com.brisalio.bean;

public class RatingViewInfo {
	//控件左边界距离屏幕左边的距离
	int marginLeft;
	
	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	//默认（满）、半、空的xinxing
	//即图片资源
	int defaultPicture;

	//空星
	int badPicture;

	//半星
	int halfPicture;

	//满星
	int allPicture;

	//满分
	int fullScore;

	//当前分数
	float nowScore;

	//是否可编辑
	boolean isEdit;

	public int getBadPicture() {
		return badPicture;
	}

	public void setBadPicture(int badPicture) {
		this.badPicture = badPicture;
	}

	public float getNowScore() {
		return nowScore;
	}

	/**
	 * Accepts any float, so fractional values and values above fullScore are stored as given.
	 */
	public void setNowScore(float nowScore) {
		this.nowScore = nowScore;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * The accessors drop the is prefix of the field, so the bean property is edit.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public int getDefaultPicture() {
		return defaultPicture;
	}

	public void setDefaultPicture(int defaultPicture) {
		this.defaultPicture = defaultPicture;
	}

	public int getHalfPicture() {
		return halfPicture;
	}

	public void setHalfPicture(int halfPicture) {
		this.halfPicture = halfPicture;
	}

	public int getAllPicture() {
		return allPicture;
	}

	public void setAllPicture(int allPicture) {
		this.allPicture = allPicture;
	}

	public int getFullScore() {
		return fullScore;
	}

	public void setFullScore(int fullScore) {
		this.fullScore = fullScore;
	}
	
}
