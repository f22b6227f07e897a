/*
 * Result of GetUsers: a list of UserDto items that is null until set or parsed. getData resolves
 * any key containing "items" against this list and sends other keys to BaseModelDto.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.MainUserAppService.GetUsers;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class ListResultOutput_UserDto extends BaseModelDto {

    private ArrayList<UserDto> items = null;
    public ArrayList<UserDto> getItems() {
        return items;
    }
    public void setItems(ArrayList<UserDto> items) {
        this.items = items;
    }

    @Override
    public String getData(String key) {
        if (key.contains("items")) { return safeGetDtoData(this.items, key); }
        return super.getData(key);
    }

    public ListResultOutput_UserDto(){}
}
