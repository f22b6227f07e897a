/*
 * Filter for GetUsers that Gson sends as the POST body. It holds a list of hx user names, which
 * starts null, plus name, nick name and phone number strings, which start empty. getData maps a
 * lookup key to one of these fields by substring match.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsers;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetUsersInput extends BaseModelDto {

    private String[] hxUserNameList = null;
    public String[] getHxUserNameList() {
        return hxUserNameList;
    }
    public void setHxUserNameList(String[] hxUserNameList) {
        this.hxUserNameList = hxUserNameList;
    }

    private String name = "";
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String nickName = "";
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String phoneNumber = "";
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Tests run in order and contains is case-sensitive. "nickName" fails the "name" test because
     * it holds "Name", so it reaches the nickName field. A key such as "nickname" matches "name"
     * first and returns the name field.
     */
    @Override
    public String getData(String key) {
        if (key.contains("hxUserNameList")) { return safeGetDtoData(this.hxUserNameList, key); }
        if (key.contains("name")) { return safeGetDtoData(this.name, key); }
        if (key.contains("nickName")) { return safeGetDtoData(this.nickName, key); }
        if (key.contains("phoneNumber")) { return safeGetDtoData(this.phoneNumber, key); }
        return super.getData(key);
    }

    public GetUsersInput(){}
}
