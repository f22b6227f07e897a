/*
 * Wraps an order review for display by copying its content, rating, order id, id and reviewed user
 * id, and adds a title field.
 */
package com.veldavia.yianshi.yasbiz.orderDetail.Review;

import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderReviewDto;

public class ReviewDatasource extends OrderReviewDto {

    public ReviewDatasource(OrderReviewDto d)
    {
        this.setReviewContent(d.getReviewContent());
        this.setRating(d.getRating());
        this.setOrderId(d.getOrderId());
        this.setId(d.getId());
        this.setReviewedUserId(d.getReviewedUserId());
    }

    /**
     * Heading text set by ShowReviewActivity before display.
     */
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
