package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

public interface KSImageRequest {

    boolean isValidRequest();

    String getUrl();

    int getMaxWidth();

    int getMaxHeight();
}
