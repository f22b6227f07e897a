/*
 * Holds three resource ids for one settings entry: an image, a navigation text and an icon
 * background, all set through the constructor.
 */
package com.veldavia.yianshi.yasbiz.settings;

public class SettingContent {
    public int imgResourceId;
    public int navigationTextId;
    public int iconBackgroundRscId;

    public SettingContent(int imgResourceId, int navigationTextId, int iconBackgroundRscId) {
        this.imgResourceId = imgResourceId;
        this.navigationTextId = navigationTextId;
        this.iconBackgroundRscId = iconBackgroundRscId;
    }
}
