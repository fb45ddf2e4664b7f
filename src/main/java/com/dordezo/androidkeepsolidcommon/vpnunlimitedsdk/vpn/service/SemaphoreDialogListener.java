/*
 * Confirmation listener that, on either outcome, runs the base handling and then releases a
 * semaphore, waking a thread that is blocked waiting for the dialog's answer.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.ConfirmationDialogListener;

import java.util.concurrent.Semaphore;

final class SemaphoreDialogListener extends ConfirmationDialogListener {
    final Semaphore semaphore;

    SemaphoreDialogListener(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void onCancelled() {
        // The base handler runs before the release, so whatever it does happens before the waiting
        // thread resumes.
        super.onCancelled();
        semaphore.release();
    }

    @Override
    public void onConfirmed() {
        super.onConfirmed();
        semaphore.release();
    }
}
