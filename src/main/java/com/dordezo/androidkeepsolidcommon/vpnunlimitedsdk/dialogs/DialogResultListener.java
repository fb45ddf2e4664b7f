/*
 * Base class for listeners that receive a dialog outcome; getResult returns whatever setResult
 * last stored, or null if nothing has been stored.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.os.Bundle;

public abstract class DialogResultListener {
    private Bundle result;

    public abstract void onCancelled();

    public Bundle getResult() {
        return result;
    }

    public abstract void onResultReceived(Bundle result);

    public void setResult(Bundle result) {
        this.result = result;
    }
}
