/*
 * Declares string constants grouped as action values for the API transport layer; nothing in this
 * file reads them.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.transport;

public interface VPNURequestHeaders {
    String ACTION_SERVERS_LIST = "vpnservers";
    String ACTION_VPNREGION_CONFIG_PROFILE = "config";
    String ACTION_VPNCONFIGINFO = "configinfo";
    String ACTION_WIREGUARD_CONFIG = "wireguard_client_config";
}
