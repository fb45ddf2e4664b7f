/*
 * Runs the VPN service's disableVPN on whatever thread executes it, reaching the service through
 * the receiver's field.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

class DisableVpnRunnable implements Runnable {
    final NotificationReceiver receiver;

    DisableVpnRunnable(NotificationReceiver notificationReceiver) {
        receiver = notificationReceiver;
    }

    @Override
    public void run() {
        receiver.service.disableVPN();
    }
}
