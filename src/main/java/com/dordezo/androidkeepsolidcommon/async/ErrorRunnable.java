/*
 * Runs RetryErrorListener's error handling on whatever thread executes it.
 */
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
        // A null error skips handleError, which reads the error's message, and goes straight to
        // the caller's listener.
        if (error == null)
            retryErrorListener.errorListener.onErrorResponse(error);
        else
            retryErrorListener.handleError(error);
    }
}
