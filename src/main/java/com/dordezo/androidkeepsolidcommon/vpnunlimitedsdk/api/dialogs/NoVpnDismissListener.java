/*
 * Closes the owning activity's window whenever the no-VPN-component dialog is dismissed, whether
 * by the Close button, by cancel or in code.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnDismissListener for "No VPN component dialog"
 */
class NoVpnDismissListener implements DialogInterface.OnDismissListener {

    //----------------------------------------------
    // NoVpnDismissListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // NoVpnDismissListener public methods
    //----------------------------------------------

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The dialog argument is ignored, and any dismissal closes the window. The Close and
        // cancel listeners reach this point through their dismiss() calls.
        activity.closeWindow();
    }

    //----------------------------------------------
    // NoVpnDismissListener constructor
    //----------------------------------------------

    NoVpnDismissListener(KSDefaultDialogActivity activity) {

        super();

        this.activity = activity;
    }
}
