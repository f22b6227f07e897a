/*
 * Reply payload of the payment initialization call: the user's remaining points, the point
 * exchange rate, the amount already paid and a list of payment categories. The numbers default to
 * zero and the list to null until Gson or a setter fills them.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.InitializeOrderPayment;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

///
///  文件名：InitializeOrderPaymentOutput.java
///
public class InitializeOrderPaymentOutput extends BaseModelDto {
	
    //用户账户剩余积分
    private Integer totalPointAvailable = 0;
    
    //积分兑换比例
    private Integer pointExchangeRate = 0;
    
    //已支付金额
    private Double paidAmount = 0.0;
    
    //支付类型列表
    private ArrayList<PaymentCategoryDto> paymentCategorys = null;
    
     
    public Integer getTotalPointAvailable() { return totalPointAvailable; }
	public void setTotalPointAvailable(Integer totalPointAvailable) {this.totalPointAvailable = totalPointAvailable;}
        
    public Integer getPointExchangeRate() { return pointExchangeRate; }
	public void setPointExchangeRate(Integer pointExchangeRate) {this.pointExchangeRate = pointExchangeRate;}
        
    public Double getPaidAmount() { return paidAmount; }
	public void setPaidAmount(Double paidAmount) {this.paidAmount = paidAmount;}
        
    public ArrayList<PaymentCategoryDto> getPaymentCategorys() { return paymentCategorys; }
	public void setPaymentCategorys(ArrayList<PaymentCategoryDto> paymentCategorys) {this.paymentCategorys = paymentCategorys;}
        
    
    @Override
    public String getData(String fieldPath)
    {
    // Matching is by substring in this order, so a path like result.paidAmount reaches the third
    // branch; for paymentCategorys the whole list, not one element, is passed to safeGetDtoData
    // together with the full path.
    if(fieldPath.contains("totalPointAvailable"))
    {
        return safeGetDtoData(totalPointAvailable, fieldPath);
    }
    if(fieldPath.contains("pointExchangeRate"))
    {
        return safeGetDtoData(pointExchangeRate, fieldPath);
    }
    if(fieldPath.contains("paidAmount"))
    {
        return safeGetDtoData(paidAmount, fieldPath);
    }
    if(fieldPath.contains("paymentCategorys"))
    {
        return safeGetDtoData(paymentCategorys, fieldPath);
    }

    return super.getData(fieldPath);
    }
        
}
