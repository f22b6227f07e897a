/*
 * Carries the user name and password of the IM account to repair; both fields start null, and this
 * class has setters but no getters for them.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.RepairHxUserInfo;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * Input class for RepairHxUserInfo: the IM account to repair.
 */
public class RepairHxUserInfoInput extends BaseModelDto {
    private String userName = null;
    private String password = null;

    public void setUserName(String value) {
        userName = value;
    }

    public void setPassword(String value) {
        password = value;
    }
}
