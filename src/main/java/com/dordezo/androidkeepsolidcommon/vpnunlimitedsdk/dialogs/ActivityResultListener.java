/*
 * Callback for an activity result, split into OK and cancelled cases, each given the request code.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

public interface ActivityResultListener {
    void onResultCancelled(int requestCode);

    void onResultOK(int requestCode);
}
