package com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents;

import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

/**
 * One home banner image: imagePath is relative to the image URL, linkUrl the page it opens.
 */
public class GetHomeProductAdviseContentsImageDto extends BaseModelDto {
    private String title = null;
    private String imagePath = null;
    private String linkUrl = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String value) {
        imagePath = value;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String value) {
        linkUrl = value;
    }
}
