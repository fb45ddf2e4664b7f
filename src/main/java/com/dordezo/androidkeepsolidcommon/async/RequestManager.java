/*
 * Holds the single Volley request queue and image loader shared by the package. init stores the
 * application context and creates the image loader, which forces creation of the queue;
 * getRequestQueue builds and starts the queue on first use. addToRequestQueue tags and queues each
 * request, and cancelAll cancels everything in the queue.
 */
package com.dordezo.androidkeepsolidcommon.async;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

import java.util.Random;

public class RequestManager
{

    private RequestManager()
    {
    }

    public static synchronized RequestManager getInstance()
    {
        if (instance == null)
            instance = new RequestManager();
        return instance;
    }

    public void cancelAll()
    {
        // Before the queue exists there is nothing to cancel, so the call does nothing.
        if (requestQueue != null)
            requestQueue.cancelAll(new AcceptAllFilter(this));
    }

    public void init(Context context)
    {
        this.context = context.getApplicationContext();
        imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache(this));
    }

    public <T> void addToRequestQueue(Request<T> request, String tag)
    {
        String requestTag;
        Log.d(RequestManager.TAG, "addToRequestQueue " + tag);
        // An empty or null tag becomes "l"; otherwise a random number below 100000 is appended, so
        // "login" may become "login42917" and two requests with the same tag usually get different
        // tags.
        if (TextUtils.isEmpty(tag))
            requestTag = TAG;
        else
            requestTag = tag + (new Random()).nextInt(100000);
        request.setTag(requestTag);
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader()
    {
        return imageLoader;
    }

    public RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            // Needs the context set by init, since the disk cache lives in its cache directory;
            // the cache holds up to 10 MiB, that is 10485760 bytes.
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10 * 1024 * 1024);
            com.android.volley.toolbox.HurlStack httpstack = new com.android.volley.toolbox.HurlStack();
            BasicNetwork basenetwork = new BasicNetwork(httpstack);
            requestQueue = new RequestQueue(cache, basenetwork);
            requestQueue.start();
        }
        return requestQueue;
    }

    private static final String TAG = "l";
    private static RequestManager instance = null;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    public Context context;

}
