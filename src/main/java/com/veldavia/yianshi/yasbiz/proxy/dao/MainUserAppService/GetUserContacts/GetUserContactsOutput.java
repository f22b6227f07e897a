package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUserContacts;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Output class for GetUserContacts.
 */
public class GetUserContactsOutput extends BaseModelDto {
}
