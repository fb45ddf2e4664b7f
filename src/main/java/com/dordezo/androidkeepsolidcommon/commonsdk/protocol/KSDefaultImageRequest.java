/*
 * Describes an image to fetch by URL, with a maximum width and height that are both 0 unless the
 * three-argument constructor sets them.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageRequest;

public class KSDefaultImageRequest implements KSImageRequest {

    private static final int DEFAULT_WIDTH_VALUE = 0;
    private static final int DEFAULT_HEIGHT_VALUE = 0;

    private String url;

    private int maxWidth;

    private int maxHeight;


    public KSDefaultImageRequest(String url) {
        this.url = url;

        maxWidth = DEFAULT_WIDTH_VALUE;
        maxHeight = DEFAULT_HEIGHT_VALUE;
    }

    public KSDefaultImageRequest(String urlString, int width, int height) {
        this(urlString);

        this.maxWidth = width;
        this.maxHeight = height;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length text, so any URL of one or more characters
     * passes. The width and height are not checked.
     */
    @Override
    public boolean isValidRequest() {
        return !TextUtils.isEmpty(url);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getUrl() {
        return url;
    }

}
