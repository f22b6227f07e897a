/*
 * Typed result for the GeProjectWithBetonSite call; getData just defers to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MapService.GeProjectWithBetonSite;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GeProjectWithBetonSiteOutput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
