// Stand-in for the Wise 2 transport client (a proprietary native library). On a device startClient reads the Wise 2
// configuration file, listens on 127.0.0.1:<in_port> of each endpoint and relays OpenVPN's traffic to
// <remote_host>:<remote_port>. The stand-in reads and checks the file the same way (an endpoint needs
// proto tcp/udp, an in-port, a remote host and a remote port) and relays nothing.
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.FileStorageHelper;

public final class Wise2Client {

    private static String lastIp;

    private Wise2Client() {
    }

    /** @return whether the client runs with the configuration file */
    public static synchronized boolean startClient(String configPath) {
        Wise2Config config;
        try {
            config = new Wise2Config(FileStorageHelper.getJsonFromFile(configPath));
        } catch (Exception e) {
            return false;
        }
        if (config.getEndpoints().isEmpty()) {
            return false;
        }
        for (Wise2Config.Wise2Endpoint endpoint : config.getEndpoints()) {
            boolean proto = endpoint.getProto().equals("tcp") || endpoint.getProto().equals("udp");
            if (!proto || !isPort(endpoint.getInPort()) || !isPort(endpoint.getRemotePort()) || endpoint.getRemoteHost().isEmpty()) {
                return false;
            }
        }
        lastIp = config.getEndpoints().get(0).getRemoteHost();
        return true;
    }

    // nothing runs, so nothing to stop
    public static void stopClient() {
    }

    /** @return the remote host the client last relayed to */
    public static synchronized String getLastIp() {
        return lastIp;
    }

    private static boolean isPort(int port) {
        return port > 0 && port < 65536;
    }
}
