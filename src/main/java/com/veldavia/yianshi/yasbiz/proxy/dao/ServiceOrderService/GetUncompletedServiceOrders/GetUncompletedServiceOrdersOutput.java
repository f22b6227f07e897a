/*
 * Carries the list of uncompleted service orders returned by the server and routes getData lookups
 * for that list to it.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.ServiceOrderService.GetUncompletedServiceOrders;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

/**
 * Output class for getting a list of uncompleted service orders.
 */
public class GetUncompletedServiceOrdersOutput extends BaseModelDto {

    private ArrayList<ServiceOrderDto> serviceOrders = null;
    public ArrayList<ServiceOrderDto> getServiceOrders() { return serviceOrders; }
    public void setServiceOrders(ArrayList<ServiceOrderDto> serviceOrders) { this.serviceOrders = serviceOrders; }

    @Override
    public String getData(String prefix) {
        // Matches by substring, so a prefix such as serviceOrders[0] also reaches the list; any
        // other prefix falls back to the base lookup.
        if(prefix.contains("serviceOrders"))
            return safeGetDtoData(serviceOrders, prefix);

        return super.getData(prefix);
    }
}
