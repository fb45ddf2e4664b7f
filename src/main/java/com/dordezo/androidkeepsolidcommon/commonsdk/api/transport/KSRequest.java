package com.dordezo.androidkeepsolidcommon.commonsdk.api.transport;

public interface KSRequest {

    // Codes of com.android.volley.Request.Method
    enum METHOD {
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3),
        HEAD(4),
        OPTIONS(5),
        TRACE(6),
        PATCH(7);

        private final int value;

        METHOD(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    enum VPNURequestEndpointType {
        VPNURequestEndpointTypeDordeZoAuth,
        VPNURequestEndpointTypeServiceAPI,
        VPNURequestEndpointTypeDordeZoAPI,
        BVPNURequestEndpointTypeAPI,
        VPNURequestEndpointTypeCustom
    }

    METHOD getMethod();

    void setMethod(METHOD method);

    String getTag();

    boolean isUseSession();

    void setUseSession(boolean use);

    boolean isValidRequest();

    String getAction();

    void setAction(String action);

    String getParameterObject(String key);

    void putParameterObject(String key, String value);
}
