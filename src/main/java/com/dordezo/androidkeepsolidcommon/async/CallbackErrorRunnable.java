/*
 * Hands a stored Volley error to a CallbackListener, which forwards it to the wrapped image
 * listener on whatever thread runs this.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.VolleyError;

class CallbackErrorRunnable implements Runnable {

    final CallbackListener callbackListener;
    final VolleyError error;

    CallbackErrorRunnable(CallbackListener callbacklistener, VolleyError volleyError)
    {
        this.callbackListener = callbacklistener;
        error = volleyError;
    }

    @Override
    public void run()
    {
        callbackListener.deliverError(error);
    }
}
