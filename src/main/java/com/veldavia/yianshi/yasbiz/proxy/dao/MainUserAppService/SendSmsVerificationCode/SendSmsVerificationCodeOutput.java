/*
 * Empty result model for the SMS code reply; getData only calls BaseModelDto's version.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.SendSmsVerificationCode;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class SendSmsVerificationCodeOutput extends BaseModelDto {
    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
