/*
 * Forwards connectivity changes to a ConnectionController. Whenever Android reports that a network
 * became available or was lost, it calls the controller's onNetworkChanged, so both events are
 * handled the same way.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import android.net.ConnectivityManager;
import android.net.Network;

class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    final ConnectionController controller;

    NetworkChangeCallback(ConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // Both callbacks make the same call, so the controller cannot tell a gain from a loss.
        this.controller.onNetworkChanged();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        this.controller.onNetworkChanged();
    }
}
