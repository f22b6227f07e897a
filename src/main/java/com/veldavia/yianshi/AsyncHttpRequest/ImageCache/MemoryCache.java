/*
 * Keeps decoded bitmaps in a least-recently-used cache keyed by URL, sized in bytes, and serves as
 * Volley's ImageLoader cache. A one-shot cleanCache flag makes the next lookup miss so the loader
 * fetches the image again.
 */
package com.veldavia.yianshi.AsyncHttpRequest.ImageCache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * LruCache for Bitmap
 */

public class MemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private final String TAG = getClass().getSimpleName();
    private boolean cleanCache;
    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Entry cost is bytes per row times rows, so maxSize is a byte budget; for example a row
        // of 400 bytes and a height of 50 costs 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        // The flag forces a single miss and then resets itself. The cached entry stays in place,
        // so the lookup after that hits again.
        if (cleanCache) {
            cleanCache = false;
            return null;
        }
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    public String getTAG() {
        return TAG;
    }

    public boolean isCleanCache() {
        return cleanCache;
    }

    public void setCleanCache(boolean cleanCache) {
        this.cleanCache = cleanCache;
    }
}
