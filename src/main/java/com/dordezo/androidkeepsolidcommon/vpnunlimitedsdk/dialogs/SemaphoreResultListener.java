/*
 * Wakes the blocked caller: each callback stores the result, null on cancel, and then releases its
 * semaphore.
 */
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
        // Storing before release matters, because the release-acquire pair makes the stored value
        // visible to the woken thread.
        setResult(null);
        semaphore.release();
    }

    @Override
    public void onResultReceived(Bundle result) {
        setResult(result);
        semaphore.release();
    }
}
