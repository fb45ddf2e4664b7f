/*
 * Implements ProtocolVpnManager for the OVPN and WISE protocol types as a process-wide singleton
 * that hands configuration to OpenVpnConfigManager and process control to
 * DefaultOpenVpnController. init must run before any other method, since both collaborators are
 * created only there. When the proto config uses Wise-2, startVpn first frees busy ports and
 * restarts the Wise2Client tunnel, network changes are not passed to the controller, the last IP
 * comes from Wise2Client, and onDisabled stops the client.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.content.Context;
import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ProtocolVpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport.Wise2Client;

public class OpenVpnManager implements ProtocolVpnManager {
    private static final String TAG = "i";

    private static OpenVpnManager instance;

    private OpenVpnController controller;

    private OpenVpnConfigManager configManager;

    private OpenVpnManager() {

    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized OpenVpnManager getInstance() {
        if (instance == null) {
            instance = new OpenVpnManager();
        }
        return instance;
    }

    @Override
    public void abortConnection() {
        controller.stopOpenVpn();
    }

    /**
     * Each call replaces both collaborators, dropping any earlier controller and in-memory
     * configuration.
     */
    @Override
    public void init(Context context) {
        controller = new DefaultOpenVpnController();
        configManager = new OpenVpnConfigManager(context);
    }

    /**
     * The service is cast to OpenVpnService, so callers must pass that type. A
     * NullPointerException from fixWise2Ports, as when no Wise-2 file can be read, becomes
     * KSException 4008.
     */
    @Override
    public void startVpn(VpnService service) throws KSException {
        Log.v(TAG, "Start vpn with " + configManager.getCurrentConfiguration());
        if (configManager.getProtoConfig().isUseWise2()) {
            try {
                configManager.fixWise2Ports();
            } catch (NullPointerException npe) {
                throw new KSException(new KSDefaultResponse(4008, "Can't load Wise2 config"));
            }

            // Stops any running client before starting one on the current wise2.conf; a failed
            // start throws 4008 before the controller is started.
            Wise2Client.stopClient();
            if (!Wise2Client.startClient(configManager.getWise2ConfigPath())) {
                throw new KSException(new KSDefaultResponse(4008,"Error starting Wise2 tunnel"));
            }
        }

        controller.start((OpenVpnService) service, configManager.getCurrentConfiguration());
    }

    @Override
    public void setupWithConfiguration(VpnConfiguration vpnConfiguration) throws KSException {
        VPNUProtoConfig.ProtocolType protocolType = vpnConfiguration.getVpnuProtoConfig().getProtocolType();

        if (
                (protocolType == VPNUProtoConfig.ProtocolType.OVPN ||
                protocolType == VPNUProtoConfig.ProtocolType.WISE) &&
                vpnConfiguration.getOpenVpnConfiguration() != null) {
            configManager.prepareConfiguration(vpnConfiguration.getOpenVpnConfiguration());
        } else {
            Log.e(TAG, "Configuration has wrong protocol type or null!");
            throw new KSException(new KSDefaultResponse(-998 , "Configuration type error"));
        }
    }

    @Override
    public void setStatusChangedListener(VpnStatusChangedListener listener) {
        controller.setStatusListener(listener);
    }

    @Override
    public void setOpenVpnThreadListener(OpenVpnThreadListener listener) {
        controller.setThreadListener(listener);
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        // If the proto config is null or can't be loaded, the change is passed to the controller
        // as for plain OpenVPN.
        boolean isWise2 = false;
        try {
            VPNUProtoConfig protoConfig = configManager.getProtoConfig();
            isWise2 = protoConfig!= null ? protoConfig.isUseWise2() : false;
        } catch (KSException kse) {
            isWise2 = false;
        }
        if (!isWise2)
            controller.notifyNetworkChanged(isConnected);
    }

    @Override
    public boolean supportsProtocol(VPNUProtoConfig.ProtocolType protocolType) {
        return (protocolType == VPNUProtoConfig.ProtocolType.WISE || protocolType == VPNUProtoConfig.ProtocolType.OVPN);
    }

    /**
     * Resumes only when the controller reports WAITING_FOR_NETWORK; in any other state it does
     * nothing.
     */
    @Override
    public void resumeVpn() {
        if (getVpnStatus().getStatusCode() == VpnStatus.WAITING_FOR_NETWORK) {
            controller.resume();
        }
    }

    /**
     * Returns null when no configuration can be loaded.
     */
    @Override
    public String getConnectedServerInfo() {
        String serverHost = null;
        try {
            serverHost = configManager.getCurrentConfiguration().getServerHost();
        } catch (KSException | NullPointerException e) {
            e.printStackTrace();
        }

        return serverHost;
    }

    @Override
    public void clearConfiguration() {
        configManager.clearCurrentConfiguration();
    }

    /**
     * The name returned is the tag string itself.
     */
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public String getConnectedServerName() {
        String serverName = null;
        try {
            serverName = configManager.getCurrentConfiguration().getRegionName();
        } catch (KSException | NullPointerException e) {
            e.printStackTrace();
        }

        return serverName;
    }

    @Override
    public void disableConfiguration() throws KSException {
        configManager.disableConfiguration();
    }

    @Override
    public void enableConfiguration() throws KSException {
        configManager.enableConfiguration();
    }

    @Override
    public VpnStatus getVpnStatus() {
        return controller.getVpnStatus();
    }

    /**
     * For Wise-2 the IP comes from the tunnel client; otherwise from the controller, or null
     * before init.
     */
    @Override
    public String getLastAttemptedIp() {
        boolean isWise2 = false;
        try {
            VPNUProtoConfig protoConfig = configManager.getProtoConfig();
            isWise2 = protoConfig!= null ? protoConfig.isUseWise2() : false;
        } catch (KSException | NullPointerException e) {
            isWise2 = false;
        }
        return isWise2 ? Wise2Client.getLastIp() : controller == null ? null : controller.getCurrentIp();
    }

    @Override
    public boolean isConfigurationSetupCompleted() {
        return configManager.hasCurrentConfiguration();
    }

    /**
     * False when no configuration exists or loading throws.
     */
    @Override
    public boolean isVpnEnabled() {
        boolean result = false;

        try {
            if (configManager.hasCurrentConfiguration()) {
                result = configManager.getCurrentConfiguration().isEnabled();
            }
        } catch (KSException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * When the proto config can't be read, Wise-2 is assumed and the client is stopped anyway.
     */
    @Override
    public void onDisabled() {
        controller.stop();
        boolean wise2Enabled = false;
        try {
            wise2Enabled = configManager.getProtoConfig().isUseWise2();
        } catch (KSException e) {
            Log.e(TAG, "Error reading current protoConfig in disableVpn. Msg: " + e.getMessage());
            wise2Enabled = true;
        }
        if (wise2Enabled) { Wise2Client.stopClient(); }
    }

    /**
     * Stops only the controller; a running Wise2Client is left alone.
     */
    @Override
    public void setDisabledState() {
        controller.stop();
    }
}
