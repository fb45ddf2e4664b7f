/*
 * Handles the Close button of the no-TUN-driver dialog the same way as cancel: it dismisses the
 * dialog, then calls onTunDriverDialogDismissed.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.content.DialogInterface;

/**
 * Implementation of OnClickListener for "No TUN driver dialog"
 */
class TunDriverNegativeClickListener implements DialogInterface.OnClickListener {

    //----------------------------------------------
    // TunDriverNegativeClickListener fields
    //----------------------------------------------

    final KSDefaultDialogActivity activity;

    //----------------------------------------------
    // TunDriverNegativeClickListener public methods
    //----------------------------------------------

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is ignored, since only the negative button has this listener. The dismiss call
        // leads to TunDriverDismissListener and closeWindow.
        dialog.dismiss();

        activity.onTunDriverDialogDismissed();
    }

    //----------------------------------------------
    // TunDriverNegativeClickListener constructor
    //----------------------------------------------

    TunDriverNegativeClickListener(KSDefaultDialogActivity activity) {

        super();

        this.activity = activity;
    }
}
