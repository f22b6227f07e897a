/*
 * Request DTO for listing points: an optional point category plus pageSize and pageIndex, all
 * nullable Integers, exposed by name through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPoints;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * PointAppService/GetPoints
 * 请求DTO
 */
public class GetPointsInput extends BaseModelDto{

    private Integer pointCategory = null;
	
	public Integer getPointCategory() {
        return pointCategory;
    }
    public void setPointCategory(Integer pointCategory) {
        this.pointCategory = pointCategory;
    }
	private Integer pageSize = null;
	
	public Integer getPageSize() {
        return pageSize;
    }
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
	private Integer pageIndex = null;
	
	public Integer getPageIndex() {
        return pageIndex;
    }
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
    

    @Override
    public String getData(String variableName) {
		if (variableName.contains("pointCategory")) {
			return safeGetDtoData(pointCategory, variableName);			
		}
		if (variableName.contains("pageSize")) {
			return safeGetDtoData(pageSize, variableName);			
		}
		if (variableName.contains("pageIndex")) {
			return safeGetDtoData(pageIndex, variableName);			
		}
	    
		return super.getData(variableName);
    }

}
