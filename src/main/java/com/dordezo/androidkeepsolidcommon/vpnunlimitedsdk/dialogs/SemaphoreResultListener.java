package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.os.Bundle;

import java.util.concurrent.Semaphore;

final class SemaphoreResultListener extends DialogResultListener {
    final Semaphore semaphore;

    SemaphoreResultListener(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void onCancelled() {
        semaphore.release();
        setResult(null);
    }

    @Override
    public void onResultReceived(Bundle result) {
        semaphore.release();
        setResult(result);
    }
}
