/*
 * Result model for the reset-password reply; getData only delegates to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.ResetPassword;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class ResetPasswordOutput extends BaseModelDto {
    @Override
    public String getData(String key) {
        return super.getData(key);
    }
}
