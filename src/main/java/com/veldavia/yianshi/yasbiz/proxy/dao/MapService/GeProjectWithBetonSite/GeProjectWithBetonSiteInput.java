package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GeProjectWithBetonSite;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for GeProjectWithBetonSite.
 */
public class GeProjectWithBetonSiteInput extends BaseModelDto {
}
