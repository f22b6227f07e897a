/*
 * Carries the OrderListDto list that GetOrdersByUserIdApiProxy passes to its listener on success;
 * the list stays null until it is set or parsed.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrdersByUserId;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetOrderListOutput extends BaseModelDto {
    private ArrayList<OrderListDto> orderList = null;
    public ArrayList<OrderListDto> getOrderList(){
        return orderList;
    }
    public void setOrderList(ArrayList<OrderListDto> paramValue){
        orderList  = paramValue;
    }
}
