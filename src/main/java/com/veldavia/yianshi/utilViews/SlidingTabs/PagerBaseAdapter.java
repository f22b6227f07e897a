package com.veldavia.yianshi.utilViews.SlidingTabs;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * SlidingTabLayout 使用的 pager adapter: 每个 tab 除标题外还有一个图标字符和一个消息提示点.
 */
public abstract class PagerBaseAdapter extends FragmentPagerAdapter {

    public PagerBaseAdapter(FragmentManager fm) {
        super(fm);
    }

    /** tab 上的图标字符(iconfont) */
    public abstract CharSequence getPageImageString(int position);

    /** tab 上是否显示消息提示点 */
    public abstract boolean hasMessageNotifi(int position);
}
