package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn;

import android.content.Context;
import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnThreadListener;

/**
 * One tunnel protocol as VPNUService drives it: its stored configuration, its engine and the status it reports.
 */
public interface ProtocolVpnManager {

    void init(Context context);

    boolean supportsProtocol(VPNUProtoConfig.ProtocolType protocolType);

    /** Replaces the status listener; null detaches it. */
    void setStatusChangedListener(VpnStatusChangedListener listener);

    /** Replaces the engine thread listener; null detaches it. */
    void setOpenVpnThreadListener(OpenVpnThreadListener listener);

    /** Stores the configuration; -998 if it is not one of this manager's protocols. */
    void setupWithConfiguration(VpnConfiguration vpnConfiguration) throws KSException;

    /** Marks the stored configuration ENABLED. */
    void enableConfiguration() throws KSException;

    /** Marks the stored configuration not ENABLED. */
    void disableConfiguration() throws KSException;

    void startVpn(VpnService service) throws KSException;

    /** Stops the engine after the configuration was disabled. */
    void onDisabled();

    /** Hard stop of the engine. */
    void abortConnection();

    /** Network lost (status 11) or regained. */
    void onNetworkStateChanged(boolean connected);

    /** Resumes a tunnel waiting for network (11). */
    void resumeVpn();

    /** Leaves WAITING_FOR_NETWORK (11) for DISABLED (1). */
    void setDisabledState();

    boolean isConfigurationSetupCompleted();

    boolean isVpnEnabled();

    VpnStatus getVpnStatus();

    void clearConfiguration();

    String getName();

    /** @return the IP of the node last attempted */
    String getLastAttemptedIp();

    String getConnectedServerName();

    String getConnectedServerInfo();
}
