/*
 * Plain holder for a user's id, password, points balance and referrer code, with column-name
 * constants for a table of the same name. Strings start empty and the balance starts at 0.
 */
package com.veldavia.yianshi.DB.Model;

/**
 * yas user info, which record user's information on yas host.
 *
 */
public class YASUserInfo {
	/**
	 * These constants only hold names; nothing in this class reads or writes rows with them.
	 */
	public static final String TABLE_NAME = "YASUserInfo";
	public static final String YAS_USER_ID = "YASUserId";
	public static final String YAS_PWD = "YASPassword";
	public static final String POINT_BALANCE = "pointsBalance";
	public static final String REFERRER_CODE = "referrerCode";
	
	private String userId = "";
	private String pwd = "";
	private double pointsBalance = 0;
	private String referrerCode = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	
	public double getPointsBalance() {
		return pointsBalance;
	}

	public void setPointsBalance(double pointsBalance) {
		this.pointsBalance = pointsBalance;
	}
	
	public String getReferrerCode() {
		return referrerCode;
	}

	public void setReferrerCode(String referrerCode) {
		this.referrerCode = referrerCode;
	}
}
