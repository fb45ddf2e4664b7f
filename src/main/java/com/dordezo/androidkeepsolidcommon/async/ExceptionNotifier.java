/*
 * Carries a KSException to ResponseCallback.onException; CallbackExecutor runs it on the main
 * thread, posting it there when notifyError is called from another thread.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

class ExceptionNotifier implements Runnable {

    final CallbackExecutor callbackExecutor;
    final ResponseCallback callback;
    final KSException exception;

    ExceptionNotifier(CallbackExecutor executor, ResponseCallback responsecallback, KSException ksexception)
    {
        this.callbackExecutor = executor;
        callback = responsecallback;
        exception = ksexception;
    }

    @Override
    public void run()
    {
        callback.onException(exception);
    }
}
