package com.veldavia.yianshi.utilViews.SlidingTabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏: 每页一个标签 (自定义布局: 标题, 图标字符, 新消息标记), 选中的标签下画一条指示线
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private int tabViewLayoutId;
    private int tabViewTitleTextViewId;
    private int tabViewImageTextViewId;
    private int tabViewNotifiImageViewId;
    private boolean distributeEvenly;
    private int titleNormalColorResId;
    private int titleSelectedColorResId;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int titleTextViewId, int imageTextViewId, int notifiImageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTitleTextViewId = titleTextViewId;
        tabViewImageTextViewId = imageTextViewId;
        tabViewNotifiImageViewId = notifiImageViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.paint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setTitleNormalColorResId(int colorResId) {
        titleNormalColorResId = colorResId;
    }

    public void setTitleSelectedColorResId(int colorResId) {
        titleSelectedColorResId = colorResId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * 重新读取每个标签的新消息标记
     */
    public void updateNotify() {
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View notifi = tabStrip.getChildAt(i).findViewById(tabViewNotifiImageViewId);
            if (notifi != null && adapter instanceof PagerBaseAdapter) {
                notifi.setVisibility(((PagerBaseAdapter) adapter).hasMessageNotifi(i) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView title = (TextView) tabView.findViewById(tabViewTitleTextViewId);
            title.setText(adapter.getPageTitle(i));
            TextView image = (TextView) tabView.findViewById(tabViewImageTextViewId);
            if (image != null && adapter instanceof PagerBaseAdapter) {
                image.setText(((PagerBaseAdapter) adapter).getPageImageString(i));
            }
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                tabView.setLayoutParams(lp);
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        updateNotify();
        selectTab(viewPager.getCurrentItem(), 0f);
    }

    private void selectTab(int position, float offset) {
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = offset;
        tabStrip.invalidate();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView title = (TextView) tabStrip.getChildAt(i).findViewById(tabViewTitleTextViewId);
            int colorResId = i == position ? titleSelectedColorResId : titleNormalColorResId;
            if (colorResId != 0) {
                title.setTextColor(getResources().getColor(colorResId));
            }
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.selectedPosition = position;
            tabStrip.selectionOffset = positionOffset;
            tabStrip.invalidate();
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position, 0f);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * 标签容器, 在选中标签的下沿画指示线
     */
    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        int selectedPosition;
        float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(0xFF1E88E5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
