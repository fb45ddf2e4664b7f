/*
 * Loads bitmaps through the transport. Each public load builds an image request, optionally with a
 * target width and height, and passes it to fetchBitmap, which treats a response without a bitmap
 * as a failure. The async variants wrap the same calls in LoadImageCallable or
 * LoadScaledImageCallable and submit them with the callback to a CallbackExecutor.
 */
package com.dordezo.androidkeepsolidcommon.services;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSImageLoader;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImageLoader implements KSImageLoader {
    private static final String TAG = "q";

    private KSTransport transport;
    private final KSRequestBuilder requestBuilder;
    private com.dordezo.androidkeepsolidcommon.async.CallbackExecutor executor;

    public ImageLoader(KSTransport transport) {
        this.transport = transport;
        this.requestBuilder = transport.getRequestBuilder();
        // A cached pool creates threads as needed and reuses idle ones, so image loads can run
        // concurrently instead of waiting in a single queue.
        ExecutorService executorService = Executors.newCachedThreadPool();
        this.executor = new com.dordezo.androidkeepsolidcommon.async.CallbackExecutor(executorService);
    }

    @Override
    public Bitmap loadImage(String iconUrl) throws KSException {
        Log.v(TAG, "loadImage " + iconUrl);
        // An empty or null URL fails with localized exception 502 before any request is built.
        if (TextUtils.isEmpty(iconUrl)) {
            Log.e(TAG, "icon must be not null!");
            throw transport.getLocalizedException(502);
        }

        KSImageRequest request = requestBuilder.buildImageRequest(iconUrl);

        return fetchBitmap(request);
    }

    @Override
    public Bitmap loadImage(String path, int width, int height) throws KSException {
        Log.v(TAG, "loadImage " + path);

        if (TextUtils.isEmpty(path)) {
            throw transport.getLocalizedException(502);
        }

        // Width and height go to the request builder as given. How zero or negative sizes are
        // handled depends on buildImageRequest.
        KSImageRequest request = requestBuilder.buildImageRequest(path, width, height);

        return fetchBitmap(request);
    }

    @Override
    public Future<Bitmap> loadImageAsync(String path, int width, int height, ResponseCallback<Bitmap> callback) {
        return executor.submit(new LoadScaledImageCallable(this, path, width, height), callback);
    }

    @Override
    public Future<Bitmap> loadImageAsync(String path, ResponseCallback<Bitmap> callback) {
        return executor.submit(new LoadImageCallable(this, path), callback);
    }

    /**
     * Both loadImage overloads end here. A response whose getBitmap is null becomes localized
     * exception 1000, so callers never get a null Bitmap back.
     */
    private Bitmap fetchBitmap(KSImageRequest request) throws KSException {
        KSImageResponse response = transport.sendImageRequest(request);
        if (response.getBitmap() == null) {
            throw transport.getLocalizedException(1000);
        }
        return response.getBitmap();
    }
}
