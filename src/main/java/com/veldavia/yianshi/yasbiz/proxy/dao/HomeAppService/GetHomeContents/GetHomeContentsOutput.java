package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeContents;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.ArrayList;

public class GetHomeContentsOutput extends BaseModelDto {
    private ArrayList<GetHomeContentsImageDto> images = null;
    private String[] homeTexts = null;

    public ArrayList<GetHomeContentsImageDto> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<GetHomeContentsImageDto> value) {
        this.images = value;
    }

    public String[] getHomeTexts() {
        return this.homeTexts;
    }

    public void setHomeTexts(String[] value) {
        this.homeTexts = value;
    }

    @Override
    public String getData(String fieldName) {
        // Fields are matched with contains, not equality. Any field name containing "images" is
        // handled here, before the base class is tried.
        if (fieldName.contains("images")) {
            return safeGetDtoData(this.images, fieldName);
        }
        // homeTexts is a plain array, while images is a list of DTOs. Both are resolved through
        // safeGetDtoData.
        if (fieldName.contains("homeTexts")) {
            return safeGetDtoData(this.homeTexts, fieldName);
        }
        return super.getData(fieldName);
    }
}
