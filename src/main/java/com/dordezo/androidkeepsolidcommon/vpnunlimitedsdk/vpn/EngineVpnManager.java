package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn;

import android.content.Context;
import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnService;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnThreadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part the IKEv2 and WireGuard managers share: their engine runs in this process as a library. It keeps the stored
 * configuration with its ENABLED flag (a preference, so the service can recover it after a restart), the status and
 * the listeners. Each engine start is a run; reports of a run that was stopped or replaced are not heard.
 */
public abstract class EngineVpnManager implements ProtocolVpnManager {

    private static final String CONFIG_KEY = "CONFIG";
    private static final String ENABLED_KEY = "ENABLED";

    private final String name;
    private final String preferenceKey;
    protected Context context;

    private volatile VpnStatus status = new VpnStatus(VpnStatus.DISABLED);
    private volatile VpnStatusChangedListener statusListener;
    private volatile OpenVpnThreadListener threadListener;
    private volatile String lastAttemptedIp;
    private JSONObject stored;

    private final Object runLock = new Object();
    private int runCounter;
    private int currentRun;
    private boolean waitingForNetwork;

    protected EngineVpnManager(String name, String preferenceKey) {
        this.name = name;
        this.preferenceKey = preferenceKey;
    }

    /** @return the configuration of this manager's protocol; -998 if the configuration is of another one */
    protected abstract JSONObject extractConfiguration(VpnConfiguration vpnConfiguration) throws KSException;

    /** Starts the engine for the run; it reports through {@link #report(int, int)}. */
    protected abstract void startEngine(int run, OpenVpnService service, JSONObject configuration) throws KSException;

    /** Stops the engine, waiting for it. */
    protected abstract void stopEngine();

    /** Tells the running engine that the network was lost or is back. */
    protected abstract void engineNetworkChanged(int run, boolean connected);

    protected abstract String serverName(JSONObject configuration);

    protected abstract String serverInfo(JSONObject configuration);

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void setStatusChangedListener(VpnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOpenVpnThreadListener(OpenVpnThreadListener listener) {
        threadListener = listener;
    }

    @Override
    public synchronized void setupWithConfiguration(VpnConfiguration vpnConfiguration) throws KSException {
        JSONObject configuration = extractConfiguration(vpnConfiguration);
        JSONObject entry = new JSONObject();
        try {
            entry.put(CONFIG_KEY, configuration);
            entry.put(ENABLED_KEY, false);
        } catch (JSONException e) {
            throw new KSException(new KSDefaultResponse(4001, "Error while caching configuration! " + e.getMessage()));
        }
        save(entry);
    }

    @Override
    public synchronized void enableConfiguration() throws KSException {
        setEnabled(true);
    }

    @Override
    public synchronized void disableConfiguration() throws KSException {
        setEnabled(false);
    }

    private void setEnabled(boolean enabled) throws KSException {
        JSONObject entry = load();
        if (entry == null) {
            throw new KSException(new KSDefaultResponse(4001, "configuration not found!"));
        }
        try {
            entry.put(ENABLED_KEY, enabled);
        } catch (JSONException e) {
            throw new KSException(new KSDefaultResponse(4001, "Error while caching configuration! " + e.getMessage()));
        }
        save(entry);
    }

    private void save(JSONObject entry) {
        stored = entry;
        KSPreferencesManager.getInstance().saveJSONPreference(preferenceKey, entry);
    }

    private synchronized JSONObject load() {
        if (stored == null) {
            stored = KSPreferencesManager.getInstance().getJSONPreference(preferenceKey);
        }
        return stored;
    }

    private JSONObject loadConfiguration() {
        JSONObject entry = load();
        return entry == null ? null : entry.optJSONObject(CONFIG_KEY);
    }

    @Override
    public boolean isConfigurationSetupCompleted() {
        return loadConfiguration() != null;
    }

    @Override
    public boolean isVpnEnabled() {
        JSONObject entry = load();
        return entry != null && entry.optBoolean(ENABLED_KEY, false);
    }

    @Override
    public synchronized void clearConfiguration() {
        stored = null;
        KSPreferencesManager.getInstance().clearPreference(preferenceKey);
    }

    @Override
    public void startVpn(VpnService service) throws KSException {
        JSONObject configuration = loadConfiguration();
        if (configuration == null) {
            throw new KSException(new KSDefaultResponse(4001, "You should setup with valid configuration first!"));
        }
        endRun();
        int run;
        synchronized (runLock) {
            run = ++runCounter;
            currentRun = run;
            waitingForNetwork = false;
        }
        setStatus(VpnStatus.CONNECTING);
        startEngine(run, (OpenVpnService) service, configuration);
    }

    /** Ends the current run, if any: its engine stops and its later reports are not heard. */
    private void endRun() {
        boolean running;
        synchronized (runLock) {
            running = currentRun != 0;
            currentRun = 0;
            waitingForNetwork = false;
        }
        if (running) {
            stopEngine();
        }
    }

    private void stop() {
        endRun();
        setStatus(VpnStatus.DISABLED);
        OpenVpnThreadListener listener = threadListener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onDisabled() {
        stop();
    }

    @Override
    public void abortConnection() {
        stop();
    }

    @Override
    public void setDisabledState() {
        stop();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        if (connected) {
            resumeVpn();
            return;
        }
        int run;
        synchronized (runLock) {
            if (currentRun == 0 || waitingForNetwork) {
                return;
            }
            waitingForNetwork = true;
            run = currentRun;
        }
        Log.v(name, "network lost, waiting for network");
        setStatus(VpnStatus.WAITING_FOR_NETWORK);
        engineNetworkChanged(run, false);
    }

    @Override
    public void resumeVpn() {
        int run;
        synchronized (runLock) {
            if (currentRun == 0 || !waitingForNetwork) {
                return;
            }
            waitingForNetwork = false;
            run = currentRun;
        }
        Log.v(name, "network is back, resuming");
        engineNetworkChanged(run, true);
    }

    /** @return whether the run is the one running now */
    protected final boolean isCurrentRun(int run) {
        synchronized (runLock) {
            return run != 0 && run == currentRun;
        }
    }

    /**
     * The engine's report for a run, as a VpnStatus code. An error (TUN error, authorization failed, engine failure)
     * ends the run: the status stays at the error until the next start or stop.
     */
    protected final void report(int run, int statusCode) {
        boolean error = statusCode == VpnStatus.TUN_ERROR || statusCode == VpnStatus.AUTH_FAILED
                || statusCode == VpnStatus.EXECUTABLES_NOT_LINKED;
        synchronized (runLock) {
            if (run != currentRun || run == 0) {
                return;
            }
            if (error || statusCode == VpnStatus.DISABLED) {
                currentRun = 0;
            }
        }
        if (error || statusCode == VpnStatus.DISABLED) {
            stopEngine();
        }
        setStatus(statusCode);
        OpenVpnThreadListener listener = threadListener;
        if (listener != null && error) {
            listener.onError(new Exception(name + " failed: " + new VpnStatus(statusCode)));
        } else if (listener != null && statusCode == VpnStatus.DISABLED) {
            listener.onFinished();
        }
    }

    private void setStatus(int statusCode) {
        VpnStatus next = new VpnStatus(statusCode);
        synchronized (this) {
            if (status.getStatusCode() == statusCode) {
                return;
            }
            status = next;
        }
        Log.v(name, "status: " + next);
        VpnStatusChangedListener listener = statusListener;
        if (listener != null) {
            listener.onStatusChanged(next);
        }
    }

    protected final void setLastAttemptedIp(String ip) {
        lastAttemptedIp = ip;
    }

    @Override
    public VpnStatus getVpnStatus() {
        return status;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLastAttemptedIp() {
        return lastAttemptedIp;
    }

    @Override
    public String getConnectedServerName() {
        JSONObject configuration = loadConfiguration();
        return configuration == null ? null : serverName(configuration);
    }

    @Override
    public String getConnectedServerInfo() {
        JSONObject configuration = loadConfiguration();
        return configuration == null ? null : serverInfo(configuration);
    }
}
