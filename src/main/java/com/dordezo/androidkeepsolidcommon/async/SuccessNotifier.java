package com.dordezo.androidkeepsolidcommon.async;

class SuccessNotifier implements Runnable {

    final CallbackExecutor callbackExecutor;
    final ResponseCallback callback;
    final Object result;

    SuccessNotifier(CallbackExecutor executor, ResponseCallback responsecallback, Object obj)
    {
        this.callbackExecutor = executor;
        callback = responsecallback;
        result = obj;
    }

    @Override
    public void run()
    {
        callback.onSuccess(result);
    }
}
