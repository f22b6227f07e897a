/*
 * Request with no fields of its own; getData only delegates to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetMyWalletSummary;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetMyWalletSummaryInput extends BaseModelDto {

  @Override
  public String getData(String propertyName) {
    return super.getData(propertyName);
  }

}
