/*
 * Serializable profile that links a HX user name to a yas user id and its display details, with
 * public column-name constants for a local table. Each string setter except setAvatarFilePath
 * skips the text "null" in any letter case and keeps the field's earlier value, which starts as an
 * empty string. The id and the vendor flag are stored as given.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;

/**
 * Yas user information linked to the corresponding HX user, kept in local DB.
 * 
 */
public class YASUserInfoWithHXUser implements Serializable {
	/**
	 * The names are static but not final, so any code can reassign them at run time, and every
	 * instance sees the new value.
	 */
	public static String TABLE_NAME = "YASUserInfoWithHXUser";
	public static String HX_USER_NAME = "hxUserName";
	public static String YAS_USER_ID = "yasUserId";
	public static String YAS_USER_NAME = "yasUserName";
	public static String YAS_NAME = "yasName";
	public static String NICKNAME = "nickName";
	public static String GENDER = "gender";
	public static String COMPANY = "company";
	public static String TITLE = "title";
	public static String PHONE_NUMBER = "phoneNumer";
	public static String SIGNATURE = "signature";
	public static String IS_VENDOR = "isVendor";
	public static String AVATAR_FILE_PATH = "avatarFilePath";

	private String hxUserName = ""; // easemob user name
	private int yasUserId = 0;
	private String yasUserName = "";
	private String yasName = "";
	private String nickName = "";
	private String gender = "";
	private String company = "";
	private String title = "";
	private String phoneNumer = "";
	private String signature = "";
	private boolean isVendor = false;
	private String avatarFilePath = ""; // storing the file path in mobile device

	public String getHxUserName() {
		return hxUserName;
	}

	public void setHxUserName(String hxUserName) {
		// The call is made on the argument, so a null argument throws NullPointerException; the
		// same holds in the other filtering setters except setSignature. For example,
		// setHxUserName("NULL") leaves the old value, which is "" on a new object.
		if (!hxUserName.equalsIgnoreCase("null")) {
			this.hxUserName = hxUserName;
		}
	}

	public int getYasUserId() {
		return yasUserId;
	}

	public void setYasUserId(int yasUserId) {
		this.yasUserId = yasUserId;
	}

	public String getYasUserName() {
		return yasUserName;
	}

	public void setYasUserName(String yasUserName) {
		if (!yasUserName.equalsIgnoreCase("null")) {
			this.yasUserName = yasUserName;
		}
	}

	public String getYasName() {
		return yasName;
	}

	public void setYasName(String yasName) {
		if (!yasName.equalsIgnoreCase("null")) {
			this.yasName = yasName;
		}
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		if (!nickName.equalsIgnoreCase("null")) {
			this.nickName = nickName;
		}
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		if (!gender.equalsIgnoreCase("null")) {
			this.gender = gender;
		}
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		if (!company.equalsIgnoreCase("null")) {
			this.company = company;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if (!title.equalsIgnoreCase("null")) {
			this.title = title;
		}
	}

	public String getPhoneNumer() {
		return phoneNumer;
	}

	public void setPhoneNumer(String phoneNumer) {
		if (!phoneNumer.equalsIgnoreCase("null")) {
			this.phoneNumer = phoneNumer;
		}
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		// Here the literal is the receiver, so a null argument is stored as null instead of
		// throwing.
		if (!"null".equalsIgnoreCase(signature)) {
			this.signature = signature;
		}
	}

	public boolean isVendor() {
		return isVendor;
	}

	public void setIsVendor(boolean isVendor) {
		this.isVendor = isVendor;
	}

	public String getAvatarFilePath() {
		return avatarFilePath;
	}

	public void setAvatarFilePath(String avatarFilePath) {
		// Stored as given, with no check for the text "null".
		this.avatarFilePath = avatarFilePath;
	}

}
