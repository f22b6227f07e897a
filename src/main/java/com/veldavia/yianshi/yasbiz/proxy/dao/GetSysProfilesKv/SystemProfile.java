/*
 * Holds one system setting as a name/value pair; both fields start null and this class has no
 * setters, only getters.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.GetSysProfilesKv;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One system setting as a name/value pair.
 */
public class SystemProfile extends BaseModelDto {
    private String paraName = null;
    private String paraValue = null;

    public String getParaName() {
        return paraName;
    }

    public String getParaValue() {
        return paraValue;
    }
}
