/*
 * Runs Callables on a supplied ExecutorService and reports each result or KSException to a
 * ResponseCallback on the main thread. submit wraps the work in CallbackCallable, which calls
 * notifySuccess or notifyError, and those wrap the callback in a SuccessNotifier or
 * ExceptionNotifier for runOnMainThread.
 */
package com.dordezo.androidkeepsolidcommon.async;

import android.os.Handler;
import android.os.Looper;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class CallbackExecutor
{

    public CallbackExecutor(ExecutorService executorService)
    {
        this.executorService = executorService;
    }

    <T> void notifyError(KSException ksexception, ResponseCallback<T> responseCallback)
    {
        // With a null callback the work still runs but nobody is told its outcome.
        if (responseCallback != null)
            runOnMainThread(new ExceptionNotifier(this, responseCallback, ksexception));
    }

    <T> void notifySuccess(T result, ResponseCallback<T> responseCallback)
    {
        if (responseCallback != null)
            runOnMainThread(new SuccessNotifier(this, responseCallback, result));
    }

    private void runOnMainThread(Runnable runnable)
    {
        // Already on the main thread the notifier runs inline; from any other thread it is queued
        // on the main looper.
        if (Thread.currentThread() != mainThread)
            mainHandler.post(runnable);
        else
            runnable.run();
    }

    public <T> Future<T> submit(Callable<T> callable, ResponseCallback<T> responseCallback)	{
        return executorService.submit(new CallbackCallable(this, callable, responseCallback));
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Thread mainThread;
    private ExecutorService executorService;

    static
    {
        mainThread = Looper.getMainLooper().getThread();
    }
}
