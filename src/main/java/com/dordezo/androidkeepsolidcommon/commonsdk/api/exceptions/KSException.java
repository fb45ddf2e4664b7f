package com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;

/**
 * Error of an SDK call; holds the server (or local) response with its code and message
 */
public class KSException extends Exception {

    private final KSResponse response;

    public KSException(KSResponse response) {
        this.response = response;
    }

    public KSResponse getResponse() {
        return response;
    }

    @Override
    public String getMessage() {
        return response != null ? response.getResponseMessage() : null;
    }
}
