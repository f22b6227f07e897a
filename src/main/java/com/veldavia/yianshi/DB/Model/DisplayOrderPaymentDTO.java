/*
 * Serializable holder for one list of OrderPaymentsDTO entries. The list starts empty, and the
 * setter stores the caller's own list rather than a copy.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class DisplayOrderPaymentDTO implements Serializable{
	ArrayList<OrderPaymentsDTO> orderPaymentsDTOList = new ArrayList< OrderPaymentsDTO>();

	public ArrayList<OrderPaymentsDTO> getOrderPaymentsDTOList() {
		return orderPaymentsDTOList;
	}

	public void setOrderPaymentsDTOList(
			ArrayList<OrderPaymentsDTO> orderPaymentsDTOList) {
		this.orderPaymentsDTOList = orderPaymentsDTOList;
	}
	

}
