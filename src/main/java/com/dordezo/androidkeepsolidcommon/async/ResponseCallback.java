/*
 * Receives either a result or a KSException for one piece of work submitted to CallbackExecutor.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

public interface ResponseCallback<T>
{
    void onSuccess(T result);
    void onException(KSException ksexception);
}
