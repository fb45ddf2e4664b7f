/*
 * Runs a wrapped Callable on the executor thread and routes its outcome to a ResponseCallback
 * through CallbackExecutor, which delivers on the main thread.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

import java.util.concurrent.Callable;

class CallbackCallable implements Callable {

    final CallbackExecutor callbackExecutor;
    final Callable callable;
    final ResponseCallback callback;

    CallbackCallable(CallbackExecutor executor, Callable callable, ResponseCallback callback)
    {
        this.callbackExecutor = executor;
        this.callable = callable;
        this.callback = callback;
    }

    @Override
    public Object call()
        throws Exception
    {
        Object result;
        try
        {
            // Only KSException becomes onException; any other exception propagates out of call()
            // into the Future and the callback is not notified.
            result = callable.call();
            callbackExecutor.notifySuccess(result, callback);
        }
        catch (KSException ksexception)
        {
            callbackExecutor.notifyError(ksexception, callback);
            // The Future sees null after a KSException.
            return null;
        }
        return result;
    }
}
