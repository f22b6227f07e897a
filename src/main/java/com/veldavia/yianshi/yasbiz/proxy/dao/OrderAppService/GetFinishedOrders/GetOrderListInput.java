/*
 * Request body for the finished-orders call, carrying an optional order id plus maxResultCount and
 * skipCount, each readable by key through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetFinishedOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetOrderListInput
    extends BaseModelDto {

    /**
     * Starts as null, unlike the two counts below, which start at 0.
     */
    private Integer orderId = null;
    private Integer maxResultCount = 0;
    private Integer skipCount = 0;

    public GetOrderListInput() {
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(Integer maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public Integer getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(Integer skipCount) {
        this.skipCount = skipCount;
    }

    /**
     * 异常安全并且，根据key返回，方便快速的返回一个dto的字段值
     */
    @Override
    public String getData(String key) {

        // Keys are matched by substring in this order, so a key containing orderId takes this
        // branch even if it also names a later field; key must not be null or contains throws
        // NullPointerException.
        if (key.contains("orderId")) {
            return this.safeGetDtoData(this.orderId, key);
        }
        if (key.contains("maxResultCount")) {
            return this.safeGetDtoData(this.maxResultCount, key);
        }
        if (key.contains("skipCount")) {
            return this.safeGetDtoData(this.skipCount, key);
        }

        return super.getData(key);
    }


}
