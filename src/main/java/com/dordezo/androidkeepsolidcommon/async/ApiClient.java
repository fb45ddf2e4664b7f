/*
 * Builds and queues the library's Volley string requests and resolves their base URLs from the
 * current UrlRotator state. sendRequest passes the caller's URL through prepareUrl, wraps the
 * caller's listeners in ResponseListener and RetryErrorListener, and queues a FormRequest or
 * JsonBodyRequest on the shared RequestManager. init must run first, because it sets up the
 * RequestManager queue and stores the application context that RetryErrorListener later gives to
 * the rotator.
 */
package com.dordezo.androidkeepsolidcommon.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.transport.entities.UrlType;
import com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni.UrlRotator;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class ApiClient
{
    /**
     * BODY makes sendRequest send params as a JSON object through JsonBodyRequest; PARAMS sends
     * them as form fields through FormRequest.
     */
    public static enum RequestBodyMode
    {
        PARAMS, BODY;
    }

    private ApiClient()
    {
    }

    // Maps a URL to the rotator type of the service it points to.
    UrlType resolveUrlType(String url)
    {
        // Stays UNRESOLVED when nothing matches or a check throws; prepareUrl then returns the URL
        // unchanged and RetryErrorListener skips rotation.
        UrlType urltype = UrlType.UNRESOLVED;
        try
        {
            // Branches are tried in the order API, SIMPLEX, AUTH and the first match wins; each
            // branch accepts fixed production and development addresses, a host prefix, or the
            // rotator's current URL for that service.
            if (url.equals("https://api.service-one.example/api/v1") || url.equals("https://dev-api.service-one.example/api/v1") || hasPrefix(url, "https://api-vp") || hasPrefix(url, "https://dev-api-vp") || url.equals(UrlRotator.getCurrentUrls().getApiUrl()))
            {
                urltype = UrlType.API;
            }
            else if (url.equals("https://api.service-two.example/api/v1") || url.equals("https://dev-api.service-two.example/api/v1") || hasPrefix(url, "https://api-sx") || hasPrefix(url, "https://dev-api-sx") || url.equals(UrlRotator.getCurrentUrls().getSimplexUrl()))
            {
                urltype = UrlType.SIMPLEX;
            }
            else if (url.equals("https://auth.service-two.example/api/v1") || url.equals("https://dev-auth.service-two.example/api/v1") || hasPrefix(url, "https://auth-sx") || hasPrefix(url, "https://dev-auth-sx") || url.equals(UrlRotator.getCurrentUrls().getAuthUrl()))
            {
                urltype = UrlType.AUTH;
            }
        }
        catch (NullPointerException nullpointerexception)
        {
            Log.e(TAG, "Error while getting UrlRotator type! Url is null." + nullpointerexception.getMessage());
            nullpointerexception.printStackTrace();
        }
        return urltype;
    }

    private boolean hasPrefix(String url, String prefix)
    {
        return url.startsWith(prefix);
    }

    private static String buildAuthBvpnUrl(String urlString) throws KSException {
        try {
            URL url = new URL(urlString);
            // This URL constructor takes no port, so only protocol and host survive and the path
            // becomes /auth-bvpn/api/v1.
            return new URL(url.getProtocol(), url.getHost(), "/auth-bvpn/api/v1").toString();
        } catch (MalformedURLException malformedurlexception) {
            Log.e(ApiClient.TAG, "Error while building Url " + malformedurlexception.getMessage());
            malformedurlexception.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1));
        }
    }

    public static String getAuthBvpnUrl() throws KSException {
        return buildAuthBvpnUrl(UrlRotator.getCurrentUrls().getAuthUrl());
    }

    private static String buildApiUrl(String urlString) throws KSException {
        try {
            URL url = new URL(urlString);
            return new URL(url.getProtocol(), url.getHost(), "/api/v1").toString();
        } catch (MalformedURLException malformedurlexception) {
            Log.e(ApiClient.TAG, "Error while building Url " + malformedurlexception.getMessage());
            malformedurlexception.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1));
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized ApiClient getInstance() {
        if (ApiClient.instance == null)
        {
            instance = new ApiClient();
        }
        return ApiClient.instance;
    }

    /**
     * A recognised URL is replaced whole by the rotator's current base for its service, so a
     * prefix-matched URL with a longer path comes back as that host plus /api/v1.
     */
    final String prepareUrl(String oldUrl) throws KSException {
        Log.i(TAG, "prepareUrl " + oldUrl);
        UrlType urlType = resolveUrlType(oldUrl);
        String newUrl = oldUrl;
        if (urlType != UrlType.UNRESOLVED)
        {
            newUrl = buildUrlForType(urlType);
            Log.i(TAG, "preparedUrl " + newUrl);
        }
        return newUrl;
    }

    public static String getApiBaseUrl() throws KSException {
        return buildApiUrl(UrlRotator.getCurrentUrls().getApiUrl());
    }

    public static String getSimplexBaseUrl() throws KSException {
        return buildApiUrl(UrlRotator.getCurrentUrls().getSimplexUrl());
    }

    public static String getAuthBaseUrl() throws KSException {
        return buildApiUrl(UrlRotator.getCurrentUrls().getAuthUrl());
    }

    public String buildUrlForType(UrlType urltype) throws KSException {
       return buildApiUrl(UrlRotator.getCurrentUrls().getUrlByType(urltype));
    }

    /**
     * params and headers must be non-null, because both are logged through toString first;
     * shouldRotate decides whether one failure may lead to a rotated resend.
     */
    public void sendRequest(int method, String url, String tag, HashMap<String, String> params,
        Map<String, String> headers, RequestBodyMode requestbodymode, Response.Listener<String> responseListener,
        Response.ErrorListener errorListener, boolean shouldRotate) throws KSException {
        Log.v(ApiClient.TAG, "url = " + url);
        String preparedUrl = prepareUrl(url);
        Log.v(ApiClient.TAG, "--------buildKSRequest--------");
        Log.v(ApiClient.TAG, "method = " + method);
        Log.v(ApiClient.TAG, "preparedUrl = " + preparedUrl);
        Log.i(ApiClient.TAG, "tag = " + tag);
        Log.v(ApiClient.TAG, "params : " + LogUtils.prepareJson(params.toString()));
        Log.v(ApiClient.TAG, "headers : " + LogUtils.prepareMap(headers.toString()));

		ResponseListener responseListenerImpl = new ResponseListener(this, tag, responseListener);
		RetryErrorListener errorListenerImpl = new RetryErrorListener(this, tag, errorListener, shouldRotate,
			preparedUrl, method, params, headers, requestbodymode, responseListener);
		Request<String> request;
		// JsonBodyRequest takes headers before params while FormRequest takes params before
		// headers.
		if (requestbodymode == RequestBodyMode.BODY)
			request = new JsonBodyRequest(this, method, preparedUrl,
				responseListenerImpl, errorListenerImpl, headers, params);
		else
			request = new FormRequest(this, method, preparedUrl,
				responseListenerImpl, errorListenerImpl, params, headers);
		// 30000 ms timeout, no Volley retries and no backoff, so a failure reaches
		// RetryErrorListener at once and the only retry is its rotated resend.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0.0F));
        // Responses are never stored in the RequestManager disk cache.
        request.setShouldCache(false);
        RequestManager.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * Must run before sendRequest and loadImage: RequestManager needs the context for its cache
     * directory and image loader, and RetryErrorListener reads the stored application context.
     */
    public void init(Context context)
    {
        RequestManager.getInstance().init(context);
        this.context = context.getApplicationContext();
		X509HostnameVerifier x509HostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
        SchemeRegistry schemeregistry = new SchemeRegistry();
        SSLSocketFactory sslsocketfactory = SSLSocketFactory.getSocketFactory();
        sslsocketfactory.setHostnameVerifier(x509HostnameVerifier);
        schemeregistry.register(new Scheme("https", sslsocketfactory, 443));
        SingleClientConnManager singleClientConnManager = new SingleClientConnManager(defaulthttpclient.getParams(), schemeregistry);
        new DefaultHttpClient(singleClientConnManager, defaulthttpclient.getParams());
        // Sets this verifier as the process-wide default for HttpsURLConnection, which Volley's
        // HurlStack uses for the requests sent here.
        HttpsURLConnection.setDefaultHostnameVerifier(x509HostnameVerifier);
    }

    /**
     * The wrapped listener only sees results that carry a bitmap; if init has not run, the image
     * loader is null when the posted task runs.
     */
    public void loadImage(String url, ImageLoader.ImageListener listener, int maxWidth, int maxHeight)
    {
        CallbackListener callbacklistener = new CallbackListener(this, listener);
		ImageLoader imageloader = RequestManager.getInstance().getImageLoader();
        // Volley's ImageLoader must be called on the main thread
        new Handler(Looper.getMainLooper()).post(() -> imageloader.get(url, callbacklistener, maxWidth, maxHeight));
    }

    public void cancelAll()
    {
        RequestManager.getInstance().cancelAll();
    }

	static final String TAG = "i";
    private static ApiClient instance = null;
    /**
     * Set by init and passed by RetryErrorListener to UrlRotator.findAvailibleURLs.
     */
    Context context;

}
