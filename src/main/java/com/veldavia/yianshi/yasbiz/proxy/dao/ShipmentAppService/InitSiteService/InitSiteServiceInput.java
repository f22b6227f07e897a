/*
 * Request body for InitSiteServiceApiProxy; it declares no fields of its own, and getData simply
 * defers to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitSiteService;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * For parameters define.
 */
public class InitSiteServiceInput extends BaseModelDto {

  @Override
  public String getData(String property) {
    return super.getData(property);
  }

}
