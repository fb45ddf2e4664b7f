package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

/**
 * Told when the engine thread ends: normally, or with an error.
 */
public interface OpenVpnThreadListener {

    void onFinished();

    void onError(Exception e);
}
