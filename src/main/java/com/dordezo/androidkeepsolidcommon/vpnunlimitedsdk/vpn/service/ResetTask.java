/*
 * Timer task that ends the notification receiver's debounce window by clearing its flag, letting
 * the next broadcast through.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import java.util.TimerTask;

class ResetTask extends TimerTask {
    final NotificationReceiver receiver;

    ResetTask(NotificationReceiver notificationReceiver) {
        receiver = notificationReceiver;
    }

    @Override
    public void run() {
        receiver.debouncing = false;
    }
}
