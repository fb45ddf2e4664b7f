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
        bitmapCache = new LruCache<>(40);
    }

    @Override
    public Bitmap getBitmap(String s)
    {
        return bitmapCache.get(s);
    }

    @Override
    public void putBitmap(String s, Bitmap bitmap)
    {
        bitmapCache.put(s, bitmap);
    }

    private final LruCache<String, Bitmap> bitmapCache;
}
