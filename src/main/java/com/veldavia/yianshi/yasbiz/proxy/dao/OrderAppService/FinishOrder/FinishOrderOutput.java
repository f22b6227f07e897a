/*
 * Result type of the finish-order call, declaring no fields of its own, so getData hands every key
 * straight to the BaseModelDto lookup.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.FinishOrder;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class FinishOrderOutput extends BaseModelDto {

    /**
     * 异常安全并且，根据key返回，方便快速的返回一个dto的字段值
     */
    @Override
    public String getData(String key) {

        return super.getData(key);
    }
}
