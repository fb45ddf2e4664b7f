package com.dordezo.androidkeepsolidcommon.async;

class ResponseRunnable implements Runnable {

    final ResponseListener responseListener;
    final String response;

    ResponseRunnable(ResponseListener responselistener, String s)
    {
        this.responseListener = responselistener;
        response = s;
    }

    @Override
    public void run()
    {
        responseListener.listener.onResponse(response);
    }
}
