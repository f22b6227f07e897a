/*
 * Empty model that the repair endpoint's reply result is parsed into.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class RepairHxUserOutput extends BaseModelDto{
}
