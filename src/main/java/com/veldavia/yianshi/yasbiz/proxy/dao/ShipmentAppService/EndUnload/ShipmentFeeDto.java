/*
 * One fee line from the EndUnloadOutput list: driver, shipment track, name, statement type and
 * amount. A fresh instance holds zero or an empty string in each field, never null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.EndUnload;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ShipmentFeeDto extends BaseModelDto {
    private Integer driverId = 0;
    private Integer shipmentTrackId = 0;
    private String name = "";
    private Integer statementTypeId = 0;
    private Double amount = 0.0;

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }

    public Integer getShipmentTrackId() {
        return shipmentTrackId;
    }

    public void setShipmentTrackId(Integer shipmentTrackId) {
        this.shipmentTrackId = shipmentTrackId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatementTypeId() {
        return statementTypeId;
    }

    public void setStatementTypeId(Integer statementTypeId) {
        this.statementTypeId = statementTypeId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Override
    public String getData(String key)
    {
        // Branch order matters because each test is a substring match. A key containing both
        // driverId and name resolves to driverId. The name branch only sees keys that contain
        // neither driverId nor shipmentTrackId, and amount is checked last. Unmatched keys go to
        // the base getData.
        if (key.contains("driverId"))
        {
            return safeGetDtoData(driverId, key);
        }
        else if (key.contains("shipmentTrackId"))
        {
            return safeGetDtoData(shipmentTrackId, key);
        }
        else if (key.contains("name"))
        {
            return safeGetDtoData(name, key);
        }
        else if (key.contains("statementTypeId"))
        {
            return safeGetDtoData(statementTypeId, key);
        }
        else if (key.contains("amount"))
        {
            return safeGetDtoData(amount, key);
        }

        return super.getData(key);
    }
}
