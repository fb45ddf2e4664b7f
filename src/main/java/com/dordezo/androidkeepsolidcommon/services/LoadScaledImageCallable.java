/*
 * Holds a path plus a target width and height, and passes them to ImageLoader.loadImage(path,
 * width, height) when the executor runs call, so loadImageAsync can schedule scaled loads.
 * Exceptions propagate unchanged.
 */
package com.dordezo.androidkeepsolidcommon.services;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class LoadScaledImageCallable implements Callable<Bitmap> {
    final ImageLoader imageLoader;
    final String url;
    final int width;
    final int height;

    LoadScaledImageCallable(ImageLoader imageLoader, String url, int width, int height) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap call() throws Exception {
        return imageLoader.loadImage(url, width, height);
    }
}
