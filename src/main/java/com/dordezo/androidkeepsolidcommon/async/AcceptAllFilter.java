package com.dordezo.androidkeepsolidcommon.async;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

// Matches every request, so cancelling with it empties the queue.
class AcceptAllFilter implements RequestQueue.RequestFilter {

    final RequestManager requestManager;

    AcceptAllFilter(RequestManager manager)
    {
        this.requestManager = manager;
    }

    @Override
    public boolean apply(Request<?> request)
    {
        // Tags are ignored, so requests carrying randomly suffixed tags are matched too.
        return true;
    }
}
