package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

/**
 * Told by NetworkChangeCallback when a network becomes available or is lost.
 */
interface ConnectionController {

    void onNetworkChanged();
}
