/*
 * Describes the client's OS, OS version and app version for the update check, and exposes those
 * values by key through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CheckAppUpdateInput extends BaseModelDto {
    /**
     * Fields start as empty strings and false, so getters return non-null values until a setter
     * stores null.
     */
    private String mobileOS = "";
    private String mobileVersion = "";
    private String appVersion = "";
    private Boolean isAndroid = false;
    private Boolean isIOS = false;

    public String getMobileOS() {
        return mobileOS;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Boolean getIsAndroid() {
        return isAndroid;
    }

    public void setIsAndroid(Boolean android) {
        isAndroid = android;
    }

    public Boolean getIsIOS() {
        return isIOS;
    }

    public void setIsIOS(Boolean IOS) {
        isIOS = IOS;
    }

    @Override
    public String getData(String varStr) {

        // Keys are matched with contains in this order, so the first key found anywhere in varStr
        // wins. For example, a varStr containing appVersion reaches the third check and returns
        // safeGetDtoData(appVersion, varStr). A null varStr throws NullPointerException here.
        if ( varStr.contains("mobileOS")) {
            return super.safeGetDtoData(mobileOS, varStr);
        }

        if (varStr.contains("mobileVersion")) {
            return super.safeGetDtoData(mobileVersion, varStr);
        }

        if (varStr.contains("appVersion")) {
            return super.safeGetDtoData(appVersion, varStr);
        }

        if (varStr.contains("isAndroid")) {
            return super.safeGetDtoData(isAndroid, varStr);
        }

        if (varStr.contains("isIOS")) {
            return super.safeGetDtoData(isIOS, varStr);
        }

        // Keys not handled above fall through to BaseModelDto's lookup.
        return super.getData(varStr);
    }

}
