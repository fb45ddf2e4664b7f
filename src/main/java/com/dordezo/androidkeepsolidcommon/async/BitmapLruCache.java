/*
 * Keeps decoded bitmaps in memory for the shared ImageLoader, keyed by the string ImageLoader
 * supplies.
 */
package com.dordezo.androidkeepsolidcommon.async;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache
        implements ImageLoader.ImageCache
{

    final RequestManager requestManager;

    BitmapLruCache(RequestManager manager)
    {
        this.requestManager = manager;
        // LruCache counts one unit per entry unless sizeOf is overridden, so this holds at most 40
        // bitmaps whatever their size.
        bitmapCache = new LruCache<>(40);
    }

    @Override
    public Bitmap getBitmap(String url)
    {
        return bitmapCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap)
    {
        bitmapCache.put(url, bitmap);
    }

    private final LruCache<String, Bitmap> bitmapCache;
}
