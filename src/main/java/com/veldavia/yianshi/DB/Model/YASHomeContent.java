/*
 * Home-page content record with a description, an image URL and a link URL. All three start as
 * empty strings, so the getters return "" rather than null until a setter changes them.
 */
package com.veldavia.yianshi.DB.Model;

/**
 * 首页内容, 保存在本地表 YASHomeContent.
 */
public class YASHomeContent {
	private String desc = "";
	private String url = "";
	private String linkUrl = "";

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
