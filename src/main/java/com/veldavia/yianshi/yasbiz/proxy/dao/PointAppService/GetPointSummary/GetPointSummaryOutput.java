/*
 * Reply payload of the point summary call: four Integer point counters for a user, filled from the
 * reply's result object and readable through getters or by name through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPointSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * PointAppService/GetPointSummary
 * 返回DTO
 */
public class GetPointSummaryOutput extends BaseModelDto{

	/**
	 * The counters start at 0 rather than null, so when Gson builds this through the no-argument
	 * constructor, a key missing from the reply reads as 0.
	 */
	private Integer userId = 0;
	
	public Integer getUserId() {
        return userId;
    }
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
	private Integer pointsBalance = 0;
	
	public Integer getPointsBalance() {
        return pointsBalance;
    }
    public void setPointsBalance(Integer pointsBalance) {
        this.pointsBalance = pointsBalance;
    }
	private Integer accumulativePoints = 0;
	
	public Integer getAccumulativePoints() {
        return accumulativePoints;
    }
    public void setAccumulativePoints(Integer accumulativePoints) {
        this.accumulativePoints = accumulativePoints;
    }
	private Integer exchangedPoints = 0;
	
	public Integer getExchangedPoints() {
        return exchangedPoints;
    }
    public void setExchangedPoints(Integer exchangedPoints) {
        this.exchangedPoints = exchangedPoints;
    }
    

    @Override
    public String getData(String variableName) {
		if (variableName.contains("userId")) {
			return safeGetDtoData(userId, variableName);			
		}
		if (variableName.contains("pointsBalance")) {
			return safeGetDtoData(pointsBalance, variableName);			
		}
		if (variableName.contains("accumulativePoints")) {
			return safeGetDtoData(accumulativePoints, variableName);			
		}
		if (variableName.contains("exchangedPoints")) {
			return safeGetDtoData(exchangedPoints, variableName);			
		}
	    
		return super.getData(variableName);
    }

}
