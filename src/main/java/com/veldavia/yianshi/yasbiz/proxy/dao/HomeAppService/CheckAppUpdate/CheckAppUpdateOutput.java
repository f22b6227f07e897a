/*
 * Holds the update-check answer that CheckAppUpdateApiProxy parses from the server reply, and
 * serves its values by key through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.CheckAppUpdate;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class CheckAppUpdateOutput extends BaseModelDto {
    /**
     * Because Gson builds this class through its no-argument constructor, these defaults of false
     * and empty strings stay in place for any key the reply omits.
     */
    private Boolean hasUpdate = false;
    private Boolean updateRequired = false;
    private String serviceVersion = "";
    private String newAppVersion = "";
    private String newAppDownloadUrl = "";

    public Boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(Boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public Boolean getUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(Boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public String getNewAppDownloadUrl() {
        return newAppDownloadUrl;
    }

    public void setNewAppDownloadUrl(String newAppDownloadUrl) {
        this.newAppDownloadUrl = newAppDownloadUrl;
    }

    @Override
    public String getData(String varStr) {

        // Keys are tested with contains in field order and the first hit returns. For example,
        // newAppDownloadUrl matches only the last check because no earlier key is a substring of
        // it.
        if ( varStr.contains("hasUpdate")) {
            return super.safeGetDtoData(hasUpdate, varStr);
        }

        if (varStr.contains("updateRequired")) {
            return super.safeGetDtoData(updateRequired, varStr);
        }

        if (varStr.contains("serviceVersion")) {
            return super.safeGetDtoData(serviceVersion, varStr);
        }

        if (varStr.contains("newAppVersion")) {
            return super.safeGetDtoData(newAppVersion, varStr);
        }

        if (varStr.contains("newAppDownloadUrl")) {
            return super.safeGetDtoData(newAppDownloadUrl, varStr);
        }

        // Unrecognized keys are delegated to BaseModelDto.getData.
        return super.getData(varStr);
    }

}
