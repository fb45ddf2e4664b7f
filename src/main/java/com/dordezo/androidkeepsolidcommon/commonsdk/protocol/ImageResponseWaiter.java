/*
 * Bridges an image load callback back to the thread blocked in sendImageRequest. It localizes a
 * failed response through the transport, stores the result and then releases the semaphore that
 * thread is waiting on.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

import java.util.concurrent.Semaphore;

class ImageResponseWaiter extends KSDefaultRequestTransport.ImageResponseHandler {

    final KSDefaultRequestTransport transport;
    final Semaphore semaphore;

    ImageResponseWaiter(KSDefaultRequestTransport transport, Semaphore semaphore) {
        // The qualified super call is needed because the handler is an inner class of the
        // transport.
        transport.super();
        this.transport = transport;
        this.semaphore = semaphore;
    }

    @Override
    public void onResponseReceived() {
        Log.v(KSDefaultRequestTransport.LOG_TAG, "onResponseReceived");
        KSResponse response = this.isSuccessful() ? this.getResponse() : transport.localizeRequestError(this.getResponse());
        this.setResponse(response);
        semaphore.release();
    }
}
