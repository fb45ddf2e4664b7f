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

    FormRequest(ApiClient client, int i, String s, Response.Listener listener, Response.ErrorListener errorListener, HashMap hashmap, Map map)
    {
        super(i, s, listener, errorListener);
        this.apiClient = client;
        params = hashmap;
        headers = map;
    }

    @Override
    public Map<String, String> getHeaders()
        throws AuthFailureError
    {
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        return params;
    }
}
