/*
 * Mutable contact record. UserDao stores its username, nick and avatar; header and yasName are not
 * among that table's columns.
 */
package com.easemob.domain;

/**
 * 环信联系人. header 是通讯录分组的首字母, yasName 是平台上的显示名.
 * 特殊用户名: "item_groups" (群聊入口), "item_new_friends".
 */
public class User {
	private String username;
	private String nick;
	private String avatar;
	private String header;
	private String yasName;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getYasName() {
		return yasName;
	}

	public void setYasName(String yasName) {
		this.yasName = yasName;
	}

	@Override
	public String toString() {
		// Falls back to username only when nick is null; an empty nick is returned as it is.
		return nick == null ? username : nick;
	}
}
