/*
 * Request with no fields of its own; getData only defers to BaseModelDto's lookup.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserContacts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetUserContactsInput extends BaseModelDto {

    @Override
    public String getData(String key) {
        return super.getData(key);
    }

}
