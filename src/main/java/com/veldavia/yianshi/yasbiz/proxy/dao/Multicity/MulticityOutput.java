/*
 * Reply payload for the multicity request: a found flag that starts false and a city list that
 * starts null. It has no getData override, so path lookups use BaseModelDto's version.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.Multicity;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class MulticityOutput extends BaseModelDto {
    Boolean isFound = false;
    ArrayList<MulticityDto> cityServerAddresses = null;

    public Boolean getFound() {
        return isFound;
    }

    public void setFound(Boolean found) {
        isFound = found;
    }

    public ArrayList<MulticityDto> getCityServerAddresses() {
        return cityServerAddresses;
    }

    public void setCityServerAddresses(ArrayList<MulticityDto> cityServerAddresses) {
        this.cityServerAddresses = cityServerAddresses;
    }
}
