/*
 * Request model for the SMS code endpoint, holding phoneNumber and sendType; getData serves both
 * by key through safeGetDtoData and hands other keys to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.SendSmsVerificationCode;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class SendSmsVerificationCodeInput extends BaseModelDto {
    /**
     * phonenumber property
     */
    private String phoneNumber = "";

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * sendtype property
     */
    private Integer sendType = 0;

    public Integer getSendType() {
        return this.sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    @Override
    public String getData(String key) {
        // Keys are matched by substring, not equality, and phoneNumber is checked first, so a key
        // containing both names gets the phone number.
        if (key.contains("phoneNumber")) {
            return safeGetDtoData(phoneNumber, key);
        } else if (key.contains("sendType")) {
            return safeGetDtoData(sendType, key);
        }

        return super.getData(key);
    }
}
