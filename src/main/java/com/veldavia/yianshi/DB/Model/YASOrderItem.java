package com.veldavia.yianshi.DB.Model;

import java.io.Serializable;

/**
 * 订单明细, 只作为列表元素的类型使用.
 */
public class YASOrderItem implements Serializable {
}
