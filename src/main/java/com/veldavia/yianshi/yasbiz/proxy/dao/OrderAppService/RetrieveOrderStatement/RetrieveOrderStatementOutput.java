/*
 * Holds an order statement: two amount totals, a quantity total and a list of
 * OrderPaymentStatementDto, all null until set or parsed. getData resolves a property name by
 * substring match in field-declaration order, so the first field name that propertyName contains
 * wins. safeGetDtoData then receives the full name; for example "orderPaymentStatements[0]"
 * reaches the list branch. Names that match no field fall back to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class RetrieveOrderStatementOutput extends BaseModelDto {
    /**
     * Boxed Doubles let a missing value stay null instead of reading as 0.0.
     */
    private Double actualTotalAmount  = null;
    private Double totalPaidAmount  = null;
    private ArrayList<OrderPaymentStatementDto> orderPaymentStatements = null;
    private Double actualTotalQuantity  = null;
    public Double getActualTotalAmount(){
        return actualTotalAmount;
    }
    public void setActualTotalAmount(Double paramValue){
        actualTotalAmount  = paramValue;
    }
    public Double getActualTotalQuantity(){
        return actualTotalQuantity;
    }
    public void setActualTotalQuantity(Double paramValue){
        actualTotalQuantity  = paramValue;
    }
    public Double getTotalPaidAmount(){
        return totalPaidAmount;
    }
    public void setTotalPaidAmount(Double paramValue){
        totalPaidAmount  = paramValue;
    }

    public ArrayList<OrderPaymentStatementDto> getOrderPaymentStatements(){
        return orderPaymentStatements;
    }
    public void setOrderPaymentStatements(ArrayList<OrderPaymentStatementDto> paramValue){
        orderPaymentStatements  = paramValue;
    }
    @Override
    public String getData(String propertyName){
        String result = null;

        // Matching uses contains, not equals, so a new field whose name contains an
        // earlier-checked name would be shadowed by that earlier branch.
        if(propertyName.contains("actualTotalAmount")){
            result = safeGetDtoData(actualTotalAmount,propertyName);
        }
        else if(propertyName.contains("totalPaidAmount")){
            result = safeGetDtoData(totalPaidAmount,propertyName);
        }
        else if(propertyName.contains("orderPaymentStatements")){
            result = safeGetDtoData(orderPaymentStatements,propertyName);
        }
        else if(propertyName.contains("actualTotalQuantity")){
            result = safeGetDtoData(actualTotalQuantity,propertyName);
        }
        else{
            result = super.getData(propertyName);
        }
        return result;
    }
}
