/*
 * Starts the VPN through the receiver's service when run, so a notification tap can enable it off
 * the broadcast thread.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;

class EnableVpnRunnable implements Runnable {
    final NotificationReceiver receiver;

    EnableVpnRunnable(NotificationReceiver notificationReceiver){
        receiver = notificationReceiver;
    }

    @Override
    public void run() {
        try {
            receiver.service.enableVPN();
        } catch (KSException e) {
            Log.e(VPNUService.TAG, "can not start vpn from notification!");
            e.printStackTrace();
        }
    }
}
