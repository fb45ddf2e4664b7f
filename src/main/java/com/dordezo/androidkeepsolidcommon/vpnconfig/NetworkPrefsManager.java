/*
 * Keeps VPN network preferences (trusted networks, cellular trust, excluded apps, split tunneling
 * and reconnect mode) in KSPreferencesManager and tells the remote VPN service when some of them
 * change. The trusted-network and excluded-app lists are stored as string sets through the
 * multi-process accessors, while the flags and the reconnect mode use the plain accessors. Changes
 * to trusted networks or to cellular trust end with a notification on a new background thread, so
 * those setters return without waiting for the service. The reconnect mode is instead pushed to
 * the service on the caller's thread. Readers return a new ArrayList, which is empty when nothing
 * is stored.
 */
package com.dordezo.androidkeepsolidcommon.vpnconfig;

import android.content.Context;
import android.os.RemoteException;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUNetworkPrefsManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.VpnServiceConnection;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.IRemoteVPNUService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetworkPrefsManager implements VPNUNetworkPrefsManager {

    private Context context;

    public NetworkPrefsManager(Context context) {
        this.context = context;
    }

    /**
     * Failures to reach the service or to deliver the call are only printed. The stored preference
     * stays changed either way.
     */
    private void notifyTrustedNetworksChanged() {
        try {
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);
            service.notifyTrustedNetworksListChanged();
        } catch (RemoteException | KSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each change starts its own thread, so several quick changes may notify the service in any
     * order.
     */
    private void notifyTrustedNetworksListChangedAsync(){
        new Thread(()->
                notifyTrustedNetworksChanged()).start();
    }

    @Override
    public void addNetworkToTrusted(String connectionIdentifier) {
        // Builds a new set instead of adding to the one the preferences manager returned. Because
        // it is a set, adding an identifier that is already stored still saves and notifies.
        Set<String> currentTrustedNetworks = new HashSet<>();
        Set<String> trustedNetworks = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY");
        if(trustedNetworks != null) {
            currentTrustedNetworks.addAll(trustedNetworks);
        }
        currentTrustedNetworks.add(connectionIdentifier);
        KSPreferencesManager.getInstance().saveStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY", currentTrustedNetworks);

        notifyTrustedNetworksListChangedAsync();
    }

    @Override
    public ArrayList<String> getExcludedAppsList() {
        ArrayList<String> excludedAppsList = new ArrayList<>();
        Set<String> excludedAppsSet = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("EXCLUDED_APPS_LIST_KEY");
        if(excludedAppsSet != null) {
            excludedAppsList.addAll(excludedAppsSet);
        }
        return excludedAppsList;
    }

    @Override
    public VPNUReconnectMode getReconnectModePref() {
        // Stored as the int from getIntVal in setReconnectModePref and mapped back through
        // fromInt.
        return VPNUReconnectMode.fromInt(KSPreferencesManager.getInstance().getIntPreference("VPNU_LAST_RECONNECT_MODE"));
    }

    @Override
    public ArrayList<String> getTrustedNetworkList() {
        ArrayList<String> trustedNetworks = new ArrayList<>();
        Set<String> trustedNetworksSet = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY");
        if(trustedNetworksSet != null) {
            trustedNetworks.addAll(trustedNetworksSet);
        }
        return trustedNetworks;
    }

    @Override
    public boolean isCellularNetworkTrusted() {
        return KSPreferencesManager.getInstance().getBooleanPreference("TRUSTED_NETWORKS_CELLULAR_TRUSTED");
    }

    @Override
    public boolean isNetworkTrusted(String connectionIdentifier) {
        List<String> trustedNetworks = getTrustedNetworkList();
        // Exact string match against the stored identifiers, with the list rebuilt from
        // preferences on each call.
        return trustedNetworks.contains(connectionIdentifier);
    }

    @Override
    public boolean isSplitTunnelingEnabled() {
        return KSPreferencesManager.getInstance().getBooleanPreference("EXCLUDED_APPS_ENABLED_KEY");
    }

    @Override
    public boolean isTrustedNetworksEnabled() {
        List<String> trustedNetworks = getTrustedNetworkList();
        // Enabled when at least one identifier is stored or when cellular is trusted. For example,
        // an empty list with cellular trusted returns true.
        return (trustedNetworks != null && trustedNetworks.size() > 0) || isCellularNetworkTrusted();
    }

    @Override
    public void removeNetworkFromTrusted(String connectionIdentifier) {
        Set<String> currentTrustedNetworks = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY");
        if(currentTrustedNetworks != null) {
            // Edits the set returned by preferences in place, then saves it back under the same
            // key.
            currentTrustedNetworks.remove(connectionIdentifier);
        }
        KSPreferencesManager.getInstance().saveStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY", currentTrustedNetworks);
        notifyTrustedNetworksListChangedAsync();
    }

    @Override
    public void setCellularNetworkTrusted(boolean trusted) {
        // Saves and notifies only on an actual change, so passing the current value does nothing.
        if(isCellularNetworkTrusted() != trusted) {
            KSPreferencesManager.getInstance().saveBooleanPreference("TRUSTED_NETWORKS_CELLULAR_TRUSTED", trusted);
            notifyTrustedNetworksListChangedAsync();
        }
    }

    @Override
    public void setExcludedAppsList(List<String> list) {
        Set<String> set = new HashSet<>();
        // Converting to a set drops duplicates and order; for example, ["a","b","a"] is stored as
        // {"a","b"}. A null list throws NullPointerException from addAll.
        set.addAll(list);
        Set<String> existing = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("EXCLUDED_APPS_LIST_KEY");
        // An equal stored set skips the write. Unlike the trusted-network list, no service
        // notification follows here.
        if(existing == null || !existing.equals(set)) {
            KSPreferencesManager.getInstance().saveStringSetPreferenceMultiProcess("EXCLUDED_APPS_LIST_KEY", set);
        }
    }

    @Override
    public void setReconnectModePref(VPNUReconnectMode mode) {
        try {
            // Saved before the service is contacted, so the preference holds the new mode even if
            // the remote call fails. A null mode throws NullPointerException here.
            KSPreferencesManager.getInstance().saveIntPreference("VPNU_LAST_RECONNECT_MODE", mode.getIntVal());
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);
            service.setReconnectMode(mode);
        } catch (RemoteException | KSException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSplitTunnelingEnabled(boolean enable) {
        // The value is only stored; no service call follows.
        KSPreferencesManager.getInstance().saveBooleanPreference("EXCLUDED_APPS_ENABLED_KEY", enable);
    }

    @Override
    public void setTrustedNetworkList(List<String> list) {
        Set<String> set = new HashSet<>();
        set.addAll(list);
        Set<String> existing = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY");
        // The write and the notification happen only when no set is stored or the stored set
        // differs in content.
        if(existing == null || !existing.equals(set)) {
            KSPreferencesManager.getInstance().saveStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY", set);
            notifyTrustedNetworksListChangedAsync();
        }
    }

}
