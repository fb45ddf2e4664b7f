package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

public interface KSResponse {

    int getResponseCode();

    String getResponseMessage();

    boolean isResultSuccessful();

    void setResponseCode(int code);

    void setResponseMessage(String message);
}
