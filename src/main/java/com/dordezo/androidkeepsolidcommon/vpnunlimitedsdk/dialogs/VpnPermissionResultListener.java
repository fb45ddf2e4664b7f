/*
 * Routes the VPN consent result back to the DialogActivity that asked for it: OK sends the granted
 * reply and cancel sends the cancelled reply, each after logging the request code.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.util.Log;

class VpnPermissionResultListener implements ActivityResultListener {
    final DialogActivity activity;

    VpnPermissionResultListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultCancelled(int requestCode) {
        Log.v(DialogActivity.LOG_TAG, "onResultCancelled " + requestCode);
        activity.onObtainLaunchVpnPermissionCancelled();
    }

    @Override
    public void onResultOK(int requestCode) {
        Log.v(DialogActivity.LOG_TAG, "onResultOK " + requestCode);
        activity.onLaunchVpnPermissionObtained();
    }
}
