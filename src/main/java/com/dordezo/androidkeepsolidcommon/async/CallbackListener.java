/*
 * Wraps an ImageLoader listener for ApiClient.loadImage, forwarding errors unchanged and successes
 * only when a bitmap is present.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CallbackListener implements ImageLoader.ImageListener {

    final ApiClient apiClient;
    final ImageLoader.ImageListener callback;

    CallbackListener(ApiClient client, ImageLoader.ImageListener listener)
    {
        this.apiClient = client;
        callback = listener;
    }

    final void deliverError(VolleyError error)
    {
        callback.onErrorResponse(error);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate)
    {
        // ImageLoader can report a container without a bitmap, such as the immediate call made
        // before a network load finishes; such calls are dropped.
        if (container.getBitmap() != null)
            callback.onResponse(container, isImmediate);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        deliverError(error);
    }
}
