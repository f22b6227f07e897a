/*
 * Holds one payment category: id, name, display order and a next-step flag, each with a plain
 * getter and setter.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One payment category. The id is an int, so two ids compare by value.
 */
public class PaymentCategoryDto extends BaseModelDto {
    /**
     * A primitive int starting at 0, so an id that is never set reads as 0, not null, and looks
     * the same as a real id of 0.
     */
    private int id = 0;
    private String categoryName = null;
    private Integer displayOrder = null;
    /**
     * A boxed Boolean, so it stays null when unset instead of false.
     */
    private Boolean hasNextStep = null;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String value) {
        categoryName = value;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer value) {
        displayOrder = value;
    }

    public Boolean getHasNextStep() {
        return hasNextStep;
    }

    public void setHasNextStep(Boolean value) {
        hasNextStep = value;
    }
}
