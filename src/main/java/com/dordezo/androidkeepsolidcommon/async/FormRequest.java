/*
 * String request whose params Volley sends form-encoded in the body and whose headers are the
 * caller's map.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormRequest extends StringRequest {

    final ApiClient apiClient;
    final Map headers;
    final HashMap params;

    FormRequest(ApiClient client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params, Map headers)
    {
        super(method, url, listener, errorListener);
        this.apiClient = client;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders()
        throws AuthFailureError
    {
        return headers;
    }

    /**
     * Volley's default getBody URL-encodes this map as the body, so params reach the server only
     * with methods that carry a body, such as POST.
     */
    @Override
    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        return params;
    }
}
