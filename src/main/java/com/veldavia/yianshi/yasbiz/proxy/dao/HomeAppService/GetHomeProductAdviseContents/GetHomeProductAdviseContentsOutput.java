/*
 * Carries the product advice payload, a list of image DTOs, and serves it to the BaseModelDto
 * field lookup through getData.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetHomeProductAdviseContentsOutput extends BaseModelDto {
    private ArrayList<GetHomeProductAdviseContentsImageDto> images = null;

    public ArrayList<GetHomeProductAdviseContentsImageDto> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<GetHomeProductAdviseContentsImageDto> value) {
        this.images = value;
    }

    @Override
    public String getData(String fieldName) {
        // A substring test, so any fieldName containing images is routed here; fieldName must be
        // non-null because contains is called on it.
        if (fieldName.contains("images")) {
            return safeGetDtoData(this.images, fieldName);
        }
        return super.getData(fieldName);
    }
}
