/*
 * Implements KSRequestBuilder by turning each build method into a KSDefaultRequest with a fixed
 * endpoint type, or into a KSDefaultImageRequest for images. The constructor and setters write the
 * static application id, secret and version held by KSDefaultRequest. Because these are read when
 * parameters and headers are produced, creating a builder changes them for requests built earlier
 * as well as later, whichever builder made them.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;

import java.util.HashMap;

public class KSDefaultRequestBuilder implements KSRequestBuilder {

    /**
     * Each argument goes straight to a static setter, so a second builder's values replace the
     * first's for all requests.
     */
    public KSDefaultRequestBuilder(String appID, String appSecret, String appVersion) {
        this.setApplicationID(appID);
        this.setApplicationSecret(appSecret);
        this.setApplicationVersion(appVersion);
    }

    /**
     * API action requests use the session and carry the action as a parameter; the params overload
     * adds caller values after it.
     */
    @Override
    public KSRequest buildAPIRequest(String action) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeServiceAPI, action);
    }

    @Override
    public KSRequest buildAPIRequest(String action, HashMap<String, String> params) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeServiceAPI,
                action, params);
    }

    /**
     * Auth requests differ from API requests only in endpoint type; KSAuthDataSource builds its
     * session request through these.
     */
    @Override
    public KSRequest buildAuthRequest(String action) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeDordeZoAuth,
                action);
    }

    @Override
    public KSRequest buildAuthRequest(String action, HashMap<String, String> params) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeDordeZoAuth,
                action, params);
    }

    @Override
    public KSRequest buildBvpnCustomRequest(String action) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.BVPNURequestEndpointTypeAPI,
                action);
    }

    /**
     * Custom requests go to the given URL without the session, the common parameters or a
     * signature. Their method stays null, unless one is given, until getRequestMethod defaults it
     * to PUT.
     */
    @Override
    public KSRequest buildCustomRequest(String url) {
        return new KSDefaultRequest(url);
    }

    @Override
    public KSRequest buildCustomRequest(String url, HashMap<String, String> params) {
        return new KSDefaultRequest(url, params);
    }

    @Override
    public KSRequest buildCustomRequest(String url, HashMap<String, String> params, KSRequest.METHOD method) {
        return new KSDefaultRequest(url, params, method);
    }

    @Override
    public KSRequest buildCustomRequest(String customUrl, HashMap<String, String> params, HashMap<String, String> headers, KSRequest.METHOD method) {
        return new KSDefaultRequest(customUrl, params, headers, method);
    }

    @Override
    public KSRequest buildDordeZoAPIRequest(String action) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeDordeZoAPI,
                action);
    }

    @Override
    public KSRequest buildDordeZoAPIRequest(String action, HashMap<String, String> params) {
        return new KSDefaultRequest(KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeDordeZoAPI,
                action, params);
    }

    @Override
    public KSImageRequest buildImageRequest(String urlString) {
        return new KSDefaultImageRequest(urlString);
    }

    @Override
    public KSImageRequest buildImageRequest(String urlString, int width, int height) {
        return new KSDefaultImageRequest(urlString, width, height);
    }

    /**
     * Accepts either an all-digit id or a dotted one whose last part becomes the id, with the rest
     * becoming the service prefix.
     */
    @Override
    public void setApplicationID(String apID) {
        KSDefaultRequest.setApplicationID(apID);
    }

    @Override
    public void setApplicationSecret(String applicationSecret) {
        KSDefaultRequest.setApplicationSecret(applicationSecret);
    }

    public void setApplicationVersion(String applicationVersion) {
        KSDefaultRequest.setApplicationVersion(applicationVersion);
    }
}
