/*
 * Logs each successful response with line breaks after commas and around braces, then passes it to
 * the caller's listener on a new thread, so that listener never runs on the thread Volley delivers
 * on.
 */
package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.Response;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

class ResponseListener implements Response.Listener<String> {

    final ApiClient apiClient;
    final Response.Listener listener;
    final String tag;

    ResponseListener(ApiClient client, String tag, Response.Listener responseListener)
    {
        this.apiClient = client;
        this.tag = tag;
        listener = responseListener;
    }

    @Override
    public void onResponse(String response)
    {
        Log.v(ApiClient.TAG, "onResponse " + tag + "  " + response.replace(",", ",\n")
				.replace(", ", ",\n")
				.replace("{", "{\n")
				.replace("}", "\n}"));
		(new Thread(new ResponseRunnable(this, response))).start();
	}
}
