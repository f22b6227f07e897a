package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeContents;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One image of the home contents.
 */
public class GetHomeContentsImageDto extends BaseModelDto {
}
