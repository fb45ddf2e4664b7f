/*
 * Callback with one method that is handed an OpenVpnState each time a state change is reported.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

interface OpenVpnStateListener {

    void onStateChanged(OpenVpnState state);
}
