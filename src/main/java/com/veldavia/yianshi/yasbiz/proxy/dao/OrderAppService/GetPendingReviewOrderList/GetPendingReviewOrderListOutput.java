/*
 * Wraps the int array returned for pending-review orders. getData sends any property name
 * containing "orderList", such as "orderList[0]", to safeGetDtoData with the full name, and passes
 * all other names to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetPendingReviewOrderList;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetPendingReviewOrderListOutput extends BaseModelDto {
    private int[]  orderList = null;
    public int[]  getOrderList(){
        return orderList;
    }
    public void setOrderList(int[]  paramValue){
        orderList  = paramValue;
    }

    @Override
    public String getData(String propertyName){
        String result = null;

        if(propertyName.contains("orderList")){
            result = safeGetDtoData(orderList ,propertyName);
        }
        else{
            result = super.getData(propertyName);
        }
        return result;
    }
}
