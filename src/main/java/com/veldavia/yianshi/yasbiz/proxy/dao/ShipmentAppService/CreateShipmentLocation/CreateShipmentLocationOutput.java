/*
 * Reply payload of the create-location call; it declares no fields, so getData defers entirely to
 * BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentLocation;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CreateShipmentLocationOutput extends BaseModelDto
{

    @Override
    public String getData(String dataName) {
        
        return super.getData(dataName);
    }

    
}
