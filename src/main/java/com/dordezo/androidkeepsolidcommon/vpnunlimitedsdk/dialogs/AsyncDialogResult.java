/*
 * Holds a status and an optional Bundle together, built by DialogActivity and then copied field by
 * field into a result broadcast, where the status travels as its enum name string.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.os.Bundle;

public class AsyncDialogResult {
    private DIALOG_RESULT_STATUS resultStatus;

    private Bundle bundle;

    public AsyncDialogResult(DIALOG_RESULT_STATUS resultStatus, Bundle bundle) {
        this.resultStatus = resultStatus;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public DIALOG_RESULT_STATUS getStatus() {
        return resultStatus;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setResultStatus(DIALOG_RESULT_STATUS resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * The receiver in AsyncDialogsManager parses these names back with valueOf, so renaming a
     * constant breaks the broadcast round trip.
     */
    public enum DIALOG_RESULT_STATUS {
        OK,
        CANCELLED
    }
}
