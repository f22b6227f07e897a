package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.UpdateOrderPaymentCategory;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for UpdateOrderPaymentCategory.
 */
public class UpdateOrderPaymentCategoryOutput extends BaseModelDto {
}
