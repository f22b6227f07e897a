/*
 * Holds one review of an order: its id, order id, rating, text and the id of the reviewed user.
 * Every field is boxed, starts null and has a plain getter and setter.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One review of an order.
 */
public class OrderReviewDto extends BaseModelDto {
    private Integer id = null;
    private Integer orderId = null;
    /**
     * No range check is made here, so any Integer, including null, is stored as given and returned
     * unchanged.
     */
    private Integer rating = null;
    private String reviewContent = null;
    private Integer reviewedUserId = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        id = value;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer value) {
        rating = value;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String value) {
        reviewContent = value;
    }

    public Integer getReviewedUserId() {
        return reviewedUserId;
    }

    public void setReviewedUserId(Integer value) {
        reviewedUserId = value;
    }
}
