/*
 * Holds the login, password and session id used to sign in, and persists them as one JSON object
 * in preferences. It also builds the request that obtains a fresh session. getInstance reads the
 * stored object back and saveInstance writes one, both under a single preference key, so only one
 * set of credentials is kept at a time. buildUpdateSessionRequest lets an attached KSAuthDelegate
 * supply the auth action and parameters; without a delegate it falls back to a plain login with
 * the stored login and password.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class KSAuthDataSource {

    private static final String JSON_LOGIN_KEY = "login";
    private static final String JSON_PASSWORD_KEY = "password";
    private static final String JSON_SESSION_KEY = "sessionID";

    private static final String STORED_AUTH_DATA_SOURCE_KEY =
            "STORED_AUTH_DATA_SOURCE_KEY";

    private String login;
    private String password;
    private String sessionID;
    private KSAuthDelegate authDelegate;

    private KSRequestBuilder requestBuilder;

    public KSAuthDataSource(KSRequestBuilder requestBuilder, String login, String password) {
        this.requestBuilder = requestBuilder;
        this.login = login;
        this.password = password;
    }

    /**
     * Restores an instance from a saved object. Login and password are required and throw
     * JSONException when absent, while sessionID is optional and becomes null. The request builder
     * is not saved, so it is taken from the KSDefaultRequestTransport singleton at load time.
     */
    private KSAuthDataSource(JSONObject loadedObject) throws JSONException{
        this.requestBuilder = KSDefaultRequestTransport.getInstance().getRequestBuilder();
        this.login = loadedObject.getString(JSON_LOGIN_KEY);
        this.password = loadedObject.getString(JSON_PASSWORD_KEY);
        this.sessionID = loadedObject.optString(JSON_SESSION_KEY, null);
    }

    /**
     * Returns null, after printing the stack trace, when the stored object cannot be parsed, so
     * callers must check for null before use.
     */
    public static KSAuthDataSource getInstance() {
        KSAuthDataSource instance = null;
        try {
            JSONObject fromPreference = KSPreferencesManager
                    .getInstance().getJSONPreference(STORED_AUTH_DATA_SOURCE_KEY);

            instance = new KSAuthDataSource(fromPreference);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static void saveInstance(KSAuthDataSource authDataSource) {
        try {
            KSPreferencesManager
                    .getInstance().saveJSONPreference(STORED_AUTH_DATA_SOURCE_KEY, authDataSource.toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In org.json, putting a null sessionID removes the key instead of storing null, and loading
     * reads it with optString, so a missing key comes back as null.
     */
    private JSONObject toJSONObject() throws JSONException {
        JSONObject all = new JSONObject();
        all.put(JSON_LOGIN_KEY, this.login);
        all.put(JSON_PASSWORD_KEY, this.password);
        all.put(JSON_SESSION_KEY, this.sessionID);
        return all;
    }

    /**
     * With a delegate, a null answer from it fails with a KSException carrying status 2500.
     * Otherwise the delegate's action and parameter map become an auth-endpoint request.
     */
    public KSRequest buildUpdateSessionRequest() throws KSException {
        KSRequest request;
        if (authDelegate != null) {
            KSAuthDelegate.Response customAuthResponse = authDelegate.resolveCustomAuthorizationWithHandler();
            if (customAuthResponse == null) {
                throw new KSException(new KSDefaultResponse(2500));
            }
            request = requestBuilder.buildAuthRequest(customAuthResponse.getAction(), customAuthResponse.getAuthParams());
        }
        else {
            // Without a delegate the action is fixed to login, and the stored credentials go in as
            // parameters.
            request = requestBuilder.buildAuthRequest("login");

            request.putParameterObject("login", login);
            request.putParameterObject("password", password);
        }


        // Both branches clear the session flag that the action constructor sets to true, so this
        // request is sent without a session.
        request.setUseSession(false);

        return request;
    }

    public KSAuthDelegate getAuthDelegate() {
        return authDelegate;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setAuthDelegate(KSAuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
