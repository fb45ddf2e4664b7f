/*
 * Runs the URL lookup and releases the given permit in finally, so the thread blocked in
 * UrlRotator.findAvailibleURLs wakes even when the lookup throws.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.transport.jni;

import java.util.concurrent.Semaphore;

final class SemaphoreChangeApiRunnable extends UrlRotator.ChangeApiRunnable {
    final Semaphore semaphore;

    SemaphoreChangeApiRunnable(String filePath, Semaphore semaphore) {
        super(filePath);
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        try {
            super.run();
        } finally {
            semaphore.release();
        }
    }
}
