package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import android.content.Context;

/**
 * Checks, when StatusCheckTask runs, that the VPN service is still running and starts it again if it is not.
 */
class VPNUStateController {
    private final Context context;

    VPNUStateController(Context context) {
        this.context = context;
    }

    void checkServiceStatus() {
        VpnServiceConnection connection = VpnServiceConnection.getInstance();
        if (!connection.isServiceAvailable(context)) {
            connection.recoverService(context);
        }
    }
}
