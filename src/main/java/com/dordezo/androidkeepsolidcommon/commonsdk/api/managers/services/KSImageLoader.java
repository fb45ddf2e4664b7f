package com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services;

import android.graphics.Bitmap;

import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

import java.util.concurrent.Future;

/**
 * Loading of images (server flags)
 */
public interface KSImageLoader {

    Bitmap loadImage(String iconUrl) throws KSException;

    Bitmap loadImage(String path, int width, int height) throws KSException;

    Future<Bitmap> loadImageAsync(String path, int width, int height, ResponseCallback<Bitmap> callback);

    Future<Bitmap> loadImageAsync(String path, ResponseCallback<Bitmap> callback);
}
