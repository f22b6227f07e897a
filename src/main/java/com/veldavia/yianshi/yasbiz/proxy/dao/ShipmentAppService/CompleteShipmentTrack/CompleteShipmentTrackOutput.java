/*
 * Reply model with no fields of its own; every getData lookup falls through to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CompleteShipmentTrack;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CompleteShipmentTrackOutput extends BaseModelDto
{
    @Override
    public String getData(String name) {
        return super.getData(name);
    }
}
