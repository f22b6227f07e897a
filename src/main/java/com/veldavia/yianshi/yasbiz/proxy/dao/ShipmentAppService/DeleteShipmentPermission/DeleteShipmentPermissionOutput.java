/*
 * Reply payload with no fields of its own; getData only defers to the base class.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class DeleteShipmentPermissionOutput extends BaseModelDto {
    @Override
    public String getData(String key)
    {
        return super.getData(key);
    }
}
