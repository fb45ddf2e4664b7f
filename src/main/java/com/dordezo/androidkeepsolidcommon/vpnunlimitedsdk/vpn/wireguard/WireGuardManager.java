package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard;

import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.EngineVpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.TunDevice;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * WireGuard through wireguard-go: builds the TUN interface from the configuration (addresses, DNS, allowed IPs as
 * routes), turns the tunnel on with the UAPI settings and waits for the first handshake with the peer.
 * Tunnel up = AUTHORIZATION (handshake pending), handshake done = CONNECTED.
 */
public class WireGuardManager extends EngineVpnManager {
    private static final String TAG = "WireGuardManager";
    private static final String INTERFACE_NAME = "wg0";
    private static final int MTU = 1280;
    private static final long HANDSHAKE_POLL_MS = 500L;

    private static WireGuardManager instance;

    private int handle = -1;
    private TunDevice tun;
    private volatile boolean handshakeDone;

    private WireGuardManager() {
        super(TAG, "VPN_WIREGUARD_CONFIGURATION");
    }

    public static synchronized WireGuardManager getInstance() {
        if (instance == null) {
            instance = new WireGuardManager();
        }
        return instance;
    }

    @Override
    public boolean supportsProtocol(VPNUProtoConfig.ProtocolType protocolType) {
        return protocolType == VPNUProtoConfig.ProtocolType.WIREGUARD;
    }

    @Override
    protected JSONObject extractConfiguration(VpnConfiguration vpnConfiguration) throws KSException {
        if (vpnConfiguration.getVpnuProtoConfig().getProtocolType() != VPNUProtoConfig.ProtocolType.WIREGUARD
                || vpnConfiguration.getWireguardConfiguration() == null) {
            Log.e(TAG, "Configuration has wrong protocol type or null!");
            throw new KSException(new KSDefaultResponse(-998, "Configuration type error"));
        }
        try {
            return vpnConfiguration.getWireguardConfiguration().toJson();
        } catch (JSONException e) {
            throw new KSException(new KSDefaultResponse(-998, "Configuration type error"));
        }
    }

    @Override
    protected void startEngine(int run, OpenVpnService service, JSONObject json) throws KSException {
        WireguardConfigParser configuration;
        try {
            configuration = WireguardConfigParser.parse(json);
        } catch (JSONException | WireguardException e) {
            throw new KSException(new KSDefaultResponse(4001, "Bad WireGuard configuration! " + e.getMessage()));
        }
        setLastAttemptedIp(configuration.getEndpointHost());

        String settings;
        TunDevice device;
        try {
            settings = settings(configuration);
            device = establishTun(service, configuration);
        } catch (IOException | WireguardException | RuntimeException e) {
            Log.e(TAG, "Can not set up the tunnel! " + e.getMessage());
            report(run, VpnStatus.EXECUTABLES_NOT_LINKED);
            return;
        }
        if (device == null) {
            Log.e(TAG, "TUN interface was not established");
            report(run, VpnStatus.TUN_ERROR);
            return;
        }

        int tunnel = WireGuardGo.wgTurnOn(INTERFACE_NAME, device.getFd(), settings);
        if (tunnel < 0) {
            Log.e(TAG, "wireguard-go refused the configuration");
            close(device);
            report(run, VpnStatus.EXECUTABLES_NOT_LINKED);
            return;
        }
        synchronized (this) {
            handle = tunnel;
            tun = device;
            handshakeDone = false;
        }
        report(run, VpnStatus.AUTHORIZATION);
        new Thread(() -> awaitHandshake(run, tunnel), "WireGuardHandshake").start();
    }

    private void awaitHandshake(int run, int tunnel) {
        while (isCurrentRun(run)) {
            String config = WireGuardGo.wgGetConfig(tunnel);
            if (config == null) {
                return;
            }
            for (String line : config.split("\n")) {
                if (line.startsWith("last_handshake_time_sec=") && !line.endsWith("=0")) {
                    handshakeDone = true;
                    report(run, VpnStatus.CONNECTED);
                    return;
                }
            }
            try {
                Thread.sleep(HANDSHAKE_POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The UAPI "set" text for wireguard-go: keys in hex, the endpoint resolved. */
    private static String settings(WireguardConfigParser configuration) throws IOException, WireguardException {
        InetAddress endpoint = InetAddress.getByName(configuration.getEndpointHost());
        String host = endpoint instanceof Inet6Address ? "[" + endpoint.getHostAddress() + "]" : endpoint.getHostAddress();
        StringBuilder settings = new StringBuilder();
        settings.append("private_key=").append(hex(WireguardConfigParser.decodeKey("private_key", configuration.getPrivateKey()))).append('\n');
        settings.append("replace_peers=true\n");
        settings.append("public_key=").append(hex(WireguardConfigParser.decodeKey("public_key", configuration.getPublicKey()))).append('\n');
        settings.append("endpoint=").append(host).append(':').append(configuration.getEndpointPort()).append('\n');
        if (configuration.getPersistentKeepalive() != null) {
            settings.append("persistent_keepalive_interval=").append(configuration.getPersistentKeepalive()).append('\n');
        }
        settings.append("replace_allowed_ips=true\n");
        for (String allowedIp : WireguardConfigParser.split(configuration.getAllowedIps())) {
            settings.append("allowed_ip=").append(allowedIp.contains("/") ? allowedIp
                    : allowedIp + (allowedIp.contains(":") ? "/128" : "/32")).append('\n');
        }
        return settings.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static TunDevice establishTun(OpenVpnService service, WireguardConfigParser configuration) throws IOException {
        VpnService.Builder builder = service.getVpnBuilder();
        builder.setSession(configuration.getName() != null ? configuration.getName() : "WireGuard");
        builder.setMtu(MTU);
        for (String address : WireguardConfigParser.split(configuration.getAddress())) {
            addAddress(builder, address);
        }
        for (String dns : WireguardConfigParser.split(configuration.getDns())) {
            builder.addDnsServer(InetAddress.getByName(dns));
        }
        for (String allowedIp : WireguardConfigParser.split(configuration.getAllowedIps())) {
            String[] parts = allowedIp.split("/");
            InetAddress address = InetAddress.getByName(parts[0]);
            int prefix = parts.length > 1 ? Integer.parseInt(parts[1]) : (address instanceof Inet6Address ? 128 : 32);
            builder.addRoute(address, prefix);
        }
        return TunDevice.establish(builder);
    }

    private static void addAddress(VpnService.Builder builder, String cidr) throws IOException {
        String[] parts = cidr.split("/");
        InetAddress address = InetAddress.getByName(parts[0]);
        int prefix = parts.length > 1 ? Integer.parseInt(parts[1]) : (address instanceof Inet6Address ? 128 : 32);
        builder.addAddress(address, prefix);
    }

    @Override
    protected void stopEngine() {
        int tunnel;
        TunDevice device;
        synchronized (this) {
            tunnel = handle;
            device = tun;
            handle = -1;
            tun = null;
        }
        if (tunnel >= 0) {
            WireGuardGo.wgTurnOff(tunnel);
        }
        close(device);
    }

    private static void close(TunDevice device) {
        if (device != null) {
            try {
                device.close();
            } catch (IOException e) {
                Log.e(TAG, "Can not close TUN interface: " + e.getMessage());
            }
        }
    }

    @Override
    protected void engineNetworkChanged(int run, boolean connected) {
        // wireguard-go keeps the tunnel over a network change; the next handshake goes out on the new network
        if (connected) {
            report(run, handshakeDone ? VpnStatus.CONNECTED : VpnStatus.AUTHORIZATION);
        }
    }

    @Override
    protected String serverName(JSONObject configuration) {
        return configuration.optString("name", null);
    }

    @Override
    protected String serverInfo(JSONObject configuration) {
        return configuration.optString("description", null);
    }
}
