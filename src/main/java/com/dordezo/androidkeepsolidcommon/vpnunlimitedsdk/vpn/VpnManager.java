package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;

/**
 * Registry of the intent actions the VPN service, its notification, the dialogs and the client exchange.
 * The values are fixed strings: the app manifest names them (dialog activity, notification click receiver).
 */
public class VpnManager {

    private static final String ACTION_PREFIX = "com.dordezo.androidkeepsolidcommon.vpn.";

    private static VpnManager instance;

    public final String toggleVpnAction = ACTION_PREFIX + "TOGGLE_VPN";
    public final String serviceStartedAction = ACTION_PREFIX + "SERVICE_STARTED";
    public final String serviceDestroyedAction = ACTION_PREFIX + "SERVICE_DESTROYED";
    public final String toggleConnectionAction = ACTION_PREFIX + "TOGGLE_CONNECTION";
    public final String cancelNotificationAction = ACTION_PREFIX + "CANCEL_NOTIFICATION";
    public final String vpnConnectAction = ACTION_PREFIX + "VPN_CONNECT";
    public final String vpnDisconnectAction = ACTION_PREFIX + "VPN_DISCONNECT";
    public final String serviceStoppedAction = ACTION_PREFIX + "SERVICE_STOPPED";
    public final String notificationCancelAction = ACTION_PREFIX + "NOTIFICATION_CANCEL";
    public final String statusNotificationAction = ACTION_PREFIX + "STATUS_NOTIFICATION";
    public final String dialogLaunchAction = ACTION_PREFIX + "DIALOG_LAUNCH";
    public final String connectivityCheckAction = ACTION_PREFIX + "CONNECTIVITY_CHECK";

    private VpnManager() {
    }

    public static synchronized VpnManager getInstance() {
        if (instance == null) {
            instance = new VpnManager();
        }
        return instance;
    }

    /**
     * @return the name of the process VPNUService runs in: the app's main process, named after the package
     */
    public String getVpnServiceProcessName() {
        return VPNUFacade.getInstance().getPackageName();
    }
}
