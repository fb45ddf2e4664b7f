package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;

/**
 * The VPN service as the tunnel engines see it: it builds the TUN interface and protects the engine's sockets.
 */
public interface OpenVpnService {

    void abortConnection();

    void onNetworkStateChanged(boolean connected);

    void clearConfiguration();

    void disableVPN();

    void enableVPN() throws KSException;

    void setReconnectMode(VPNUReconnectMode reconnectMode);

    VpnService.Builder getVpnBuilder();

    boolean isConfigurationSetupCompleted();

    boolean isVpnEnabled();

    void notifyTrustedNetworksListChanged();

    boolean protect(int socket);
}
