package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.TunDevice;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Runs the OpenVPN executable with the prepared configuration, drives it over its management interface and maps its
 * state reports (">STATE:time,NAME,description,local ip,remote ip,...") through OpenVpnState to VpnStatus.
 * Each start is a run of its own: reports of a run that was replaced are not heard.
 */
class DefaultOpenVpnController implements OpenVpnController, OpenVpnStateListener {
    private static final String TAG = "OpenVpnController";
    private static final long STOP_TIMEOUT_MS = 5000L;

    private volatile VpnStatus status = new VpnStatus(VpnStatus.DISABLED);
    private volatile VpnStatusChangedListener statusListener;
    private volatile OpenVpnThreadListener threadListener;
    private volatile Run run;
    private volatile String currentIp;

    private final class Run implements OpenVpnProcess.Listener {
        final OpenVpnService service;
        final OpenVpnConfiguration configuration;
        final OpenVpnProcess process;
        volatile boolean stopping;
        volatile boolean waitingForNetwork;
        volatile int failure;
        volatile String fatal;
        String localIp;
        TunDevice tun;

        Run(OpenVpnService service, OpenVpnConfiguration configuration) {
            this.service = service;
            this.configuration = configuration;
            this.process = new OpenVpnProcess(configuration.getExecutablePath(), configuration.getLibraryDirPath(),
                    configuration.getConfigFilePath(), configuration.getManagementSocketPath(), this);
        }

        @Override
        public void onManagementLine(String line) {
            handleLine(this, line);
        }

        @Override
        public void onExit(int exitCode) {
            handleExit(this, exitCode);
        }

        synchronized void setTun(TunDevice next) {
            closeTun();
            tun = next;
        }

        synchronized void closeTun() {
            if (tun != null) {
                try {
                    tun.close();
                } catch (IOException e) {
                    Log.e(TAG, "Can not close TUN interface: " + e.getMessage());
                }
                tun = null;
            }
        }
    }

    @Override
    public void start(OpenVpnService service, OpenVpnConfiguration configuration) throws KSException {
        if (configuration == null) {
            throw new KSException(new KSDefaultResponse(4001, "configuration not found!"));
        }
        Run previous = run;
        run = null;
        if (previous != null) {
            Log.v(TAG, "stopping previous open vpn run");
            halt(previous, "signal SIGTERM");
        }

        Run next = new Run(service, configuration);
        run = next;
        onStateChanged(new OpenVpnState(VpnStatus.CONNECTING));
        try {
            next.process.start();
        } catch (IOException e) {
            Log.e(TAG, "Can not run open vpn executable! " + e.getMessage());
            run = null;
            onStateChanged(new OpenVpnState(VpnStatus.EXECUTABLES_NOT_LINKED));
            notifyError(e);
        }
    }

    @Override
    public void stop() {
        Run current = run;
        if (current != null) {
            halt(current, "signal SIGTERM");
        } else {
            onStateChanged(new OpenVpnState(VpnStatus.DISABLED));
        }
    }

    @Override
    public void stopOpenVpn() {
        Run current = run;
        if (current != null) {
            halt(current, null);
        }
    }

    @Override
    public void resume() {
        Run current = run;
        if (current != null && current.waitingForNetwork) {
            Log.v(TAG, "network is back, releasing open vpn");
            current.waitingForNetwork = false;
            current.process.send("hold off");
            current.process.send("hold release");
        }
    }

    @Override
    public void notifyNetworkChanged(boolean isConnected) {
        Run current = run;
        if (current == null) {
            return;
        }
        if (isConnected) {
            resume();
        } else if (!current.waitingForNetwork) {
            Log.v(TAG, "network lost, holding open vpn");
            current.waitingForNetwork = true;
            current.process.send("hold on");
            current.process.send("signal SIGUSR1");
        }
    }

    @Override
    public void setStatusListener(VpnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setThreadListener(OpenVpnThreadListener listener) {
        threadListener = listener;
    }

    @Override
    public VpnStatus getVpnStatus() {
        return status;
    }

    @Override
    public String getCurrentIp() {
        return currentIp;
    }

    @Override
    public void onStateChanged(OpenVpnState state) {
        int code = state.getState();
        // "Assign ip" and "Configure routes" are both part of configuring
        if (code == 5 || code == 6) {
            code = VpnStatus.CONFIGURING;
        }
        VpnStatus next = new VpnStatus(code);
        synchronized (this) {
            if (status.getStatusCode() == code) {
                return;
            }
            status = next;
        }
        Log.v(TAG, "open vpn state: " + state + " -> " + next);
        VpnStatusChangedListener listener = statusListener;
        if (listener != null) {
            listener.onStatusChanged(next);
        }
    }

    private void halt(Run target, String command) {
        target.stopping = true;
        if (command != null) {
            target.process.send(command);
        } else {
            target.process.destroy();
        }
        try {
            if (!target.process.waitFor(STOP_TIMEOUT_MS)) {
                Log.e(TAG, "open vpn does not exit, killing it");
                target.process.destroy();
                target.process.waitFor(STOP_TIMEOUT_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        target.closeTun();
    }

    private void handleLine(Run source, String line) {
        if (source != run) {
            return;
        }
        Log.v(TAG, "management: " + line);
        if (line.startsWith(">STATE:")) {
            String[] fields = line.substring(">STATE:".length()).split(",", -1);
            String name = fields.length > 1 ? fields[1] : "";
            String description = fields.length > 2 ? fields[2] : "";
            if (fields.length > 3 && !fields[3].isEmpty()) {
                source.localIp = fields[3];
            }
            if (fields.length > 4 && !fields[4].isEmpty()) {
                currentIp = fields[4];
            }
            int code = stateCode(source, name, description);
            if (code == VpnStatus.AUTH_FAILED) {
                source.failure = code;
            }
            if (name.equals("RECONNECTING")) {
                source.closeTun();
            }
            if (code != 0) {
                onStateChanged(new OpenVpnState(code));
            }
        } else if (line.startsWith(">HOLD:")) {
            if (source.waitingForNetwork) {
                onStateChanged(new OpenVpnState(VpnStatus.WAITING_FOR_NETWORK));
            }
        } else if (line.startsWith(">NEED-OK:Need 'OPENTUN'")) {
            boolean opened = openTun(source);
            if (!opened) {
                source.failure = VpnStatus.TUN_ERROR;
                onStateChanged(new OpenVpnState(VpnStatus.TUN_ERROR));
            }
            source.process.send("needok 'OPENTUN' " + (opened ? "ok" : "cancel"));
        } else if (line.startsWith(">PASSWORD:Verification Failed")) {
            source.failure = VpnStatus.AUTH_FAILED;
            onStateChanged(new OpenVpnState(VpnStatus.AUTH_FAILED));
        } else if (line.startsWith(">FATAL:")) {
            source.fatal = line.substring(">FATAL:".length());
            if (source.failure == 0 && source.fatal.toUpperCase().contains("TUN")) {
                source.failure = VpnStatus.TUN_ERROR;
            }
        }
    }

    private int stateCode(Run source, String name, String description) {
        switch (name) {
            case "CONNECTING":
            case "RESOLVE":
            case "TCP_CONNECT":
            case "WAIT":
                return 2;
            case "AUTH":
                return 3;
            case "GET_CONFIG":
                return 4;
            case "ASSIGN_IP":
                return 5;
            case "ADD_ROUTES":
                return 6;
            case "CONNECTED":
                return 7;
            case "RECONNECTING":
                if (description.contains("auth-failure")) {
                    return 9;
                }
                return source.waitingForNetwork ? 11 : 2;
            case "EXITING":
                return description.contains("auth-failure") ? 9 : 0;
            default:
                return 0;
        }
    }

    private void handleExit(Run source, int exitCode) {
        if (source != run) {
            return;
        }
        run = null;
        source.closeTun();
        Log.v(TAG, "open vpn exited with code " + exitCode);
        if (source.stopping) {
            onStateChanged(new OpenVpnState(VpnStatus.DISABLED));
            notifyFinished();
        } else if (source.failure != 0) {
            onStateChanged(new OpenVpnState(source.failure));
            notifyError(new Exception(source.fatal != null ? source.fatal : "open vpn failed"));
        } else if (exitCode != 0) {
            onStateChanged(new OpenVpnState(VpnStatus.EXECUTABLES_NOT_LINKED));
            notifyError(new Exception("open vpn exited with code " + exitCode + (source.fatal != null ? ": " + source.fatal : "")));
        } else {
            onStateChanged(new OpenVpnState(VpnStatus.DISABLED));
            notifyFinished();
        }
    }

    private boolean openTun(Run source) {
        if (source.localIp == null) {
            return false;
        }
        try {
            VpnService.Builder builder = source.service.getVpnBuilder();
            builder.setSession(source.configuration.getRegionName() != null ? source.configuration.getRegionName() : "VPN");
            builder.addAddress(InetAddress.getByName(source.localIp), 32);
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            TunDevice tun = TunDevice.establish(builder);
            if (tun == null) {
                Log.e(TAG, "TUN interface was not established");
                return false;
            }
            source.setTun(tun);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can not open TUN interface! " + e.getMessage());
            return false;
        }
    }

    private void notifyFinished() {
        OpenVpnThreadListener listener = threadListener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    private void notifyError(Exception e) {
        OpenVpnThreadListener listener = threadListener;
        if (listener != null) {
            listener.onError(e);
        }
    }
}
