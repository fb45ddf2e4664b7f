package com.dordezo.androidkeepsolidcommon.async;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

import java.util.concurrent.Callable;

class CallbackCallable implements Callable {

    final CallbackExecutor callbackExecutor;
    final Callable callable;
    final ResponseCallback callback;

    CallbackCallable(CallbackExecutor executor, Callable callable1, ResponseCallback responsecallback)
    {
        this.callbackExecutor = executor;
        callable = callable1;
        callback = responsecallback;
    }

    @Override
    public Object call()
        throws Exception
    {
        Object obj;
        try
        {
            obj = callable.call();
            callbackExecutor.notifySuccess(obj, callback);
        }
        catch (KSException ksexception)
        {
            obj = null;
            callbackExecutor.notifyError(ksexception, callback);
            return obj;
        }
        return obj;
    }
}
