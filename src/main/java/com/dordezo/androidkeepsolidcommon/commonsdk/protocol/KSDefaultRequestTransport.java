/*
 * Sends API and image requests through the shared ApiClient and blocks the calling thread until a
 * callback delivers the result, using a one-permit semaphore as a latch. Callbacks land in the
 * inner handler classes, whose subclasses post-process the response, localize failures and release
 * the semaphore. Successful JSON replies pass through prepareServerResponse, which takes the real
 * result code from the body, records a returned session in the auth data source, and on code 503
 * refreshes the session and retries. Both send methods either return a response with code 200 or
 * throw KSException carrying the failure. init hands the context to ApiClient and resets auth,
 * credential-saving and localization state.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dordezo.androidkeepsolidcommon.async.ApiClient;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSImageResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.LocalizedResponseProvider;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KSDefaultRequestTransport implements KSTransport {

    /**
     * Package-visible so the waiter classes in the same package log under the same tag.
     */
    static final String LOG_TAG = KSDefaultRequestTransport.class.getSimpleName();

    private static final String SESSION_PARAMETER = "session";

    /**
     * Created lazily as a single instance for the process; getInstance is synchronized so
     * concurrent first calls cannot create two.
     */
    private static KSDefaultRequestTransport mInstance;

    private Context context;
    /**
     * Holds the login, password and session ID. Null means there is no session: getSession then
     * reports null, and requests that need a session are rejected.
     */
    private KSAuthDataSource authDataSource;
    private boolean saveCredentialsEnabled;
    private LocalizedResponseProvider localizedResponseProvider;

    private KSRequestBuilder requestBuilder;

    private KSDefaultRequestTransport() {}

    public static synchronized KSDefaultRequestTransport getInstance() {
        if (mInstance == null) {
            mInstance = new KSDefaultRequestTransport();
        }
        return mInstance;
    }

    @Override
    public void cancelAllRequests() {
        ApiClient.getInstance().cancelAll();
    }

    @Override
    public void cleanSession() {
        // Dropping the auth source makes getSession return null, and any request marked to use a
        // session then fails with code 3001.
        authDataSource = null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public KSException getLocalizedException(int keSystemErrorCode) {
        // Wraps the bare code in a response and passes it through the localization provider, if
        // one is set, before wrapping it in an exception.
        KSResponse response = localizeRequestError(new KSDefaultResponse(keSystemErrorCode));
        return new KSException(response);
    }

    @Override
    public KSRequestBuilder getRequestBuilder() {
        return this.requestBuilder;
    }

    private LocalizedResponseProvider getLocalizedResponseProvider() {
        return this.localizedResponseProvider;
    }

    @Override
    public String getSession() {
        return authDataSource != null ? authDataSource.getSessionID() : null;
    }

    private boolean isSaveCredentialsEnabled() {
        return this.saveCredentialsEnabled;
    }

    public void init(Context context) {
        this.context = context;
        // Resets auth, credential saving and localization so a repeated init starts without a
        // session; the request builder is kept.
        authDataSource = null;
        saveCredentialsEnabled = false;
        localizedResponseProvider = null;
        ApiClient.getInstance().init(context);
    }

    //region - Upload Image Request

    @Override
    public KSImageResponse sendImageRequest(KSImageRequest request) throws KSException {
        KSResponse response;

        try {
            // Every failure in this block, including this one, is caught below and turned into a
            // response that is then thrown as KSException.
            if (!request.isValidRequest()) {
                throw new IllegalArgumentException("Request must contain url");
            }

            String url = request.getUrl();
            int maxWidth = request.getMaxWidth();
            int maxHeight = request.getMaxHeight();
            Log.v(LOG_TAG, "sendImageRequest = " + url);
            Log.v(LOG_TAG, "maxWidth : " + maxWidth);
            Log.v(LOG_TAG, "maxHeight : " + maxHeight);

            // The semaphore works as a latch. Its only permit is taken here, so the second acquire
            // below blocks until the handler's callback releases it.
            Semaphore semaphore = new Semaphore(1);
            semaphore.acquire();
            ImageResponseWaiter handler = new ImageResponseWaiter(this, semaphore);
            ApiClient.getInstance().loadImage(url, handler, maxWidth, maxHeight);

            // semaphore will wait while response will be returned to callback
            semaphore.acquire();
            response = handler.getResponse();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(LOG_TAG,"Unknown error while processing VPNURequest" + e.getMessage());
            // A KSException keeps its own response code; any other exception, including an
            // interrupted wait, becomes code -1 with the exception's message.
            if (e instanceof KSException) {
                response = ((KSException)e).getResponse();
            } else {
                response = new KSDefaultResponse(e, -1);
            }
        }

        // Error callbacks store a plain KSDefaultResponse, so only a 200 response that is also an
        // image response is returned; anything else is thrown.
        if (!response.isResultSuccessful() || !(response instanceof KSDefaultImageResponse)) {
            throw new KSException(response);
        }

        return (KSDefaultImageResponse) response;
    }

    /**
     * Turns one ImageLoader callback into a KSResponse and hands control to the subclass hook.
     * Because it is an inner class, subclasses must be built with an enclosing transport.
     */
    abstract class ImageResponseHandler implements ImageLoader.ImageListener {

        // Interface implementation

        private KSResponse response;

        public KSResponse getResponse() {
            return this.response;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer result, boolean isImmediate) {
            // Success always records code 200, with the container's bitmap as the payload.
            response = new KSDefaultImageResponse(200, result.getBitmap());
            onResponseReceived();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Without a network response, for example on a timeout or with no connection, the
            // outcome is recorded as code 500 with no message.
            if (error != null && error.networkResponse != null) {
                Log.v(LOG_TAG, "VolleyResponseHandler onErrorResponse " + error.networkResponse.statusCode + " " + error.getMessage());
                response = new KSDefaultResponse(error.networkResponse.statusCode, error.getMessage());
            } else
                response = new KSDefaultResponse(500);
            onResponseReceived();
        }


        public abstract void onResponseReceived();

        public void setResponse(KSResponse res) {
            this.response = res;
        }

        public boolean isSuccessful() {
            return this.response.isResultSuccessful();
        }
    }

    //endregion

    //region - Send Request

    @Override
    public KSResponse sendRequest(KSRequest request) throws KSException {
        KSResponse response;

        try {
            // Only builder-made requests are accepted, since sending depends on KSDefaultRequest's
            // endpoint, session flag and parameter accessors.
            if (!(request instanceof KSDefaultRequest)) {
                throw new IllegalArgumentException("Request must be generated by Request Builder!");
            }

            // Works on a copy so the session parameter added below does not end up in the caller's
            // request object.
            KSDefaultRequest internalRequest = ((KSDefaultRequest) request).clone();
            if (!internalRequest.isValidRequest()) {
                throw new IllegalArgumentException("Request must contain endpoint type and action!");
            }

            Log.v(LOG_TAG, "sendRequest " + internalRequest.getEndpointType());

            if (internalRequest.isUseSession()) {
                // A missing or empty session ID fails the request before any network call, with
                // code 3001 passed through localization.
                if (authDataSource == null || TextUtils.isEmpty(authDataSource.getSessionID())) {
                    throw getLocalizedException(3001);
                }

                Log.v(LOG_TAG, "put session");
                internalRequest.putParameterObject(SESSION_PARAMETER, authDataSource.getSessionID());
            }

            int method = internalRequest.getRequestMethod().value();
            String urlString = this.getURLString(internalRequest);
            HashMap<String, String> paramsDict = internalRequest.getParams();
            HashMap<String, String> headerDict = internalRequest.getHeaders();
            String tag = internalRequest.getTag();

            // getURLString already throws for a null URL; this check also rejects an empty one,
            // such as an empty custom URL.
            if (TextUtils.isEmpty(urlString)) {
                throw new IllegalArgumentException("Endpoint type was not recognized!");
            }

            Log.v(LOG_TAG, "method = " + method);
            Log.v(LOG_TAG, "url = " + urlString);
            Log.v(LOG_TAG, "tag = " + tag);
            Log.v(LOG_TAG, "params : " + LogUtils.prepareJson(paramsDict.toString()));
            Log.v(LOG_TAG, "headerParams : " + LogUtils.prepareJson(headerDict.toString()));

            // The same latch as in sendImageRequest. The callback runs prepareServerResponse and
            // localization before releasing, so the response read below is final.
            Semaphore semaphore = new Semaphore(1);
            semaphore.acquire();
            ServerResponseWaiter handler = new ServerResponseWaiter(this, internalRequest, semaphore);

            // Custom endpoints send their params as form parameters; every other endpoint type
            // sends them as the request body.
            ApiClient.RequestBodyMode mode = (internalRequest.getEndpointType() != KSRequest.VPNURequestEndpointType.VPNURequestEndpointTypeCustom) ?
                    ApiClient.RequestBodyMode.BODY : ApiClient.RequestBodyMode.PARAMS;
            ApiClient.getInstance().sendRequest(method, urlString, tag, paramsDict, headerDict, mode, handler, handler, true);

            // semaphore will wait while response will be returned to callback
            semaphore.acquire();
            response = handler.getResponse();

        } catch (Exception e) {
            e.printStackTrace();

            Log.e(LOG_TAG, "Unknown error while processing VPNURequest" + e.getMessage());
            if (e instanceof KSException) {
                response = ((KSException)e).getResponse();
            } else {
                response = new KSDefaultResponse(e, -1);
            }
        }


        // Callers never get an unsuccessful response back; any code other than 200 reaches them as
        // a KSException.
        if (!response.isResultSuccessful()) {
            throw new KSException(response);
        }
        return response;
    }

    /**
     * Turns Volley string callbacks into a KSResponse and then calls the subclass hook. Success
     * bodies are recorded as code 200 and parsed later.
     */
    abstract class StringResponseHandler implements Response.Listener, Response.ErrorListener {
        private KSResponse response;

        public KSResponse getResponse() {
            return this.response;
        }

        // Interface implementation

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error != null && error.networkResponse != null) {
                // Decodes the error body with the platform default charset.
                String body = new String(error.networkResponse.data);
                Log.v(LOG_TAG, "VolleyResponseHandler onErrorResponse " + error.networkResponse.statusCode + " " + error.getMessage() + "\n" + "Body: " + body);
                // An error body in the server's JSON error format, with both "errors" and "meta"
                // keys, is recorded as code 200 so prepareServerResponse takes the real code from
                // the body. Example: HTTP 422 with
                // {"errors":[{"code":422,"long_desc":"Bad"}],"meta":{}} ends up as code 422 with
                // message "Bad".
                if (isErrorBody(body)) {
                    response = new KSDefaultResponse(200, body);
                } else {
                    response = new KSDefaultResponse(error.networkResponse.statusCode, error.getMessage());
                }
            } else
                response = new KSDefaultResponse(500);
            onResponseReceived();
        }

        @Override
        public void onResponse(Object result) {
            handleResponseString((String) result);
        }

        /**
         * Returns false for any body that is not a JSON object, including an empty one.
         */
        public boolean isErrorBody(String body) {
            try {
                JSONObject json = new JSONObject(body);
                return json.has("errors") && json.has("meta");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public void handleResponseString(String result) {
            Log.v(LOG_TAG, "VolleyResponseHandler onResponse " + result);
            response = new KSDefaultResponse(200, result);
            onResponseReceived();
        }

        public abstract void onResponseReceived();

        public void setResponse(KSResponse res) {
            this.response = res;
        }

        public boolean isSuccessful() {
            return this.response.isResultSuccessful();
        }
    }

    /**
     * Maps the endpoint type to a base URL. A type not listed, or a custom request without a URL,
     * leaves url null and throws KSException with code -1.
     */
    private String getURLString(KSDefaultRequest request) throws KSException {
        Log.v(LOG_TAG, "getURLString " + request.getEndpointType().toString());

        String url = null;
        switch (request.getEndpointType()) {
            case VPNURequestEndpointTypeDordeZoAuth:
                url = ApiClient.getAuthBaseUrl();
                break;
            case VPNURequestEndpointTypeServiceAPI:
                url = ApiClient.getApiBaseUrl();
                break;
            case VPNURequestEndpointTypeDordeZoAPI:
                url = ApiClient.getSimplexBaseUrl();
                break;
            case BVPNURequestEndpointTypeAPI:
                url = ApiClient.getAuthBvpnUrl();
                break;
            case VPNURequestEndpointTypeCustom:
                url = request.getCustomUrl();
                break;
        }

        if (url == null) {
            Log.e(LOG_TAG, "can not recognize endpoint type!");
            throw new KSException(new KSDefaultResponse(-1));
        }

        return url;
    }

    @Override
    public void setAuthDelegate(KSAuthDelegate delegate) {
        // Does nothing while no auth source exists, so a delegate set before the first session is
        // not kept.
        if (authDataSource != null) {
            authDataSource.setAuthDelegate(delegate);
        }
    }

    @Override
    public void setLocalizedResponseProvider(LocalizedResponseProvider provider) {
        this.localizedResponseProvider = provider;
    }

    @Override
    public void setRequestBuilder(KSRequestBuilder builder) {
        this.requestBuilder = builder;
    }

    /**
     * Enabling creates the auth source from KSAuthDataSource.getInstance only if none exists yet;
     * disabling keeps the current source and only stops later saves.
     */
    private void setSaveCredentialsEnabled(boolean enabled) {
        this.saveCredentialsEnabled = enabled;

        if (enabled && authDataSource == null) {
            authDataSource = KSAuthDataSource.getInstance();
        }
    }

    /**
     * Post-processes a response whose HTTP result was 200, taking the result code from the JSON
     * body rather than from the transport. Any parse failure, such as a non-JSON body, gives code
     * 1000 with the exception's message.
     */
    final KSResponse prepareServerResponse(KSDefaultRequest request, KSResponse response) {
        try {
            JSONObject responseObject = new JSONObject(response.getResponseMessage());
            int code = this.getRespCode(responseObject, response);
            switch (code) {
                case 200:
                    // A session in the reply marks a login. The login and password sent in the
                    // request are stored with the new session and persisted when saving is
                    // enabled, and the session-related keys are stripped from the JSON returned to
                    // the caller.
                    if (responseObject.has(SESSION_PARAMETER)) {
                        String session = responseObject.getString(SESSION_PARAMETER);

                        String login = request.getParameterObject("login");
                        String password = request.getParameterObject("password");

                        if (authDataSource != null) {
                            authDataSource.setLogin(login);
                            authDataSource.setPassword(password);
                        } else {
                            authDataSource = new KSAuthDataSource(this.requestBuilder, login, password);
                        }

                        authDataSource.setSessionID(session);

                        if (this.isSaveCredentialsEnabled()) {
                            KSAuthDataSource.saveInstance(authDataSource);
                        }

                        responseObject.remove(SESSION_PARAMETER);
                        responseObject.remove("ws_session");
                        responseObject.remove("ssi_saved_native_pass");
                        responseObject.remove("cryptokeys");
                        responseObject.remove("eventsession");
                    }
                    response.setResponseMessage(responseObject.toString());
                    break;
                // On 503 the session is refreshed with a request built by the auth source. If that
                // succeeds, the original request is sent again through sendRequest, which blocks
                // this callback until the retry completes. Without an auth source, or after a
                // failed refresh, the result is code 2500.
                case 503:
                    try {
                        if (authDataSource != null) {
                            KSRequest updateSessionRequest = authDataSource.buildUpdateSessionRequest();
                            KSResponse updateSessionResponse = this.sendRequest(updateSessionRequest);
                            if (updateSessionResponse.isResultSuccessful()) {
                                response = this.sendRequest(request);
                            } else {
                                response = new KSDefaultResponse(2500);
                            }
                        } else {
                            response = new KSDefaultResponse(2500);
                        }
                    } catch (KSException e) {
                        response = e.getResponse();
                    }
                    break;
                default:
                    // Any other code keeps the parsed code and replaces the message with the
                    // server's error text.
                    response.setResponseCode(code);
                    response.setResponseMessage(this.parseErrorResponseFromServer(responseObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "KS_ERROR_UNEXPECTED_SERVER_RESPONSE!");

            response = new KSDefaultResponse(e, 1000);
        }

        return response;
    }

    /**
     * Example: {"errors":[{"long_desc":"x"}]} gives "x"; an empty errors array, or a first error
     * without long_desc, gives null; {"error":"y"} gives "y"; a body with neither key gives an
     * empty string.
     */
    private String parseErrorResponseFromServer(JSONObject responseObject) {
        String result = null;

        try {
            if (responseObject.has("errors")) {
                JSONArray errorsArray = responseObject.getJSONArray("errors");
                if (errorsArray.length() <= 0) {
                    return null;
                }

                JSONObject errorObject = errorsArray.getJSONObject(0);
                if (errorObject.has("long_desc")) {
                    result = errorObject.getString("long_desc");
                }
            } else if (responseObject.has("error")) {
                result = responseObject.getString("error");
            } else {
                result = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks up the code under "response", then under "responce", and otherwise uses the "code" of
     * the first entry in "errors". Example: {"errors":[{"code":404}]} gives 404, {"errors":[]}
     * falls back to the transport's code, and a body with none of these keys, or a non-integer
     * value, gives -1.
     */
    private int getRespCode(JSONObject responseObject, KSResponse response) {
        String tagCode = "response";

        try {
            if (!responseObject.has("response")) {
                if (responseObject.has("responce")) {
                    tagCode = "responce";
                } else if (responseObject.has("errors")) {
                    JSONArray errorsArray = responseObject.getJSONArray("errors");
                    if (errorsArray.length() > 0) {
                        JSONObject errorObject = errorsArray.getJSONObject(0);
                        if (errorObject.has("code")) {
                            tagCode = "code";
                            responseObject = errorObject;
                        } else {
                            return -1;
                        }
                    } else {
                        return response.getResponseCode();
                    }
                } else {
                    return -1;
                }
            }

            return responseObject.getInt(tagCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the response unchanged when no provider is set.
     */
    final KSResponse localizeRequestError(KSResponse response) {
        return (this.getLocalizedResponseProvider() != null) ? this.getLocalizedResponseProvider().getLocalizedResponse(response) : response;
    }

    //endregion
}
