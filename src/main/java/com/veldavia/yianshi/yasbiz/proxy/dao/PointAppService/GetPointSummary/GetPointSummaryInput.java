/*
 * Request DTO for the point summary call; it has no fields, so getData simply defers to
 * BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPointSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * PointAppService/GetPointSummary
 * 请求DTO
 */
public class GetPointSummaryInput extends BaseModelDto{

    

    @Override
    public String getData(String variableName) {
		return super.getData(variableName);
    }


}
