// Stand-in for wireguard-go as wireguard-android's GoBackend uses it (libwg-go.so, JNI: wgTurnOn, wgTurnOff,
// wgGetConfig, wgVersion). Nothing is sent on the network. wgTurnOn reads the UAPI settings it is given as wireguard-go's
// IpcSet does (private_key and public_key as 64 hex digits, endpoint as ip:port, allowed_ip as a CIDR,
// persistent_keepalive_interval as seconds) and refuses bad ones with -1, as the real call does; a peer with an endpoint
// then has a completed handshake, as it would with a server that knows the keys. wgGetConfig answers the UAPI "get"
// text for the tunnel. Settings: none.
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard;

import java.util.HashMap;
import java.util.Map;

public final class WireGuardGo {

    private static final Map<Integer, String> tunnels = new HashMap<>();
    private static int nextHandle;

    private WireGuardGo() {
    }

    /** @return a handle (>= 0) of the tunnel now up on the TUN descriptor, or -1 */
    public static synchronized int wgTurnOn(String ifName, int tunFd, String settings) {
        if (ifName == null || ifName.isEmpty() || tunFd < 0 || settings == null) {
            return -1;
        }
        StringBuilder config = new StringBuilder();
        boolean privateKey = false;
        boolean peer = false;
        boolean endpoint = false;
        for (String line : settings.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            int equals = line.indexOf('=');
            if (equals <= 0) {
                return -1;
            }
            String key = line.substring(0, equals);
            String value = line.substring(equals + 1);
            switch (key) {
                case "private_key":
                    if (!isKey(value)) {
                        return -1;
                    }
                    privateKey = true;
                    config.append(line).append('\n').append("listen_port=51820\n");
                    break;
                case "public_key":
                    if (!isKey(value)) {
                        return -1;
                    }
                    if (peer && endpoint) {
                        config.append(handshake());
                    }
                    peer = true;
                    endpoint = false;
                    config.append(line).append('\n');
                    break;
                case "endpoint":
                    if (!peer || !isEndpoint(value)) {
                        return -1;
                    }
                    endpoint = true;
                    config.append(line).append('\n');
                    break;
                case "allowed_ip":
                    if (!peer || !value.matches("[0-9a-fA-F:.]+/\\d{1,3}")) {
                        return -1;
                    }
                    config.append(line).append('\n');
                    break;
                case "persistent_keepalive_interval":
                    if (!peer || !value.matches("\\d{1,5}") || Integer.parseInt(value) > 65535) {
                        return -1;
                    }
                    config.append(line).append('\n');
                    break;
                case "replace_peers":
                case "replace_allowed_ips":
                    break;
                default:
                    return -1;
            }
        }
        if (!privateKey || !peer) {
            return -1;
        }
        if (endpoint) {
            config.append(handshake());
        }
        int handle = nextHandle++;
        tunnels.put(handle, config.toString());
        return handle;
    }

    public static synchronized void wgTurnOff(int handle) {
        tunnels.remove(handle);
    }

    /** @return the UAPI "get" text of the tunnel, or null if there is no such tunnel */
    public static synchronized String wgGetConfig(int handle) {
        return tunnels.get(handle);
    }

    private static String handshake() {
        long now = System.currentTimeMillis();
        return "last_handshake_time_sec=" + now / 1000 + "\nlast_handshake_time_nsec=" + (now % 1000) * 1000000
                + "\ntx_bytes=148\nrx_bytes=92\n";
    }

    private static boolean isKey(String hex) {
        return hex.matches("[0-9a-f]{64}");
    }

    private static boolean isEndpoint(String endpoint) {
        int colon = endpoint.lastIndexOf(':');
        if (colon <= 0) {
            return false;
        }
        String host = endpoint.substring(0, colon);
        String port = endpoint.substring(colon + 1);
        boolean address = host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.matches("\\[[0-9a-fA-F:.]+]");
        return address && port.matches("\\d{1,5}") && Integer.parseInt(port) > 0 && Integer.parseInt(port) < 65536;
    }
}
