/*
 * Holds the two lists from the pending-tasks reply, shipments and payments, and routes each
 * getData key to whichever list name the key contains.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetPendingTasks;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetPendingTasksOutput extends BaseModelDto {
    private ArrayList<ShipmentViewDto> shipments = null;
    private ArrayList<PendingPaymentDto> payments = null;

    public ArrayList<ShipmentViewDto> getShipments() {
        return shipments;
    }

    public void setShipments(ArrayList<ShipmentViewDto> value) {
        shipments = value;
    }

    public ArrayList<PendingPaymentDto> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PendingPaymentDto> value) {
        payments = value;
    }

    @Override
    public String getData(String fullKey) {
        // The shipments test runs first, so a key that contains both "shipments" and "payments" is
        // resolved against the shipments list. A key with neither name reaches
        // BaseModelDto.getData, and in every case the key is passed on whole.
        if (fullKey.contains("shipments")){
            return safeGetDtoData(shipments, fullKey);
        }
        if (fullKey.contains("payments")){
            return safeGetDtoData(payments, fullKey);
        }
        return super.getData(fullKey);
    }
}
