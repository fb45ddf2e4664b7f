/*
 * Handles cancel (such as the back key) on the no-VPN-component dialog by dismissing it and
 * calling onTunDriverDialogDismissed on the owning activity.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnCancelListener for "No VPN component dialog"
 */
class NoVpnCancelListener implements DialogInterface.OnCancelListener {

    //----------------------------------------------
    // NoVpnCancelListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // NoVpnCancelListener public methods
    //----------------------------------------------

    @Override
    public void onCancel(DialogInterface dialog) {

        // Dismissing triggers the dialog's dismiss listener, which closes the activity window.
        dialog.dismiss();

        activity.onTunDriverDialogDismissed();
    }

    //----------------------------------------------
    // NoVpnCancelListener constructor
    //----------------------------------------------

    NoVpnCancelListener(KSDefaultDialogActivity activity) {

        super();

        // A null activity makes onCancel throw.
        this.activity = activity;
    }
}
