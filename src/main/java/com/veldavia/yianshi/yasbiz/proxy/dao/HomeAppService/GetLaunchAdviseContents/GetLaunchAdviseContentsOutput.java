/*
 * Holds the launch advice flag and its image paths, and exposes both to the BaseModelDto field
 * lookup through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetLaunchAdviseContents;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

public class GetLaunchAdviseContentsOutput extends BaseModelDto {
    /**
     * Starts as false, so the getter returns false until a value is set; the setter accepts null.
     */
    private Boolean showLaunchAdvisePic = false;
    private String[] imagePaths = null;

    public Boolean getShowLaunchAdvisePic() {
        return this.showLaunchAdvisePic;
    }

    public void setShowLaunchAdvisePic(Boolean value) {
        this.showLaunchAdvisePic = value;
    }

    public String[] getImagePaths() {
        return this.imagePaths;
    }

    public void setImagePaths(String[] value) {
        this.imagePaths = value;
    }

    @Override
    public String getData(String fieldName) {
        // Matching is by substring and checked in order, so a name containing both keys resolves
        // to showLaunchAdvisePic; fieldName must be non-null.
        if (fieldName.contains("showLaunchAdvisePic")) {
            return safeGetDtoData(this.showLaunchAdvisePic, fieldName);
        }
        if (fieldName.contains("imagePaths")) {
            return safeGetDtoData(this.imagePaths, fieldName);
        }
        return super.getData(fieldName);
    }
}
