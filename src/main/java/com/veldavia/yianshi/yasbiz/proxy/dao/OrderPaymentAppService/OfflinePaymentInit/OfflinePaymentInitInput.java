/*
 * Empty request body sent when asking the server for its offline payment types.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.OfflinePaymentInit;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class OfflinePaymentInitInput extends BaseModelDto {
}
