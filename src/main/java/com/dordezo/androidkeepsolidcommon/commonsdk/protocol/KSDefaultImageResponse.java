/*
 * Adds a Bitmap to the default response. Only the status-and-bitmap constructor sets it, passing a
 * null status string to the parent; every other constructor leaves getBitmap returning null.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import android.graphics.Bitmap;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageResponse;

public class KSDefaultImageResponse extends KSDefaultResponse implements KSImageResponse{

    public KSDefaultImageResponse(int status) {
        super(status);
    }

    public KSDefaultImageResponse(int status, String statusString) {
        super(status, statusString);
    }

    public KSDefaultImageResponse(int status, Bitmap bitmap) {
        super(status, null);

        this.bitmap = bitmap;
    }

    public KSDefaultImageResponse(Exception exception, int status) {
        super(exception, status);
    }

    private Bitmap bitmap;

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

}
