/*
 * Adapts the single-argument ImageLoader.loadImage call into a Callable so loadImageAsync can run
 * it on the loader's executor, with any KSException propagating out of call.
 */
package com.dordezo.androidkeepsolidcommon.services;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class LoadImageCallable implements Callable<Bitmap> {
    final ImageLoader imageLoader;
    final String url;

    LoadImageCallable(ImageLoader imageLoader, String url) {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public Bitmap call() throws Exception {
        return imageLoader.loadImage(url);
    }
}
