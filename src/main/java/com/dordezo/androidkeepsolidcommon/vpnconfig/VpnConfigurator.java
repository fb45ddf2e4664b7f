/*
 * Process-wide singleton that drives the remote VPN service. It builds a configuration through
 * VpnConfigController, applies it to the service obtained from VpnServiceConnection, and enables
 * or disables the tunnel. Callers must call init before any method that uses the context or
 * controller, and prepare before expecting status callbacks, because prepare registers the
 * StatusReceiver that passes broadcasts to statusListeners. Each setup saves the chosen server and
 * protocol to preferences so they can be read back later, and setupInProgress rejects an
 * overlapping setup with code 4006. Service results other than 4000 become KSException via
 * errorResponse.
 */
package com.dordezo.androidkeepsolidcommon.vpnconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.VpnServiceConnection;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.VpnConfigController;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.IRemoteVPNUService;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.RemoteResponseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VpnConfigurator implements VPNUConfigurator {

    /**
     * Shared with StatusReceiver for its log lines.
     */
    static final String logTag = "b";

    /**
     * Package-visible so StatusReceiver can read it. As a plain list it lets the same listener be
     * added twice and notified twice, and each remove drops one occurrence.
     */
    List<VpnStatusChangedListener> statusListeners = new ArrayList<>();

    private BroadcastReceiver statusReceiver;

    /**
     * Lets prepare register the receiver only once. onFinish resets it after unregistering.
     */
    private boolean statusReceiverRegistered;

    private static VpnConfigurator instance;

    private VpnConfigController controller;

    private Context context;

    private VpnStatus lastVpnStatus;

    /**
     * Set by both setup overloads and cleared in their finally blocks, so it is false again
     * whether setup succeeds or throws.
     */
    private boolean setupInProgress;

    // maps a service result code to a response carrying a readable message
    private KSResponse errorResponse(int vpnServiceError) {
        String errorMessage;
        // The response keeps the service's original code, so callers can still tell 4007 from 4003
        // even though the two share a message.
        KSResponse defResponse = new KSDefaultResponse(vpnServiceError, null);
        if (vpnServiceError == 4002) {
            errorMessage = "User refused to grant permission!";
            defResponse.setResponseMessage(errorMessage);
        } else if (vpnServiceError == 4007) {
            errorMessage = "Vpn service was not started due to internal exception!";
        } else if (vpnServiceError == 4003) {
            errorMessage = "Vpn service was not started due to internal exception!";
        } else if (vpnServiceError == 4001) {
            errorMessage = "You should setup with valid configuration first!";
        } else if (vpnServiceError == 4005) {
            errorMessage = "Authorization failed!";
        } else if (vpnServiceError == 4004) {
            errorMessage = "Can not open TUN interface! Please, restart your device!";
        } else if (vpnServiceError == -999) {
            errorMessage = "Can't access system VPN component!";
        } else if (vpnServiceError == 4008) {
            errorMessage = "Can't start wise secured tunnel!";
        } else {
            errorMessage = "Internal error while processing service operation!";
        }
        Log.e(logTag, "Unsuccessful service response " + errorMessage);
        defResponse.setResponseMessage(errorMessage);
        return defResponse;
    }

    private VpnConfigurator() {
        // Created with the instance but only registered in prepare.
        statusReceiver = new StatusReceiver(this);
    }

    private void saveLastProtoConfig(VPNUProtoConfig vpnuProtoConfig) {
        Log.v(logTag, "saveLastConfiguredProto");
        // Only the protocol string is kept, and loadLastProtoConfig rebuilds a VPNUProtoConfig
        // from it.
        KSPreferencesManager.getInstance().savePreference("LAST_PROTO_PREF", vpnuProtoConfig.getProtoString());
    }

    private void saveLastServer(VPNUServer vpnuServer) {
        Log.v(logTag, "saveLastConnectedServer");
        try {
            // A server that cannot be serialized is logged and skipped, and setup continues
            // without it being saved.
            KSPreferencesManager.getInstance().saveJSONPreference("LAST_SERVER_PREF", vpnuServer.toJSON());
        } catch (JSONException e) {
            Log.e(logTag, "JSONException while saving last server!" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VpnConfigurator getInstance() {
        if (instance == null) {
            instance = new VpnConfigurator();
        }
        return instance;
    }

    private VPNUServer loadLastServer() {
        Log.v(logTag, "getLastConnectedServer");
        try {
            JSONObject serverJson = KSPreferencesManager.getInstance().getJSONPreference("LAST_SERVER_PREF");
            Log.v(logTag, "serverJson " + serverJson);
            // Returns null when nothing is stored, for example after clearLastConfiguration, or
            // when parsing fails.
            if (serverJson != null) {
                return new VPNUServer(serverJson);
            }
        } catch (JSONException e) {
            Log.e(logTag, "JSONException while loading last server! " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private VPNUProtoConfig loadLastProtoConfig() {
        String prefProto = KSPreferencesManager.getInstance().getPreference("LAST_PROTO_PREF");
        // Null when no protocol has been saved. clearLastConfiguration does not remove this
        // preference, so the protocol outlives a cleared server.
        if (prefProto != null) {
            return new VPNUProtoConfig(prefProto);
        }
        return null;
    }

    /**
     * Must run before the other methods, which use context and controller without checks. Calling
     * it again replaces the controller and clears setupInProgress.
     */
    public void init(Context context, KSTransport transport) {
        this.context = context;
        controller = new VpnConfigController(transport);
        this.setupInProgress = false;
    }

    @Override
    public void addOnStatusChangedListener(VpnStatusChangedListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void clearLastConfiguration() {
        // Removes the saved server, then clears the controller cache, then disables the tunnel if
        // it is on and clears the service's configuration. Service failures are printed, not
        // rethrown.
        KSPreferencesManager.getInstance().clearPreference("LAST_SERVER_PREF");
        controller.clearCache();
        try {
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);
            if(service.isVpnEnabled()){
                service.disableVPN();
            }
            service.clearConfiguration();
        } catch (RemoteException | KSException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLastAttemptNodeIp() {
        // Stays null when the service cannot be reached, so callers get null instead of an
        // exception.
        String nodeIp = null;
        try {
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);
            nodeIp = service.getConfigurationInfo();
        } catch (KSException | RemoteException e) {
            /* no op */
        }
        Log.v(logTag, "Returning last attempt node ip: " + nodeIp);
        return nodeIp;
    }

    @Override
    public VPNUProtoConfig getLastConfiguredProtoConfig() {
        return loadLastProtoConfig();
    }

    @Override
    public VPNUServer getLastConfiguredServer() {
        return loadLastServer();
    }

    @Override
    public VpnStatus getVpnStatus() throws KSException {
        // A KSException from getService propagates directly; only a RemoteException from getStatus
        // is rewrapped.
        IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);

        int vpnStatus;
        try {
            vpnStatus = service.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1, "Unknown error while communicating with service!"));
        }

        return new VpnStatus(vpnStatus);
    }

    @Override
    public void onFinish() {
        try {
            VpnServiceConnection.getInstance().closeConnection(context);
            // IllegalArgumentException is caught because unregisterReceiver throws it for a
            // receiver that is not registered, for example onFinish without a prior prepare.
            context.unregisterReceiver(statusReceiver);
            statusReceiverRegistered = false;
        } catch (KSException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogout() {
        try {
            // Clears the saved server and the service configuration before stopping the service.
            this.clearLastConfiguration();
            VpnServiceConnection.getInstance().stopVpnService(context);
        } catch (KSException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare() throws KSException {
        // The status is refreshed on every call, even when the receiver is already registered.
        lastVpnStatus = getVpnStatus();
        if (statusReceiverRegistered) {
            return;
        }
        statusReceiverRegistered = true;
        IntentFilter statusFilter = new IntentFilter(VPNUConfigurator.STATUS_NOTIFICATION_ACTION);
        // From API 33, RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(statusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(statusReceiver, statusFilter);
        }
    }

    @Override
    public void removeOnStatusChangedListener(VpnStatusChangedListener listener) {
        statusListeners.remove(listener);
    }

    @Override
    public void setLogDirectory(String dirPath) {
        controller.setLogDirectory(dirPath);
    }

    @Override
    public void setup(VPNUServer server, VPNUProtoConfig protoConfig) throws KSException {
        // Defaults to not forcing a configuration reload.
        setup(server, protoConfig, false);
    }

    @Override
    public void setup(VPNUServer server, VPNUProtoConfig protoConfig, boolean forceReloadConfig) throws KSException {
        // Checked before the in-progress flag, so a null server never sets it.
        if (server == null) {
            Log.e(logTag, "server should not be null!");
            KSResponse response = new KSDefaultResponse(-1, "server should not be null!");
            throw new KSException(response);
        }
        if(setupInProgress) {
            throw new KSException(new KSDefaultResponse(4006, "Can not start VPN service configuration while configuration in progress!"));
        }
        try {
            // Set inside the try so the finally always clears it. A null protoConfig throws
            // NullPointerException on the next line, and the flag is still cleared.
            setupInProgress = true;
            Log.v(logTag, "setup " + server.getName() + " with protocol " + protoConfig.toString());

            // The third argument is true for WireGuard whatever the flag is, and otherwise
            // !forceReloadConfig. For example, a non-WireGuard setup with forceReloadConfig=true
            // passes false.
            Log.v(logTag, "loading configuration with protocol " + protoConfig.toString() + "...");
            // WireGuard configurations are never force-reloaded
            VpnConfiguration vpnConfig = controller.getConfiguration(server, protoConfig,
                    protoConfig.getProtocolType() == VPNUProtoConfig.ProtocolType.WIREGUARD? true: !forceReloadConfig);

            // Saved before the service applies the configuration, so a failed apply still leaves
            // this server and protocol stored as the last configured.
            saveLastServer(server);
            // Saves the protocol taken from the built configuration, not the protoConfig argument.
            saveLastProtoConfig(vpnConfig.getVpnuProtoConfig());

            Log.v(logTag, "preparing service...");
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);

            Log.v(logTag, "setting up service...");
            int res = service.applyConfiguration(vpnConfig);
            setupInProgress = false;
            // 4000 is the only accepted result; any other value becomes a KSException carrying
            // errorResponse's message.
            if (res != 4000) {
                KSResponse response = errorResponse(res);
                throw new KSException(response);
            }
            Log.v(logTag, "setup finished!");

        } catch (RemoteException e) {
            e.printStackTrace();
            // A service RemoteException becomes code -1. A KSException from the controller or
            // getService propagates unchanged, and the finally still clears the flag.
            throw new KSException(new KSDefaultResponse(-1, "Unknown error while communicating with service!"));
        }finally {
            setupInProgress = false;
        }
    }

    @Override
    public void setup(VPNUServer server, JSONObject serverResponse) throws KSException {
        if (server == null) {
            Log.e(logTag, "server should not be null!");
            KSResponse response = new KSDefaultResponse(-1, "server should not be null!");
            throw new KSException(response);
        }
        if(setupInProgress) {
            throw new KSException(new KSDefaultResponse(4006, "Can not start VPN service configuration while configuration in progress!"));
        }
        try {
            setupInProgress = true;
            // Same flow as the protocol overload, except the configuration is built from the
            // caller's server response instead of being loaded by the controller.
            VpnConfiguration vpnConfig = controller.createConfiguration(server, serverResponse);

            saveLastServer(server);
            saveLastProtoConfig(vpnConfig.getVpnuProtoConfig());

            Log.v(logTag, "preparing service...");
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);

            Log.v(logTag, "setting up service...");
            int res = service.applyConfiguration(vpnConfig);
            setupInProgress = false;
            if (res != 4000) {
                KSResponse response = errorResponse(res);
                throw new KSException(response);
            }
            Log.v(logTag, "setup finished!");

        } catch (RemoteException e) {
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1, "Unknown error while communicating with service!"));
        }finally {
            setupInProgress = false;
        }
    }

    @Override
    public void startVpn() throws KSException {
        Log.v(logTag, "startVpn");
        try {
            Log.v(logTag, "preparing service...");
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);

            Log.v(logTag, "enabling vpn...");
            // Unlike setup there is no in-progress check, so enabling uses whatever configuration
            // the service last applied.
            int res = service.enableVPN();
            if (res != 4000) {
                KSResponse response = errorResponse(res);
                throw new KSException(response);
            }
            Log.v(logTag, "vpn is enabled!");

        } catch (RemoteException e) {
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1, "Unknown error while communicating with service!"));
        }
    }

    @Override
    public void stopVpn() throws KSException {
        Log.v(logTag, "stopVpn");
            Log.v(logTag, "preparing service...");
            // getService sits outside the try, so its KSException propagates directly.
            IRemoteVPNUService service = VpnServiceConnection.getInstance().getService(context);

        try {
            Log.v(logTag, "disabling vpn...");
            int res = service.disableVPN();
            if (res != 4000) {
                KSResponse response = errorResponse(res);
                throw new KSException(response);
            }
        }catch (RemoteException e) {
            e.printStackTrace();
            KSResponse response;
            // A RemoteResponseException is rethrown with its own response, and any other
            // RemoteException gets code -1.
            if(e instanceof RemoteResponseException) {
                response = ((RemoteResponseException)e).getResponse();
            } else {
                response = new KSDefaultResponse(-1, "Unknown error while communicating with service");
            }
            throw new KSException(response);
        }
            // Reached only when disableVPN returned 4000.
            Log.v(logTag, "vpn is disabled!");
    }


}
