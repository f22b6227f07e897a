/*
 * Request payload with no fields of its own; its getData override adds nothing and returns
 * whatever BaseModelDto.getData finds.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetPendingReviewOrderList;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetPendingReviewOrderListInput extends BaseModelDto {
    @Override
    public String getData(String propertyName){
        String result = super.getData(propertyName);
        return result;
    }
}
