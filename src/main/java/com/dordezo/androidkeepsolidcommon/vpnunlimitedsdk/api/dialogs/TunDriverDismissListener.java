/*
 * Closes the owning activity's window whenever the no-TUN-driver dialog is dismissed, whether by
 * the Close button, by cancel or in code.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnDismissListener for "No TUN driver dialog"
 */
class TunDriverDismissListener implements DialogInterface.OnDismissListener {

    //----------------------------------------------
    // TunDriverDismissListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // TunDriverDismissListener public methods
    //----------------------------------------------

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The dialog argument is ignored, and any dismissal closes the window. The Close and
        // cancel listeners reach this point through their dismiss() calls.
        activity.closeWindow();
    }

    //----------------------------------------------
    // TunDriverDismissListener constructor
    //----------------------------------------------

    TunDriverDismissListener(KSDefaultDialogActivity activity) {

        super();

        this.activity = activity;
    }
}
