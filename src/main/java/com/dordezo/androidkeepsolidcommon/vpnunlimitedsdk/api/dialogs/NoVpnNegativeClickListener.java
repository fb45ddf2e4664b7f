/*
 * Handles the Close button of the no-VPN-component dialog the same way as cancel: it dismisses the
 * dialog, then calls onTunDriverDialogDismissed.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnClickListener for "No VPN component dialog"
 */
class NoVpnNegativeClickListener implements DialogInterface.OnClickListener {

    //----------------------------------------------
    // NoVpnNegativeClickListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // NoVpnNegativeClickListener public methods
    //----------------------------------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is ignored, since only the negative button has this listener. The dismiss call
        // leads to NoVpnDismissListener and closeWindow.
        dialog.dismiss();

        activity.onTunDriverDialogDismissed();
    }

    //----------------------------------------------
    // NoVpnNegativeClickListener constructor
    //----------------------------------------------

    NoVpnNegativeClickListener(KSDefaultDialogActivity activity) {

        super();

        this.activity = activity;
    }
}
