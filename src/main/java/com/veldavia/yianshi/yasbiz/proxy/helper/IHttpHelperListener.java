package com.veldavia.yianshi.yasbiz.proxy.helper;

import java.util.ArrayList;

/**
 * 接口
 *
 */
public interface IHttpHelperListener {
	/**
	 * 请求成功
	 * @param response
	 * @param cookies
	 */
	void onSuccess(String response, ArrayList<String> cookies);

	/**
	 * 请求失败
	 * @param errCode
	 * @param errMsg
	 */
	void onError(int errCode, String errMsg);
}
