/*
 * Handles cancel (such as the back key) on the no-TUN-driver dialog by dismissing it and calling
 * onTunDriverDialogDismissed on the owning activity.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnCancelListener for "No TUN driver dialog"
 */
class TunDriverCancelListener implements DialogInterface.OnCancelListener {

    //----------------------------------------------
    // TunDriverCancelListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // TunDriverCancelListener public methods
    //----------------------------------------------

    @Override
    public void onCancel(DialogInterface dialog) {

        // Dismissing triggers TunDriverDismissListener, which closes the activity window after
        // this notification path.
        dialog.dismiss();

        activity.onTunDriverDialogDismissed();
    }

    //----------------------------------------------
    // TunDriverCancelListener constructor
    //----------------------------------------------

    TunDriverCancelListener(KSDefaultDialogActivity activity) {

        super();

        // A null activity makes onCancel throw.
        this.activity = activity;
    }
}
