/*
 * Serializable service-order record with four int fields that start at 0. Only serviceOrderId and
 * customerId have getters; serviceType and status can be set but not read through this class.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;

/**
 * 服务单 (一键呼叫), 字段与服务器返回的 serviceOrderId / customerId / serviceType / status 对应.
 */
public class YASServiceOrder implements Serializable {
	private int serviceOrderId = 0;
	private int customerId = 0;
	private int serviceType = 0;
	private int status = 0;

	public int getServiceOrderId() {
		return serviceOrderId;
	}

	public void setServiceOrderId(int serviceOrderId) {
		this.serviceOrderId = serviceOrderId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
