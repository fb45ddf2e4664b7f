/*
 * Adapts View clicks to a shared Listener and tags each call with the source id fixed at
 * construction, so one listener can tell which bound view fired.
 */
package com.fenvatra.vpn.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    public void onClick(android.view.View callbackArg_0) {
        // localize variables for thread safety
        Listener listener = mListener;
        // A null listener given to the constructor would throw here on the first click.
        listener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }
    public static interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
