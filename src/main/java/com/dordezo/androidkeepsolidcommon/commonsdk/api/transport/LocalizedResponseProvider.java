package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

public interface LocalizedResponseProvider {

    KSResponse getLocalizedResponse(KSResponse response);
}
