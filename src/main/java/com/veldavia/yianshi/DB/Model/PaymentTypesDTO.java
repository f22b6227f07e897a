/*
 * Serializable description of one payment type: its id, its display text and a flag. These default
 * to 0, an empty string and false, so an entry that was never set has id 0.
 */
package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;

public class PaymentTypesDTO implements Serializable {
	private String displayName = "";
	private boolean needCreateRecord = false;
	private int paymentTypeId = 0;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isNeedCreateRecord() {
		return needCreateRecord;
	}

	public void setNeedCreateRecord(boolean needCreateRecord) {
		this.needCreateRecord = needCreateRecord;
	}

	public int getPaymentTypeId() {
		return paymentTypeId;
	}

	public void setPaymentTypeId(int paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}

}
