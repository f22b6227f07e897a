package com.veldavia.yianshi.yasbiz.proxy.dao.PointAppService.GetPoints;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Points details.
 */
public class PointsDetailDto extends BaseModelDto {
}
