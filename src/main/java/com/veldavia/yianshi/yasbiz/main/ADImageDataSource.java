package com.veldavia.yianshi.yasbiz.main;

import com.veldavia.yianshi.yasbiz.proxy.dao.HomeAppService.GetHomeProductAdviseContents.GetHomeProductAdviseContentsImageDto;

/**
 * 首页广告图片的数据: 图片路径, 点击打开的链接和标题
 */
public class ADImageDataSource {
    private String imagePath;
    private String linkUrl;
    private String title;

    public ADImageDataSource(GetHomeProductAdviseContentsImageDto dto) {
        this.imagePath = dto.getImagePath();
        this.linkUrl = dto.getLinkUrl();
        this.title = dto.getTitle();
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }
}
