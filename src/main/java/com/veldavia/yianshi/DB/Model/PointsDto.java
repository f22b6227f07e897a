package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;

/**
 * 积分记录, 只作为列表元素的类型使用.
 */
public class PointsDto implements Serializable {
}
