/*
 * Describes one request, either to a named action on a built-in endpoint type or to a custom URL,
 * and prepares what is sent. For built-in endpoints, getParams adds device, platform, version,
 * service, locale and time-zone fields, and getHeaders signs all parameters with the application
 * secret and sets the method to PUT. Custom URLs send only their own parameters and headers. The
 * application id, secret, version and service prefix are static, written by the static setters and
 * shared by every request.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.SXDevAppInfoManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.jni.VPNUUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class KSDefaultRequest implements KSRequest {

    protected String action;
    protected HashMap<String, String> params;
    protected String customUrl;
    protected VPNURequestEndpointType endpointType;
    protected boolean useSession;
    protected METHOD method;
    protected String tag;
    protected HashMap<String, String> headers;

    private static final String REQUEST_KEY_ACTION = "action";
    private static String SERVICE_PREFIX = "com.dordezo.vpn-sdk.";
    private static String APPLICATION_ID = "";
    private static String APPLICATION_SECRET = "";
    private static String APPLICATION_VERSION = "";
    private static String HEADER_AUTHORIZATION = "X-DordeZo-Authorization";
    private static String HEADER_APPLICATION_ID = "X-DordeZo-ApplicationId";
    private static String HEADER_CONTENTTYPE = "Content-Type";
    private static final String DEFAULT_SERVICE_PREFIX = "com.dordezo.vpn-sdk.";

    private static final String SDK_APP_VERSION = "1.0";

    /**
     * Base for all other constructors: it creates empty parameter and header maps, leaves
     * useSession false, and leaves method null until it is set or getRequestMethod defaults it to
     * PUT.
     */
    public KSDefaultRequest(VPNURequestEndpointType endpointType) {
        this.endpointType = endpointType;
        this.params = new HashMap<>();
        this.headers = new HashMap<>();
    }

    /**
     * Action requests use the session by default, take the action as their tag and also carry it
     * as the "action" parameter.
     */
    public KSDefaultRequest(VPNURequestEndpointType endpointType,
                            String action) {
        this(endpointType);

        this.action = action;
        this.useSession = true;
        this.tag = action;

        this.putParameterObject(REQUEST_KEY_ACTION, action);
    }

    /**
     * Caller params are added after the action entry, so an "action" key in params replaces it in
     * the sent parameters but not in getAction.
     */
    public KSDefaultRequest(VPNURequestEndpointType endpointType,
                            String action, HashMap<String, String> params) {
        this(endpointType, action);
        this.params.putAll(params);
    }

    public KSDefaultRequest(String customUrl, HashMap<String, String> params) {
        this(customUrl);
        this.params.putAll(params);
    }

    public KSDefaultRequest(String customUrl, HashMap<String, String> params, METHOD method) {
        this(customUrl);
        this.params.putAll(params);
        this.method = method;
    }

    public KSDefaultRequest(String customUrl, HashMap<String, String> params, HashMap<String, String> headers, METHOD method){
        this(customUrl);
        this.params.putAll(params);
        this.method = method;
        this.headers.putAll(headers);
    }

    /**
     * Custom URL requests skip the session, are tagged by their URL and always pass
     * isValidRequest.
     */
    public KSDefaultRequest(String customUrl) {
        this(VPNURequestEndpointType.VPNURequestEndpointTypeCustom);
        this.customUrl = customUrl;
        this.useSession = false;
        this.tag = customUrl;
    }

    /**
     * Called only by clone, to keep the original tag, which the public constructors would reset to
     * the action.
     */
    private KSDefaultRequest(VPNURequestEndpointType endpointType,
                             String action, String tag, HashMap<String, String> params) {
        this(endpointType, action, params);
        this.tag = tag;
    }

    VPNURequestEndpointType getEndpointType() {
        return endpointType;
    }

    @Override
    public METHOD getMethod() {
        return method;
    }

    @Override
    public void setMethod(METHOD method) {
        this.method = method;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean isUseSession() {
        return useSession;
    }

    @Override
    public void setUseSession(boolean use) {
        this.useSession = use;
    }

    /**
     * Custom endpoints are valid whatever the action; any other request needs a non-empty action
     * and a non-null endpoint type.
     */
    @Override
    public boolean isValidRequest() {
        boolean isValidApiRequest =  !TextUtils.isEmpty(action) && endpointType != null;

        return endpointType == VPNURequestEndpointType.VPNURequestEndpointTypeCustom || isValidApiRequest;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getParameterObject(String key) {
        return params.get(key);
    }

    @Override
    public void putParameterObject(String key, String value) {
        params.put(key, value);
    }

    public String getCustomUrl() {
        return customUrl;
    }

    private void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    /**
     * Built-in requests are rebuilt from endpoint, action, tag and a shallow copy of the
     * parameters. Custom ones are rebuilt from URL, a parameter copy, headers and method, and that
     * constructor copies the headers into a new map. useSession and method are copied last because
     * the constructors reset them.
     */
    @Override
    public KSDefaultRequest clone() throws CloneNotSupportedException {
        KSDefaultRequest clone;
        if (this.endpointType != VPNURequestEndpointType.VPNURequestEndpointTypeCustom) {
            clone = new KSDefaultRequest(endpointType, action, tag, (HashMap<String, String>) params.clone());
        }
        else {
            clone = new KSDefaultRequest(customUrl, (HashMap<String, String>) params.clone(), headers, method);
        }

        clone.setUseSession(this.useSession);
        clone.setMethod(this.method);
        return clone;
    }

    /**
     * Starts from the common fields for built-in endpoints and adds the instance parameters last.
     * A caller value under the same key, such as locale, therefore replaces the default one.
     */
    HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();

        if (this.endpointType != VPNURequestEndpointType.VPNURequestEndpointTypeCustom) {
            params.put("device", SXDevAppInfoManager.deviceName());
            params.put("deviceid", SXDevAppInfoManager.deviceID());
            params.put("platform", SXDevAppInfoManager.platform());
            params.put("platformversion", SXDevAppInfoManager.osVersion());
            params.put("appversion", APPLICATION_VERSION);
            params.put("sdkversion", SDK_APP_VERSION);
            params.put("service", this.getServiceString());
            params.put("locale", Locale.getDefault().getLanguage());
            params.put("time_zone", SXDevAppInfoManager.androidGMT());
        }
        params.putAll(this.params);
        return params;
    }

    /**
     * Built-in endpoints send the application id and a signature of getParams instead of the
     * instance headers, and calling this also sets method to PUT. Custom endpoints send a copy of
     * their own headers.
     */
    HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (this.endpointType != VPNURequestEndpointType.VPNURequestEndpointTypeCustom) {
            String authorizationString = getAuthorizationString();
            headers.put(HEADER_APPLICATION_ID, APPLICATION_ID);
            headers.put(HEADER_AUTHORIZATION, authorizationString);
            this.method = METHOD.PUT;
        }else {
            headers.putAll(this.headers);
        }
        return headers;
    }

    /**
     * Replaces a missing method with PUT and stores it, so later getMethod calls also return PUT.
     */
    KSRequest.METHOD getRequestMethod() {
        if (method == null) {
            method = KSRequest.METHOD.PUT;
        }
        return method;
    }

    /**
     * Puts every pair from getParams into one JSON object, then passes its text, keyed by the
     * application secret, to VPNUUtils.getHMACSHA1String. Any change to getParams changes this
     * value.
     */
    private String getAuthorizationString() {
        JSONObject requestParamsObject = new JSONObject();
        HashMap<String,String> params = this.getParams();

        for(String key : params.keySet()) {

            try {
                requestParamsObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return VPNUUtils.getHMACSHA1String(requestParamsObject.toString(), APPLICATION_SECRET);
    }

    /**
     * While the prefix is still the default, the service is the prefix followed by the application
     * id. Once setApplicationID has replaced the prefix, the prefix is returned alone.
     */
    private String getServiceString() {
        if (SERVICE_PREFIX.equals(DEFAULT_SERVICE_PREFIX)) {
            return String.format("%s%s", SERVICE_PREFIX, APPLICATION_ID);
        }
        return SERVICE_PREFIX;
    }

    /**
     * For example, "org.example.app.Main" gives id "Main" and prefix "org.example.app" with no
     * trailing dot, so getServiceString then returns that prefix alone. An all-digit id such as
     * "12345" replaces only the id and keeps the current prefix.
     */
    public static void setApplicationID(String apID) {
        // A dotted id: the last part is the application id, the rest is the service prefix
        if (!TextUtils.isDigitsOnly(apID)) {
            String[] parts = apID.split("\\.");
            APPLICATION_ID = parts[parts.length - 1];
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < parts.length - 1; i++) {
                String dot = ".";
                if (i == 0) {
                    dot = "";
                }
                dot += parts[i];
                stringBuffer.append(dot);
            }
            SERVICE_PREFIX = stringBuffer.toString();
        }
        else {
            APPLICATION_ID = apID;
        }

    }

    public static void setApplicationSecret(String applicationSecret) {
        APPLICATION_SECRET = applicationSecret;
    }


    public static void setApplicationVersion(String applicationVersion) {
        APPLICATION_VERSION = applicationVersion;
    }

}
