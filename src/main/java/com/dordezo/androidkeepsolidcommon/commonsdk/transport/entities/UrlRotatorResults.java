/*
 * Holds the auth, API and simplex base URLs from the native lookup and converts them to and from
 * JSON for storage in preferences; isEmptyResults treats one blank field as an unusable set.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRotatorResults {
    private String authUrl;
    private String apiUrl;
    private String simplexUrl;

    public UrlRotatorResults(String authUrl, String apiUrl, String simplexUrl) {
        this.authUrl = authUrl;
        this.apiUrl = apiUrl;
        this.simplexUrl = simplexUrl;
    }

    /**
     * A null object leaves all three fields null, and a missing key also yields null through the
     * optString fallback, so both make isEmptyResults true.
     */
    public UrlRotatorResults(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.authUrl = jsonObject.optString("authUrl", null);
        this.apiUrl = jsonObject.optString("apiUrl", null);
        this.simplexUrl = jsonObject.optString("simplexUrl", null);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getSimplexUrl() {
        return simplexUrl;
    }

    /**
     * UNRESOLVED gets null; a null type throws NullPointerException, as any switch on a null enum
     * does.
     */
    public String getUrlByType(UrlType type) {
        switch (type) {
            case AUTH:
                return authUrl;
            case API:
                return apiUrl;
            case SIMPLEX:
                return simplexUrl;
            default:
                return null;
        }
    }

    public boolean isEmptyResults() {
        return (TextUtils.isEmpty(authUrl) || TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(simplexUrl));
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setSimplexUrl(String simplexUrl) {
        this.simplexUrl = simplexUrl;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // org.json removes a key when put gets null, so a null field is omitted and reads back as
        // null through the JSON constructor.
        object.put("authUrl", authUrl);
        object.put("apiUrl", apiUrl);
        object.put("simplexUrl", simplexUrl);
        return object;
    }

}
