package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

import java.util.HashMap;

public interface KSRequestBuilder {

    KSRequest buildAPIRequest(String action);

    KSRequest buildAPIRequest(String action, HashMap<String, String> params);

    KSRequest buildAuthRequest(String action);

    KSRequest buildAuthRequest(String action, HashMap<String, String> params);

    KSRequest buildBvpnCustomRequest(String action);

    KSRequest buildCustomRequest(String url);

    KSRequest buildCustomRequest(String url, HashMap<String, String> params);

    KSRequest buildCustomRequest(String url, HashMap<String, String> params, KSRequest.METHOD method);

    KSRequest buildCustomRequest(String customUrl, HashMap<String, String> params, HashMap<String, String> headers, KSRequest.METHOD method);

    KSRequest buildDordeZoAPIRequest(String action);

    KSRequest buildDordeZoAPIRequest(String action, HashMap<String, String> params);

    KSImageRequest buildImageRequest(String urlString);

    KSImageRequest buildImageRequest(String urlString, int width, int height);

    void setApplicationID(String apID);

    void setApplicationSecret(String applicationSecret);
}
