/*
 * Callbacks for completed VPN setup, an established connection and failures reported as
 * KSException.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;

public interface VpnConnectionListener {
    void onSetupCompleted();
    void onConnected();
    void onException(KSException error);
}
