package com.veldavia.yianshi.AsyncHttpRequest.ImageCache;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 图片缓存与 ImageLoader 的单例. 图片请求使用自己的 RequestQueue (init 在 VolleyHelper 构造时调用,
 * 那时共享队列还不可用). 应用只使用内存缓存; DISK 也使用内存缓存.
 */
public class ImageCacheManager {

    public enum CacheType {
        MEMORY, DISK
    }

    private static ImageCacheManager mInstance;

    private ImageLoader mImageLoader;
    private ImageLoader.ImageCache mImageCache;

    public static synchronized ImageCacheManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCacheManager();
        }
        return mInstance;
    }

    /**
     * @param uniqueName 缓存名 (磁盘缓存的目录名, 内存缓存不用)
     * @param cacheSize 缓存大小, 字节
     */
    public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
        mImageCache = new MemoryCache(cacheSize);
        mImageLoader = new ImageLoader(Volley.newRequestQueue(context), mImageCache);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
