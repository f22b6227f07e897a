package com.veldavia.yianshi.utilViews.SlidingTabs;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * SlidingTabLayout 使用的页面适配器: 除标题外, 每页还有一个图标字符串和一个新消息标记
 */
public abstract class PagerBaseAdapter extends FragmentPagerAdapter {

    public PagerBaseAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 标签上的图标字符 (图标字体), 没有时返回 ""
     */
    public abstract CharSequence getPageImageString(int position);

    /**
     * 该标签是否显示新消息标记
     */
    public abstract boolean hasMessageNotifi(int position);
}
