package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.VolleyError;

class ErrorRunnable implements Runnable {

    final RetryErrorListener retryErrorListener;
    final VolleyError error;

    ErrorRunnable(RetryErrorListener retryerrorlistener, VolleyError volleyError)
    {
        this.retryErrorListener = retryerrorlistener;
        error = volleyError;
    }

    @Override
    public void run()
    {
        VolleyError result = error;
        if (result == null)
            retryErrorListener.errorListener.onErrorResponse(result);
        else
            retryErrorListener.handleError(result);
    }
}
