/*
 * Completes one string request for the thread blocked in sendRequest. A successful HTTP result is
 * parsed by prepareServerResponse, any failure is localized, and the result is stored before the
 * semaphore is released.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

import java.util.concurrent.Semaphore;

class ServerResponseWaiter extends KSDefaultRequestTransport.StringResponseHandler {

    final KSDefaultRequestTransport transport;
    final KSDefaultRequest request;
    final Semaphore semaphore;

    ServerResponseWaiter(KSDefaultRequestTransport transport, KSDefaultRequest request, Semaphore semaphore) {
        transport.super();
        this.transport = transport;
        this.request = request;
        this.semaphore = semaphore;
    }

    @Override
    public void onResponseReceived() {
        Log.v(KSDefaultRequestTransport.LOG_TAG, "onResponseReceived");
        KSResponse response;
        if (this.isSuccessful()) {
            response = transport.prepareServerResponse(request, this.getResponse());
        } else {
            response = this.getResponse();
        }

        // Checked again because prepareServerResponse can turn a 200 into an error code such as
        // 1000 or 2500, which also needs localization.
        if (!response.isResultSuccessful()) {
            response = transport.localizeRequestError(response);
        }

        this.setResponse(response);
        semaphore.release();
    }
}
