/*
 * Reply payload of the points listing call, wrapping a single PointsDetailDto that is null until
 * set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPoints;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * PointAppService/GetPoints
 * 返回DTO
 */
public class GetPointsOutput extends BaseModelDto{

    private PointsDetailDto pointDetails = null;
	
	public PointsDetailDto getPointDetails() {
        return pointDetails;
    }
    public void setPointDetails(PointsDetailDto pointDetails) {
        this.pointDetails = pointDetails;
    }
    

    @Override
    public String getData(String variableName) {
		if (variableName.contains("pointDetails")) {
			return safeGetDtoData(pointDetails, variableName);			
		}
	    
		return super.getData(variableName);
    }

}
