/*
 * Carries a new review of an order: order id, rating and text. Each is set by its own setter and
 * never read within this class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.ReviewOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for ReviewOrder: rating and text of the review.
 */
public class CreateOrderReviewInput extends BaseModelDto {
    private Integer orderId = null;
    /**
     * No range check is made here; any Integer, or null, is stored.
     */
    private Integer rating = null;
    private String reviewContent = null;

    public void setOrderId(Integer value) {
        orderId = value;
    }

    public void setRating(Integer value) {
        rating = value;
    }

    public void setReviewContent(String value) {
        reviewContent = value;
    }
}
