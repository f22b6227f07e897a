/*
 * Builds a scrollable row of tabs for a ViewPager and keeps it in step with the pager.
 * setCustomTabView and setDistributeEvenly must come before setViewPager, because populateTabStrip
 * reads them while inflating one tab per adapter page. An internal page listener moves the
 * indicator and the title colours on each selection and forwards every event to the optional
 * outside listener. TabStrip draws the indicator under its child at selectedPosition, and
 * updateNotify re-reads the adapter's notification flags on demand.
 */
package com.veldavia.yianshi.utilViews.SlidingTabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 滑动tab: 每页一个 tab (自定义布局: 标题, 图标字符, 消息提示点), 选中的 tab 下方画指示条.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The custom tab layout and its view ids, supplied through setCustomTabView before
     * setViewPager.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabViewImageTextViewId;
    private int tabViewNotifyImageViewId;
    private boolean distributeEvenly;
    /**
     * Indicator colours cycle by tab position; the default holds a single colour.
     */
    private int[] indicatorColors = {0xFF1E88E5};
    /**
     * A value of 0 means no colour is configured, and updateTitleColors then leaves that title's
     * colour alone.
     */
    private int titleNormalColorResId;
    private int titleSelectedColorResId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final InternalViewPagerListener internalListener = new InternalViewPagerListener();
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs are narrower, which
        // the equal weights of distributeEvenly rely on.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId, int imageTextViewId, int notifyImageViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewImageTextViewId = imageTextViewId;
        tabViewNotifyImageViewId = notifyImageViewId;
    }

    /**
     * At least one colour is needed, since onDraw picks one by position modulo the array length;
     * with two colours, tab 3 uses colours[1]. The change shows at the next draw.
     */
    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * Read only while tabs are built, so later changes do not affect existing tabs.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setTitleNormalColorResId(int colorResId) {
        titleNormalColorResId = colorResId;
    }

    public void setTitleSelectedColorResId(int colorResId) {
        titleSelectedColorResId = colorResId;
    }

    /**
     * Only the internal listener is registered on the pager; this one receives the events it
     * forwards.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Old tabs are cleared and the previous pager is detached first, so switching pagers leaves no
     * stale tabs or listener. Passing null leaves an empty strip.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    /** 重新读取 adapter.hasMessageNotifi(i), 显示或隐藏每个 tab 的提示点 */
    public void updateNotify() {
        // Only adapters that extend PagerBaseAdapter carry notification flags; any other adapter
        // is ignored.
        if (viewPager == null || !(viewPager.getAdapter() instanceof PagerBaseAdapter)) {
            return;
        }
        PagerBaseAdapter adapter = (PagerBaseAdapter) viewPager.getAdapter();
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Child i is the tab for page i, because populateTabStrip adds one child per page in
            // order.
            View notify = tabStrip.getChildAt(i).findViewById(tabViewNotifyImageViewId);
            if (notify != null) {
                notify.setVisibility(adapter.hasMessageNotifi(i) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating with the strip as parent but not attaching creates LinearLayout params,
            // which the weight change below casts to.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView title = (TextView) tabView.findViewById(tabViewTextViewId);
            title.setText(adapter.getPageTitle(i));
            TextView image = (TextView) tabView.findViewById(tabViewImageTextViewId);
            // The icon text is set only when the layout has that view and the adapter supplies
            // icons.
            if (image != null && adapter instanceof PagerBaseAdapter) {
                image.setText(((PagerBaseAdapter) adapter).getPageImageString(i));
            }
            if (distributeEvenly) {
                // Width 0 with weight 1 splits the strip's width equally among all tabs.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // Copied into a final local so each click handler keeps its own page index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // The initial state mirrors the pager's current page, since no selection event fires for a
        // page that is already showing.
        tabStrip.selectedPosition = viewPager.getCurrentItem();
        tabStrip.invalidate();
        updateTitleColors(viewPager.getCurrentItem());
        updateNotify();
    }

    private void updateTitleColors(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView title = (TextView) tabStrip.getChildAt(i).findViewById(tabViewTextViewId);
            // Only the selected tab gets the selected colour, and every other tab gets the normal
            // one.
            int resId = i == selected ? titleSelectedColorResId : titleNormalColorResId;
            if (title != null && resId != 0) {
                title.setTextColor(ContextCompat.getColor(getContext(), resId));
            }
        }
    }

    /**
     * Registered on the pager by setViewPager; it updates the tabs on selection and passes all
     * three events through.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator jumps on selection and does not follow the scroll offset.
            tabStrip.selectedPosition = position;
            tabStrip.invalidate();
            updateTitleColors(position);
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

    /** tab 的容器, 在选中的 tab 下方画指示条 */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so drawing must be enabled for the indicator
            // to appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt returns null for a position that has no tab, such as before any tabs
            // exist, and nothing is drawn then.
            View selected = getChildAt(selectedPosition);
            if (selected != null) {
                paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
                // The thickness is 3 dp in pixels, for example 6 px at density 2.0, drawn along
                // the strip's bottom edge under the selected tab.
                int thickness = (int) (3 * getResources().getDisplayMetrics().density);
                canvas.drawRect(selected.getLeft(), getHeight() - thickness, selected.getRight(), getHeight(), paint);
            }
        }
    }
}
