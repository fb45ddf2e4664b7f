/*
 * Receives the Volley error for a request sent by ApiClient.sendRequest and either reports it to
 * the caller or resends the same request once on a rotated URL. onErrorResponse moves the work to
 * a new thread, where handleError checks shouldRotate, resolves which service the failed URL
 * belongs to, and asks UrlRotator for new URLs when the current ones have not changed. The resend
 * passes shouldRotate as false, so a second failure goes straight to the caller.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities.UrlType;
import com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni.UrlRotator;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

class RetryErrorListener implements Response.ErrorListener {

    final ApiClient apiClient;
    final String tag;
    final Response.ErrorListener errorListener;
    final boolean shouldRotate;
    final String preparedUrl;
    final int method;
    final HashMap params;
    final Map headers;
    final ApiClient.RequestBodyMode bodyMode;
    final Response.Listener responseListener;

    RetryErrorListener(ApiClient client, String tag, Response.ErrorListener listener, boolean shouldRotate, String preparedUrl, int method, HashMap params,
					   Map headers, ApiClient.RequestBodyMode mode, Response.Listener successListener)
    {
        this.apiClient = client;
        this.tag = tag;
        errorListener = listener;
        this.shouldRotate = shouldRotate;
        this.preparedUrl = preparedUrl;
        this.method = method;
        this.params = params;
        this.headers = headers;
        bodyMode = mode;
        responseListener = successListener;
    }

    // Retries once with a rotated URL before reporting the error.
    final void handleError(VolleyError error)
    {
        Log.v(ApiClient.TAG, "onErrorResponse " + error.getMessage());
        // With rotation off the error goes to the caller right away.
        if (!shouldRotate) {
            Log.v(ApiClient.TAG, "return error " + error.getMessage());
            errorListener.onErrorResponse(error);
            return;
        }
        String newUrl;
        Log.v(ApiClient.TAG, "try URL rotator");
        try
        {
            Log.v(ApiClient.TAG, "prepared URL " + preparedUrl);
            UrlType urltype = apiClient.resolveUrlType(preparedUrl);
            Log.v(ApiClient.TAG, "urlRotatorType " + urltype);
            // A URL that belongs to no known service cannot be rotated and falls through to the
            // error report.
            if (urltype != UrlType.UNRESOLVED)
            {
                boolean rotated;
                try
                {
                    // prepareUrl rebuilds the URL from the rotator's current base for this
                    // service; if that already differs from the URL that failed, the rotator has
                    // moved since the send and no new lookup is needed.
                    newUrl = apiClient.prepareUrl(preparedUrl);
                }
                catch (KSException ksexception)
                {
                    ksexception.printStackTrace();
                    // An empty string differs from preparedUrl, so this case also counts as
                    // rotated; the resend then calls buildUrlForType, and a KSException there
                    // falls through to the error report.
                    newUrl = "";
                }
                if (!newUrl.equals(preparedUrl))
                {
                    rotated = true;
                    Log.v(ApiClient.TAG, "Rotator already generated new URL, we will use it");
                } else
                {
                    // Only when the URL is unchanged does the rotator look for new URLs, using the
                    // context ApiClient.init stored.
                    rotated = UrlRotator.findAvailibleURLs(apiClient.context);
                }
                Log.v(ApiClient.TAG, "isRotated " + rotated);
                if (rotated)
                {
                    try
                    {
                        // Resends with the caller's own listeners and shouldRotate false, so the
                        // resent request's outcome reaches the caller and no further rotation
                        // happens.
                        apiClient.sendRequest(method, apiClient.buildUrlForType(urltype), tag, params, headers, bodyMode, responseListener, errorListener, false);
                        return;
                    }
                    catch (KSException ksexception1)
                    {
                        ksexception1.printStackTrace();
                    }
                }
            }
        }
        catch (InterruptedException interruptedexception)
        {
            // An interrupted rotator lookup ends the attempt and the original error is reported.
            interruptedexception.printStackTrace();
        }
        Log.v(ApiClient.TAG, "return error " + error.getMessage());
        errorListener.onErrorResponse(error);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Handled on a new thread so that the rotator lookup and resend do not run on the thread
        // Volley delivers on.
        Log.v(ApiClient.TAG, "onErrorResponse " + tag + "  " + error.toString() + "  " + error.getMessage());
        (new Thread(new ErrorRunnable(this, error))).start();
    }
}
