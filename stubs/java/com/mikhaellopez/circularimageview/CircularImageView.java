/*
 * Stand-in for com.mikhaellopez.circularimageview.CircularImageView in the variant the app calls
 * (setImageUrl with a default image), which no served version has: a Volley NetworkImageView drawn
 * inside a circle.
 */
package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

public class CircularImageView extends NetworkImageView {
    private final Path clip = new Path();
    private boolean urlSet;

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An image set directly (setImageResource...) stays while no URL has been set: layout loads only a set URL. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (urlSet) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        urlSet = true;
        super.setImageUrl(url, imageLoader);
    }

    /** Shows defaultResId until the image of url is loaded, and when url is empty or fails. */
    public void setImageUrl(String url, ImageLoader imageLoader, int defaultResId) {
        setDefaultImageResId(defaultResId);
        setErrorImageResId(defaultResId);
        setImageUrl(url, imageLoader);
    }

    /** reload: drop the request of the same url first, so it is asked again. */
    public void setImageUrl(String url, ImageLoader imageLoader, int defaultResId, boolean reload) {
        if (reload) {
            setImageUrl(null, imageLoader);
        }
        setImageUrl(url, imageLoader, defaultResId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
