/*
 * Reply payload of the payment-status query, holding the trade state and a failure description,
 * both empty strings until set.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.GetWXPaymentStatus;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

///
///  文件名：WXPaymentStatusOutput.java
///
public class WXPaymentStatusOutput extends BaseModelDto {
	
    //微信支付交易状态
    private String tradeState = "";
    
    //微信支付异常的详细描述（如失败）
    private String failedReasonDescription = "";
    
     
    public String getTradeState() { return tradeState; }
	public void setTradeState(String tradeState) {this.tradeState = tradeState;}
        
    public String getFailedReasonDescription() { return failedReasonDescription; }
	public void setFailedReasonDescription(String failedReasonDescription) {this.failedReasonDescription = failedReasonDescription;}
        
    
    @Override
    public String getData(String fieldPath)
    {
    // Paths are matched by substring in this order, so a path such as result.tradeState is served
    // here, and any path naming neither field falls through to BaseModelDto.
    if(fieldPath.contains("tradeState"))
    {
        return safeGetDtoData(tradeState, fieldPath);
    }
    if(fieldPath.contains("failedReasonDescription"))
    {
        return safeGetDtoData(failedReasonDescription, fieldPath);
    }

    return super.getData(fieldPath);
    }
        
}
