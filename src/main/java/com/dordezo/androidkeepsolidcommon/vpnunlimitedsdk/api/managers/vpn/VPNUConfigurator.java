package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.VPNUService;

import org.json.JSONObject;

/**
 * VPN configuration API; VPNUFacade.prepare supplies the VpnConfigurator singleton after calling
 * its init.
 */
public interface VPNUConfigurator {

    String ON_NOTIFICATION_CLICK_ACTION = VPNUService.ACTION_TOGGLE_VPN;

    String STATUS_KEY = "STATUS_KEY";
    /**
     * Read from the VpnManager singleton when this interface is initialized, so the first access
     * to any of its constants calls VpnManager.getInstance().
     */
    String STATUS_NOTIFICATION_ACTION = VpnManager.getInstance().statusNotificationAction;

    VpnStatus getVpnStatus() throws KSException;

    VPNUProtoConfig getLastConfiguredProtoConfig();
    VPNUServer getLastConfiguredServer();

    void addOnStatusChangedListener(VpnStatusChangedListener callback);
    void removeOnStatusChangedListener(VpnStatusChangedListener callback);

    void setLogDirectory(String path);

    /**
     * Setups VPN Unlimited with given server and protocol configuration
     *
     * @param server
     * @param protoConf protocol configuration
     */
    void setup(VPNUServer server, VPNUProtoConfig protoConf) throws KSException;
    /**
     * Setups VPN Unlimited with given server, protocol configuration and ability to perform full
     * configuration reset
     *
     * @param server
     * @param protoConf protocol configuration
     * @param fullReset whether to perform a full configuration reset
     */
    void setup(VPNUServer server, VPNUProtoConfig protoConf, boolean fullReset) throws KSException;

    void setup(VPNUServer server, JSONObject crOptions) throws KSException;

    /**
     * Performs VPN Unlimited setup
     */
    void prepare() throws KSException;

    void clearLastConfiguration();

    void startVpn() throws KSException;
    void stopVpn() throws KSException;

    void onFinish();

    String getLastAttemptNodeIp();

    void onLogout();
}
