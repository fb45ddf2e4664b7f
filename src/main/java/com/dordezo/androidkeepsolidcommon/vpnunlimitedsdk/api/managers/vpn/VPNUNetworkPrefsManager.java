/*
 * Declares the VPN network settings that VPNUFacade exposes through a NetworkPrefsManager built
 * from a Context: split tunneling, excluded apps, reconnect mode and trusted networks. Setters
 * accept any List, but getters return ArrayList. Trusted networks can be replaced as a whole list
 * or checked, added and removed one network name at a time.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences manager for VPN Unlimited common settings.
 */
public interface VPNUNetworkPrefsManager {

    void setSplitTunnelingEnabled(boolean enable);
    boolean isSplitTunnelingEnabled();

    void setExcludedAppsList(List<String> list);
    ArrayList<String> getExcludedAppsList();

    void setReconnectModePref(VPNUReconnectMode mode);
    VPNUReconnectMode getReconnectModePref();

    boolean isTrustedNetworksEnabled();
    void setTrustedNetworkList(List<String> list);
    ArrayList<String> getTrustedNetworkList();

    boolean isCellularNetworkTrusted();
    void setCellularNetworkTrusted(boolean trusted);

    boolean isNetworkTrusted(String network);
    void addNetworkToTrusted(String network);
    void removeNetworkFromTrusted(String network);
}
