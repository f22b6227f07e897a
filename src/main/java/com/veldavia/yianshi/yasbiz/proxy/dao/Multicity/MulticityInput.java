package com.veldavia.yianshi.yasbiz.proxy.dao.Multicity;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for Multicity: no fields, the whole city list is asked for.
 */
public class MulticityInput extends BaseModelDto {
}
