package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

import android.content.Context;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSAuthDelegate;

public interface KSTransport {

    void cancelAllRequests();

    void cleanSession();

    Context getContext();

    KSException getLocalizedException(int keSystemErrorCode);

    KSRequestBuilder getRequestBuilder();

    String getSession();

    KSImageResponse sendImageRequest(KSImageRequest request) throws KSException;

    KSResponse sendRequest(KSRequest request) throws KSException;

    void setAuthDelegate(KSAuthDelegate delegate);

    void setLocalizedResponseProvider(LocalizedResponseProvider provider);

    void setRequestBuilder(KSRequestBuilder builder);
}
