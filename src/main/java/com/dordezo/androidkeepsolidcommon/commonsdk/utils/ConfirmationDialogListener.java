/*
 * Records whether the last dialog outcome was confirm or cancel; the flag starts false, as after a
 * cancel.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

public class ConfirmationDialogListener {

    private boolean confirmed = false;

    public boolean isConfirmed() {
        return confirmed;
    }

    public void onConfirmed() {
        this.confirmed = true;
    }

    public void onCancelled() {
        this.confirmed = false;
    }
}
