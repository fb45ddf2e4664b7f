/*
 * String request that sends the caller's params as one flat JSON object, with the caller's headers
 * and a JSON content type.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonBodyRequest extends StringRequest {

    final ApiClient apiClient;
    final Map headers;
    final HashMap params;

    JsonBodyRequest(ApiClient client, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map headers, HashMap params)
    {
        super(method, url, listener, errorListener);
        this.apiClient = client;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public byte[] getBody()
        throws AuthFailureError
    {
        // Rebuilt on each call from params, for example a map of a=1 and b=2 becomes
        // {"a":"1","b":"2"} in some key order; an empty map sends {}.
        JSONObject jsonobject = new JSONObject();
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            try
            {
                jsonobject.put(key, params.get(key));
            }
            catch (JSONException jsonexception)
            {
                // A key whose put fails is printed and left out instead of aborting the whole
                // body.
                jsonexception.printStackTrace();
            }
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // declared content type.
        return jsonobject.toString().getBytes();
    }

    @Override
    public String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders()
        throws AuthFailureError
    {
        return headers;
    }
}
