package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;

/**
 * Runs the OpenVPN engine with a prepared configuration and turns its state reports into VpnStatus.
 */
interface OpenVpnController {

    void start(OpenVpnService service, OpenVpnConfiguration configuration) throws KSException;

    /** Stops the engine gracefully and reports DISABLED. */
    void stop();

    /** Kills the engine. */
    void stopOpenVpn();

    /** Resumes an engine held while waiting for network. */
    void resume();

    void notifyNetworkChanged(boolean isConnected);

    /** Sets the status listener (replacing the previous one; null detaches). */
    void setStatusListener(VpnStatusChangedListener listener);

    /** Sets the engine thread listener (replacing the previous one; null detaches). */
    void setThreadListener(OpenVpnThreadListener listener);

    VpnStatus getVpnStatus();

    /** @return the address of the OpenVPN server last attempted */
    String getCurrentIp();
}
