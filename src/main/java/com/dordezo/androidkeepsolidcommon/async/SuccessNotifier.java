/*
 * Carries a result to ResponseCallback.onSuccess; CallbackExecutor runs it on the main thread,
 * posting it there when notifySuccess is called from another thread.
 */
package com.dordezo.androidkeepsolidcommon.async;

class SuccessNotifier implements Runnable {

    final CallbackExecutor callbackExecutor;
    final ResponseCallback callback;
    final Object result;

    SuccessNotifier(CallbackExecutor executor, ResponseCallback responsecallback, Object result)
    {
        this.callbackExecutor = executor;
        callback = responsecallback;
        this.result = result;
    }

    @Override
    public void run()
    {
        callback.onSuccess(result);
    }
}
