/*
 * Watches connectivity changes and decides whether the VPN should be turned off, turned on or left
 * waiting for a network. The decision rests on the network type, the saved reconnect mode, the
 * saved trusted Wi-Fi names and the cellular-trusted flag. The single instance must get init
 * first, which loads those preferences, fetches the system managers and registers for network
 * changes. Each change notice, through onNetworkChanged or the broadcast receiver, restarts a
 * 1.5-second main-looper timer before handleNetworkChange runs. onVpnStatusChanged caches the
 * status code and arms a 35-second connecting watchdog, while a 3-second timer re-checks trust
 * before re-enabling. Every action goes out through VpnStateListener, disables and waits on fresh
 * threads.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NetworkController implements ConnectionController {

    public static final String TAG = "f";
    /**
     * Null until handleNetworkChange first runs; isConnected only compares against DISCONNECTED,
     * so a null state counts as connected.
     */
    private static NetworkState networkState;
    private static NetworkController instance;
    /**
     * Last code passed to onVpnStatusChanged, 0 until then; it feeds isVpnStatusActive and both
     * timeout decisions.
     */
    private int vpnStatusCode;
    /**
     * These flags gate the cancel methods so removeCallbacksAndMessages runs only while a post may
     * be pending; each timeout callback clears its own flag before acting.
     */
    private boolean connectionTimerActive = true;
    private boolean networkTimerActive = true;
    private boolean trustedTimerActive = true;
    /**
     * Set by setReconnectMode while waiting for network so the next handleNetworkChange passes its
     * change gate even when the network state is the same; cleared inside that gate.
     */
    private boolean reconnectPending = false;

    /**
     * All three handlers are created lazily on the main looper, so every timeout callback runs on
     * the main thread.
     */
    private Handler connectionTimeoutHandler;
    private Handler networkTimeoutHandler;
    private Handler trustedTimerHandler;

    private VpnStateListener listener;
    private VPNUReconnectMode reconnectMode;
    /**
     * Compared against getCurrentSsid, which strips the surrounding quotes, so stored names must
     * be plain SSIDs to match.
     */
    private ArrayList<String> trustedNetworks;
    private boolean cellularTrusted;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    private NetworkController() {
    }

    /**
     * Removes any earlier trust post before posting a new one, so at most one onTrustedTimeout is
     * pending.
     */
    private void scheduleTrustedEnable() {
        cancelTrustedTimer();
        Log.v(TAG, "trustedHandler: re-enable handler scheduled");
        if(trustedTimerHandler == null) {
            trustedTimerHandler = new Handler(Looper.getMainLooper());
        }
        try {
            trustedTimerActive = true;
            trustedTimerHandler.postDelayed(() -> NetworkController.this.onTrustedTimeout(), 3000L);
        } catch (IllegalStateException e) {
            Log.v(TAG, "Timer cancelled before even started.");
        }
    }

    private void setVpnStatusCode(int vpnStatusCode) {
        this.vpnStatusCode = vpnStatusCode;
    }

    /**
     * Lazily creates the one instance; listener and managers stay null until init is called on it.
     */
    public static NetworkController getInstance() {
        if (instance == null) {
            instance = new NetworkController();
        }
        return instance;
    }

    private void cancelConnectionTimeout() {
        if (connectionTimeoutHandler != null && connectionTimerActive) {
            Log.v(TAG, "connection: Reconnect timeout detected. Cancelling");
            connectionTimerActive = false;
            connectionTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelNetworkTimeout() {
        if (networkTimeoutHandler != null && networkTimerActive) {
            Log.v(TAG, "handleNetwork: Timeout detected. Cancelling");
            networkTimerActive = false;
            networkTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelTrustedTimer() {
        if (trustedTimerHandler != null && trustedTimerActive) {
            Log.v(TAG, "trustedHandler: Trusted timer detected. Cancelling");
            trustedTimerActive = false;
            trustedTimerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs 35 s after entering CONNECTING. If still connecting with a network up, it refreshes the
     * network decision and then restarts the VPN, disable then enable, on the main thread. If the
     * network is DISCONNECTED it hands off to onWaitFinished on its own thread; any other status
     * does nothing.
     */
    private void handleConnectionTimeout() {
        if (vpnStatusCode == VpnStatus.CONNECTING && isConnected()) {
            Log.v(TAG, "connection: Connecting takes too much time. Trying to reconnect...");
            handleNetworkChange();
            disableVpn();
            enableVpn();
            return;
        }
        if (vpnStatusCode == VpnStatus.CONNECTING && networkState == NetworkState.DISCONNECTED) {
            Log.v(TAG, "connection: No network connection. Waiting for connection");
            startWaitThread();
        }
    }

    private void disableVpn() {
        listener.disableVPN();
    }

    /**
     * The caller returns at once while listener.disableVPN runs on the new thread.
     */
    private void disableVpnInThread() {
        new Thread(this::disableVpn, "DisablerThread").start();
    }

    private void startWaitThread() {
        new Thread(this::runWaitAction, "DisablerWaitThread").start();
    }

    /**
     * A KSException is printed and dropped, so callers cannot tell whether enabling failed.
     */
    private void enableVpn() {
        try {
            listener.enableVPN();
        } catch (KSException e) {
            e.printStackTrace();
        }
    }

    private VPNUReconnectMode loadReconnectMode() {
        int mode = KSPreferencesManager.getInstance().getIntPreference("VPNU_LAST_RECONNECT_MODE");
        return VPNUReconnectMode.fromInt(mode);
    }

    /**
     * A missing preference set yields an empty list, never null.
     */
    private ArrayList<String> loadTrustedNetworks() {
        ArrayList<String> trusted = new ArrayList<>();
        final Set<String> trustedNetworks = KSPreferencesManager.getInstance().getStringSetPreferenceMultiProcess("TRUSTED_NETWORKS_KEY");
        if (trustedNetworks != null) {
            trusted.addAll(trustedNetworks);
        }
        Log.d(TAG, "Loaded trusted networks: " + trusted.toString());
        return trusted;
    }

    /**
     * Connected path: classify the active network, test it against the reconnect mode, then apply
     * either the no-trust or the trust rules, and clear the waiting flag. Disconnected path: mark
     * DISCONNECTED, then disable the VPN when reconnect is OFF, otherwise tell the listener to
     * wait for a network.
     */
    private void handleNetworkChange() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            boolean newConnectionCompliantReconnectMode = false;
            NetworkState lastNetworkState = networkState;
            // Any type other than Wi-Fi or mobile, Ethernet for example, is classed as unprotected
            // Wi-Fi.
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkState = isWifiProtected() ? NetworkState.CONNECTED_WIFI_PROTECTED : NetworkState.CONNECTED_WIFI_UNPROTECTED;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    networkState = NetworkState.CONNECTED_MOBILE;
                    break;
                default:
                    networkState = NetworkState.CONNECTED_WIFI_UNPROTECTED;
                    break;
            }
            if (lastNetworkState != null) {
                Log.v(TAG, "connection: Last network state   : " + lastNetworkState.name());
            }
            Log.v(TAG, "connection: Current network state: " + networkState.name());

            boolean isCurrentNetworkTrusted = isCurrentNetworkTrusted();
            Log.v(TAG, "Current networkTrusted: " + trustedNetworks.toString());

            // whether the new network fits the current reconnect mode
            switch (this.reconnectMode) {
                case OFF:
                    if (lastNetworkState == NetworkState.DISCONNECTED) {
                        newConnectionCompliantReconnectMode = true;
                    }
                    break;
                case WIFI:
                    if (networkState != NetworkState.CONNECTED_MOBILE) {
                        newConnectionCompliantReconnectMode = true;
                    }
                    break;
                // Example: on a WPA network this stays false, on an open Wi-Fi it becomes true,
                // and on mobile it stays false.
                case WIFI_UNPROTECTED:
                    if (networkState != NetworkState.CONNECTED_WIFI_PROTECTED && networkState != NetworkState.CONNECTED_MOBILE) {
                        newConnectionCompliantReconnectMode = true;
                    }
                    break;
                case MOBILE:
                    if (networkState == NetworkState.CONNECTED_MOBILE) {
                        newConnectionCompliantReconnectMode = true;
                    }
                    break;
                // ALWAYS has no case of its own and lands here, so every network suits it.
                default:
                    newConnectionCompliantReconnectMode = true;
                    break;
            }
            boolean hasTrustedNetworks = hasTrustedNetworks();
            // Without trust settings the rules run only on a real state change or a pending
            // reconnect. With trust settings they run on every call, so a switch between two Wi-Fi
            // SSIDs, which leaves networkState unchanged, is still evaluated.
            if ((lastNetworkState != networkState || reconnectPending) || hasTrustedNetworks) {
                if (reconnectPending) {
                    reconnectPending = false;
                }
                if (!hasTrustedNetworks) {
                    //reconnect off and there is no trusted network - just disable vpn.
                    if (reconnectMode == VPNUReconnectMode.OFF && lastNetworkState != NetworkState.DISCONNECTED) {
                        // On the first call lastNetworkState is null, which also counts as not
                        // DISCONNECTED, so mode OFF disables here too; only a return from
                        // DISCONNECTED falls through.
                        disableVpnInThread();
                        return;
                    }
                    // Only WIFI, WIFI_UNPROTECTED and MOBILE can reject a network; an unsuitable
                    // network while the VPN is active goes to onWaitFinished instead of enabling.
                    boolean reconnect = reconnectMode != VPNUReconnectMode.OFF && reconnectMode != VPNUReconnectMode.ALWAYS;
                    if (reconnect && !newConnectionCompliantReconnectMode && isVpnStatusActive()) {
                        Log.v(TAG, "New connection don't compliments reconnect mode");
                        startWaitThread();
                        return;
                    }

                    if (vpnStatusCode == VpnStatus.WAITING_FOR_NETWORK && newConnectionCompliantReconnectMode) {
                        Log.v(TAG, "Connected to the acceptable network. Enable VPN");
                        enableVpn();
                    }

                } else {
                    // The two checks need opposite trust results, so at most one fires; trusted
                    // with the VPN off, or untrusted with it on, changes nothing.
                    if (isCurrentNetworkTrusted && isVpnStatusActive()) {
                        Log.v(TAG, "We are in trusted network and VPN is on. Turning it off...");
                        disableVpnInThread();
                    }
                    if (!isVpnStatusActive() && !isCurrentNetworkTrusted) {
                        Log.v(TAG, "We are in untrusted network and VPN is off. Scheduling vpn re-enable in 3 seconds...");
                        scheduleTrustedEnable();
                    }
                }
            }
            // Reached on every connected path except the two early returns, which leave the
            // listener's waiting flag as it was.
            listener.setWaitingForNetwork(false);
        } else {
            networkState = NetworkState.DISCONNECTED;
            Log.v(TAG, "connection: Current network state: " + networkState.name());
            if (reconnectMode == VPNUReconnectMode.OFF) {
                disableVpnInThread();
                return;
            }

            listener.setWaitingForNetwork(true);
        }
    }

    /**
     * hasTrustedNetworks calls this on every check, so it reads the preference live rather than
     * the cached cellularTrusted field.
     */
    private boolean loadCellularTrusted() {
        boolean cellularTrusted = KSPreferencesManager.getInstance().getBooleanPreference("TRUSTED_NETWORKS_CELLULAR_TRUSTED");
        Log.d(TAG, "Loaded: cellular network trusted: " + cellularTrusted);
        return cellularTrusted;
    }

    /**
     * On mobile it answers with the cached cellular flag; otherwise the stripped SSID must be in
     * the list, and no current SSID gives false. It relies on networkState from the last
     * handleNetworkChange.
     */
    private boolean isCurrentNetworkTrusted() {
        if (hasTrustedNetworks()) {
            if (networkState == NetworkState.CONNECTED_MOBILE) {
                return cellularTrusted;
            } else {
                String ssid = getCurrentSsid();
                if (trustedNetworks != null && ssid != null) {
                    return trustedNetworks.contains(ssid);
                }
            }
        }
        return false;
    }

    private boolean hasTrustedNetworks() {
        return (trustedNetworks != null && trustedNetworks.size() > 0) || loadCellularTrusted();
    }

    // every VPN status except codes 0, 1 and 11 counts as active
    private boolean isVpnStatusActive() {
        return  vpnStatusCode != VpnStatus.UNKNOWN
                && vpnStatusCode != VpnStatus.DISABLED
                && vpnStatusCode != VpnStatus.WAITING_FOR_NETWORK;
    }

    /**
     * Compares the SSID strings as the platform returns them, without stripping quotes as
     * getCurrentSsid does, against each saved configuration.
     */
    private boolean isWifiProtected() {
        String currentSSID = wifiManager.getConnectionInfo().getSSID();

        WifiConfiguration tempConfig = null;
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null) {
            for (WifiConfiguration wifiConfig : list) {
                if (wifiConfig != null) {
                    String ssid = wifiConfig.SSID;
                    if (ssid != null && ssid.equals(currentSSID)) {
                        tempConfig = wifiConfig;
                        break;
                    }
                }
            }
        }

        // No matching saved configuration, or a null list, counts as unprotected.
        if (tempConfig == null) {
            return false;
        }

        // WPA-PSK, WPA-EAP or 802.1X key management, or a first WEP key that is set, counts as
        // protected; an open network returns false.
        if (tempConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) ||
                tempConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                tempConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return true;
        } else if (tempConfig.wepKeys[0] != null) {
            return true;
        } else {
            return false;
        }
    }

    private void runWaitAction() {
        listener.onWaitFinished();
    }

    /**
     * Each timeout callback clears its flag first, so a later cancel skips removing an
     * already-fired post.
     */
    private void onConnectionTimeout() {
        Log.v(TAG, "connection: Time is out");
        connectionTimerActive = false;
        handleConnectionTimeout();
    }

    private void onNetworkTimeout() {
        Log.v(TAG, "handleNetwork: Time is out");
        networkTimerActive = false;
        handleNetworkChange();
    }

    private void onTrustedTimeout() {
        Log.v(TAG, "trustedHandler: Time is out");
        trustedTimerActive = false;

        // Status and network may have changed during the 3 s, so both are re-checked. Enabling
        // also needs the listener to report configuration setup completed.
        if (!isVpnStatusActive() && !isCurrentNetworkTrusted()) {
            if (!listener.isConfigurationSetupCompleted()) {
                Log.v(TAG, "We are still in untrusted network and VPN  still off. But we have no configuration cached: Skipping that one");
            } else {
                Log.v(TAG, "We are still in untrusted network and VPN still off. Turning it on...");
                enableVpn();
            }
        }
    }

    private void startConnectionTimeout() {
        // Only one watchdog runs: any earlier one is removed before the 35-second post.
        cancelConnectionTimeout();
        Log.v(TAG, "connection: Start timeout");

        if(connectionTimeoutHandler == null) {
            connectionTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        try {
            connectionTimerActive = true;
            connectionTimeoutHandler.postDelayed(() -> NetworkController.this.onConnectionTimeout(), 35000L);
        } catch (IllegalStateException e) {
            Log.v(TAG, "Timer cancelled before even started.");
        }
    }

    /**
     * Debounce: each call drops the pending post, so a burst of events 0.5 s apart gives one
     * handleNetworkChange 1.5 s after the last one.
     */
    final void startNetworkTimeout() {
        cancelNetworkTimeout();
        Log.v(TAG, "handleNetwork: Start timeout");

        if(networkTimeoutHandler == null) {
            networkTimeoutHandler = new Handler(Looper.getMainLooper());
        }
        try {
            networkTimerActive = true;
            networkTimeoutHandler.postDelayed(() -> NetworkController.this.onNetworkTimeout(), 1500L);
        } catch (IllegalStateException e) {
            Log.v(TAG, "HandleNetwork timer cancelled before even started.");
        }
    }

    /**
     * Returns null unless Wi-Fi is enabled and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR. One leading and one trailing double quote are removed, so "\"Home\""
     * becomes Home.
     */
    public String getCurrentSsid() {
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            if (connectionInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return connectionInfo.getSSID().replaceAll("^\"|\"$", "");
                }
            }
        }
        return null;
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Every connectivity broadcast just restarts the debounce timer.
         */
        public void onReceive(final Context context, final Intent intent) {
            startNetworkTimeout();
        }
    }

    /**
     * Must run before anything else, because all handlers use the listener and managers set here.
     * From Android M on it registers NetworkChangeCallback with a request built with no added
     * settings; earlier versions use a CONNECTIVITY_ACTION receiver.
     */
    public void init(Context appContext, VpnStateListener vpnStatusListener) {

        listener = vpnStatusListener;
        reconnectMode = loadReconnectMode();
        trustedNetworks = loadTrustedNetworks();
        cellularTrusted = loadCellularTrusted();

        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkChangeCallback networkCallback = new NetworkChangeCallback(NetworkController.this);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            NetworkRequest nwRequest = builder.build();
            connectivityManager.registerNetworkCallback(nwRequest, networkCallback);
        } else {
            NetworkChangeReceiver receiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Invokes the receiver once by hand, so a first check is scheduled before any
            // broadcast arrives.
            receiver.onReceive(appContext, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            appContext.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * The new mode is applied at once only while waiting for a network; reconnectPending forces
     * handleNetworkChange past its change gate.
     */
    public void setReconnectMode(VPNUReconnectMode mode) {
        Log.v(TAG, "Reconnect mode changed: " + mode.getStringName());
        this.reconnectMode = mode;
        if (vpnStatusCode == VpnStatus.WAITING_FOR_NETWORK) {
            reconnectPending = true;
            handleNetworkChange();
        }
    }

    /**
     * Leaving CONNECTING cancels the watchdog, and entering it from another status starts one. A
     * repeated CONNECTING keeps the running timer; for example, DISABLED then CONNECTING starts 35
     * s, and CONNECTING then CONNECTED cancels it.
     */
    public void onVpnStatusChanged(VpnStatus status) {
        Log.v(TAG, "VPN status handled: " + status.toString());
        if(vpnStatusCode == VpnStatus.CONNECTING && status.getStatusCode() != vpnStatusCode){
            cancelConnectionTimeout();
        }
        if(status.getStatusCode() == VpnStatus.CONNECTING && vpnStatusCode != status.getStatusCode()){
            startConnectionTimeout();
        }

        // Stored last because both checks above compare against the previous code.
        setVpnStatusCode(status.getStatusCode());
    }

    @Override
    public void onNetworkChanged() {
        startNetworkTimeout();
    }

    // connecting is not allowed while on a trusted network
    public boolean isConnectionAllowed() {
        // Before the first handleNetworkChange the null state is not mobile, so this falls to the
        // SSID check.
        return !isCurrentNetworkTrusted();
    }

    public boolean isConnected() {
        return this.networkState != NetworkState.DISCONNECTED;
    }

    /**
     * Re-evaluates at once, without the debounce. If the update empties both settings, the change
     * gate needs a state change or pending reconnect, so the VPN is left as it is.
     */
    public void onTrustedNetworksChanged() {
        Log.v(TAG, "Trusted Networks list changed.");
        this.trustedNetworks = loadTrustedNetworks();
        this.cellularTrusted = loadCellularTrusted();
        handleNetworkChange();
    }

    enum NetworkState {
        CONNECTED_WIFI_PROTECTED,
        CONNECTED_WIFI_UNPROTECTED,
        CONNECTED_MOBILE,
        DISCONNECTED,
    }

    /**
     * disableVPN and onWaitFinished may be called on short-lived background threads, and enableVPN
     * on the main thread from timeouts or on the caller's thread.
     */
    public interface VpnStateListener {
        void disableVPN();
        void enableVPN() throws KSException;
        boolean isConfigurationSetupCompleted();
        void onWaitFinished();
        void setWaitingForNetwork(boolean waitForNetwork);
    }

}
