/*
 * Serializable bundle of two point-related doubles and the list of payment types offered. Each
 * starts at zero or empty until it is set.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class InitializeOrderPaymentDTO implements Serializable{
	private double totalPointAvailable = 0;
	private double pointExchangeRate = 0;
	/**
	 * Package-private, unlike the other fields. It begins empty, and the setter replaces it with
	 * the caller's own list rather than a copy.
	 */
	ArrayList<PaymentTypesDTO> paymentTypesDTOList = new ArrayList<PaymentTypesDTO>();
	
	public double getTotalPointAvailable() {
		return totalPointAvailable;
	}
	public void setTotalPointAvailable(double totalPointAvailable) {
		this.totalPointAvailable = totalPointAvailable;
	}
	public double getPointExchangeRate() {
		return pointExchangeRate;
	}
	public void setPointExchangeRate(double pointExchangeRate) {
		this.pointExchangeRate = pointExchangeRate;
	}
	
	public ArrayList<PaymentTypesDTO> getPaymentTypesDTOList() {
		return paymentTypesDTOList;
	}
	public void setPaymentTypesDTOList(
			ArrayList<PaymentTypesDTO> paymentTypesDTOList) {
		this.paymentTypesDTOList = paymentTypesDTOList;
	}
}
