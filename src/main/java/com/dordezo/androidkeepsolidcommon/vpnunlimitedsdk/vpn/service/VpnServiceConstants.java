/*
 * Holds the key names and action strings the VPN service uses. The action strings take the
 * VpnManager singleton's field values when this class is first initialized. Touching this class
 * therefore also calls VpnManager.getInstance.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnManager;

public class VpnServiceConstants {
    public static String statusBroadcastKey = "VPN_STATE_BROADCAST_STATUS_KEY";
    public static String lastProtoTypeKey = "VPN_LAST_PROTO_TYPE_KEY";
    public static String vpnConnectAction = VpnManager.getInstance().vpnConnectAction;
    public static String vpnDisconnectAction = VpnManager.getInstance().vpnDisconnectAction;
    public static String serviceStoppedAction = VpnManager.getInstance().serviceStoppedAction;
    public static String notificationCancelAction = VpnManager.getInstance().notificationCancelAction;
    public static String connectivityCheckAction = VpnManager.getInstance().connectivityCheckAction;
}
