/*
 * Calls the caller's listener held by a ResponseListener with the response, on whatever thread
 * runs it.
 */
package com.dordezo.androidkeepsolidcommon.async;

class ResponseRunnable implements Runnable {

    final ResponseListener responseListener;
    final String response;

    ResponseRunnable(ResponseListener responselistener, String response)
    {
        this.responseListener = responselistener;
        this.response = response;
    }

    @Override
    public void run()
    {
        responseListener.listener.onResponse(response);
    }
}
