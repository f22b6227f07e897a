/*
 * Transport abstraction the API proxies call to POST a JSON string, with the outcome delivered
 * through an IHttpHelperListener.
 */
package com.veldavia.yianshi.yasbiz.proxy.helper;

/**
 * 接口
 * 用户http的基础方式选择
 *
 */
public interface IHttpHelper {
	public void PostJson(String url, String jsonData,
						 IHttpHelperListener listener) ;
}
