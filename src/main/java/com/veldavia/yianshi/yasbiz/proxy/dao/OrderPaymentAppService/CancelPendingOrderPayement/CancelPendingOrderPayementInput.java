/*
 * Carries the single pending payment id sent to the cancel call, which getData returns for any key
 * containing its name.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderPaymentAppService.CancelPendingOrderPayement;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CancelPendingOrderPayementInput extends BaseModelDto {

        private Integer pendingOrderPaymentId;
        public Integer getPendingOrderPaymentId()
        {
            return pendingOrderPaymentId;
        }

        public void setPendingOrderPaymentId(Integer value)
        {
            pendingOrderPaymentId = value;
        }


    @Override
    public String getData(String key){
            // Substring test, so a key with extra text around the name still returns the id.
            if(key.contains("pendingOrderPaymentId")){
                return safeGetDtoData(pendingOrderPaymentId, key);
            }

        return super.getData(key);
    }
}
