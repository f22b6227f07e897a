/*
 * Reply payload of the finished-orders call: a list of OrderListDto entries, null until the reply
 * or setOrderList fills it, readable by key through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetOrderListOutput
    extends BaseModelDto {

    private ArrayList<OrderListDto> orderList = null;

    public GetOrderListOutput() {
    }

    public ArrayList<OrderListDto> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderListDto> orderList) {
        this.orderList = orderList;
    }

    /**
     * 异常安全并且，根据key返回，方便快速的返回一个dto的字段值
     */
    @Override
    public String getData(String key) {

        // Any key that contains orderList, not only an exact match, goes to safeGetDtoData
        // together with the full key string.
        if (key.contains("orderList")) {
            return this.safeGetDtoData(this.orderList, key);
        }

        return super.getData(key);
    }


}
