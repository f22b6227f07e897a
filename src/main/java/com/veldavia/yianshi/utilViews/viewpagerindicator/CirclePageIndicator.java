/*
 * Draws one dot per ViewPager page and fills the dot of the current page in dark gray.
 * setViewPager must be called first: it stores the pager, takes the current page and subscribes to
 * page changes and adapter data changes. Each of those events calls invalidate, and onDraw then
 * reads the page count from the adapter.
 */
package com.veldavia.yianshi.utilViews.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器: 每页一个圆点, 当前页实心.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Stays null until setViewPager runs; onDraw draws nothing while it is null.
     */
    private ViewPager viewPager;
    /**
     * Index of the page drawn dark; set from the pager at binding and then from onPageSelected.
     */
    private int currentPage;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager must already have an adapter, because its data set observer is registered
        // right after this.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        // 页数变化时重画
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dot radius is a quarter of the view height, so each dot is half as tall as the view.
        float radius = getHeight() / 4f;
        // Centres are 4r apart, so neighbouring dots have a 2r gap and the row is (4·count−2)·r
        // wide; this is the first centre, with the row centred. Example: height 40 gives r=10;
        // with count 3 and width 200 the row is 100 wide, and the centres are 60, 100 and 140.
        float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        // When count is 0 the loop does nothing and no dots are drawn.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the page being selected moves the dark dot; scroll offsets are ignored, so the dot
        // jumps instead of sliding.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
