/*
 * Makes a list layout manager that lays items out horizontally only when the orientation argument
 * equals LinearLayoutManager.HORIZONTAL, and vertically for any other value.
 */
package com.veldavia.yianshi.utilViews.YASLinearLayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的 LinearLayoutManager. 调用方传入屏幕方向(Configuration.orientation, 1 竖屏 / 2 横屏),
 * 只有 HORIZONTAL(0) 按横向排列, 其余都按纵向排列.
 */
public class YASLinearLayoutManager extends LinearLayoutManager {

    public YASLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Because HORIZONTAL is 0, a screen orientation value of 1 or 2 always ends up vertical.
        super(context, orientation == HORIZONTAL ? HORIZONTAL : VERTICAL, reverseLayout);
    }
}
