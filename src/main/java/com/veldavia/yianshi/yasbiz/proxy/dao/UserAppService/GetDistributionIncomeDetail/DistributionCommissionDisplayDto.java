/*
 * Holds one commission row for a subordinate user's order and exposes its fields to a binding
 * layer by name. Gson fills the fields from the income-detail response. getData picks a field by
 * substring match on the bind string and passes that value, with the bind string, to the inherited
 * safeGetDtoData. Bind strings that match no field fall through to BaseModelDto.getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetDistributionIncomeDetail;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Date;

public class DistributionCommissionDisplayDto extends BaseModelDto {
	/**
	 * Text and id fields start as "" or 0, while amounts and dates start null, so an unset
	 * commission or order time can be told apart from a zero value.
	 */
	private String subordinateUserName = "";
	public String getSubordinateUserName() {
		return subordinateUserName;
	} 
	public void setSubordinateUserName(String subordinateUserName) {
		this.subordinateUserName = subordinateUserName;
	}
	private String subordinateUserNickName = "";
	public String getSubordinateUserNickName() {
		return subordinateUserNickName;
	} 
	public void setSubordinateUserNickName(String subordinateUserNickName) {
		this.subordinateUserNickName = subordinateUserNickName;
	}
	private Integer userId = 0;
	public Integer getUserId() {
		return userId;
	} 
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	private Integer subordinateUserId = 0;
	public Integer getSubordinateUserId() {
		return subordinateUserId;
	} 
	public void setSubordinateUserId(Integer subordinateUserId) {
		this.subordinateUserId = subordinateUserId;
	}
	private Double commission = null;
	public Double getCommission() {
		return commission;
	} 
	public void setCommission(Double commission) {
		this.commission = commission;
	}
	private Double orderAmount = null;
	public Double getOrderAmount() {
		return orderAmount;
	} 
	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}
	private String orderNumber = "";
	public String getOrderNumber() {
		return orderNumber;
	} 
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	private Date orderCreationTime = null;
	public Date getOrderCreationTime() {
		return orderCreationTime;
	} 
	public void setOrderCreationTime(Date orderCreationTime) {
		this.orderCreationTime = orderCreationTime;
	}
	private Integer orderSourceType = 0;
	public Integer getOrderSourceType() {
		return orderSourceType;
	} 
	public void setOrderSourceType(Integer orderSourceType) {
		this.orderSourceType = orderSourceType;
	}
	private Date creationTime = null;
	public Date getCreationTime() {
		return creationTime;
	} 
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}
	private String remark = "";
	public String getRemark() {
		return remark;
	} 
	public void setRemark(String remark) {
		this.remark = remark;
	}
	private Integer id = 0;
	public Integer getId() {
		return id;
	} 
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Checks run top to bottom and the first field name found anywhere in bindString wins, so a
	 * longer name that contains a shorter one must be tested first.
	 */
	@Override
	public String getData(String bindString) {
		if (bindString.contains("subordinateUserName")) {
			return safeGetDtoData(subordinateUserName, bindString);
		}
		else
		if (bindString.contains("subordinateUserNickName")) {
			return safeGetDtoData(subordinateUserNickName, bindString);
		}
		else
		if (bindString.contains("userId")) {
			return safeGetDtoData(userId, bindString);
		}
		else
		if (bindString.contains("subordinateUserId")) {
			return safeGetDtoData(subordinateUserId, bindString);
		}
		else
		if (bindString.contains("commission")) {
			// Doubles and dates are passed on as objects; safeGetDtoData decides how they become
			// text and what a null becomes.
			return safeGetDtoData(commission, bindString);
		}
		else
		if (bindString.contains("orderAmount")) {
			return safeGetDtoData(orderAmount, bindString);
		}
		else
		if (bindString.contains("orderNumber")) {
			return safeGetDtoData(orderNumber, bindString);
		}
		else
		if (bindString.contains("orderCreationTime")) {
			return safeGetDtoData(orderCreationTime, bindString);
		}
		else
		if (bindString.contains("orderSourceType")) {
			return safeGetDtoData(orderSourceType, bindString);
		}
		else
		if (bindString.contains("creationTime")) {
			return safeGetDtoData(creationTime, bindString);
		}
		else
		if (bindString.contains("remark")) {
			return safeGetDtoData(remark, bindString);
		}
		else
		if (bindString.contains("id")) {
			return safeGetDtoData(id, bindString);
		}
		else
			return super.getData(bindString);
	}
}
