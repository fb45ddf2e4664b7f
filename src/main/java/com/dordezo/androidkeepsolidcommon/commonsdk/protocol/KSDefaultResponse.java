/*
 * A mutable KSResponse holding a numeric result code and a message. Only code 200 counts as
 * success, and the setters let the transport rewrite both after parsing the server body.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;

public class KSDefaultResponse implements KSResponse {

    private int responseCode;
    private String responseMsg;

    public KSDefaultResponse(int code) {
        this(code, null);
    }

    public KSDefaultResponse(Exception e, int code) {
        this.init(e, code);
    }

    public KSDefaultResponse(int code, String message) {
        this.init(code, message);
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getResponseMessage() {
        return this.responseMsg;
    }

    public void init(Exception e, int code) {
        this.responseCode = code;
        // The message is the exception's own message, which may be null.
        this.responseMsg = e.getMessage();
    }

    public void init(int code, String message) {
        this.responseCode = code;
        this.responseMsg = message;
    }

    @Override
    public boolean isResultSuccessful() {
        // Any other code, such as -1, 500, 1000 or 2500, counts as a failure.
        return responseCode == 200;
    }

    @Override
    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    @Override
    public void setResponseMessage(String message) {
        this.responseMsg = message;
    }
}
