/*
 * One city entry from the multicity reply, holding a name, two address strings and an id, with
 * getData mapping a path to one of them. The fields have no initializers, so any that are not set
 * stay null.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.Multicity;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class MulticityDto extends BaseModelDto {
    String cityName;
    String serverAddress;
    String eStoreAddress;
    Integer id;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String geteStoreAddress() {
        return eStoreAddress;
    }

    public void seteStoreAddress(String eStoreAddress) {
        this.eStoreAddress = eStoreAddress;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getData(String path) {
        if (path.contains("cityName"))
            return safeGetDtoData(this.cityName, path);
        if (path.contains("serverAddress"))
            return safeGetDtoData(this.serverAddress, path);
        if (path.contains("eStoreAddress"))
            return safeGetDtoData(this.eStoreAddress, path);
        // This is checked last with a plain substring test. Any path not matched earlier that
        // merely contains "id", such as "width", resolves to this field instead of reaching
        // BaseModelDto.
        if (path.contains("id"))
            return safeGetDtoData(this.id, path);
        return super.getData(path);
    }
}
