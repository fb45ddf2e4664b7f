// Stand-in for strongSwan's IKE daemon as the strongSwan Android client embeds it (libcharon in libandroidbridge.so,
// driven over JNI: initializeCharon, initiate, networkChanged, deinitializeCharon; it calls back into Java for the
// credentials, the TUN device and status updates). Nothing is sent on the network. initiate() reads the settings it is
// given (strongSwan's "key=value" profile lines) and, on charon's own thread, goes through what an IKEv2 run with a server
// that trusts the given CA does: it resolves connection.server (LOOKUP_ERROR if it can't), takes the trusted CA, the user
// certificate and key through the callbacks (CERTIFICATE_UNAVAILABLE if missing or not loadable, AUTH_ERROR if the key does
// not belong to the certificate or the certificate is not issued by that CA, as the server would answer), gets a
// virtual IP, has the TUN device opened (GENERIC_ERROR if that fails) and reports CHILD_STATE_UP. A network change
// re-establishes the CHILD_SA (UP again); deinitializeCharon reports CHILD_STATE_DOWN. Settings: none.
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.StandInCredentials;

import java.io.IOException;
import java.net.InetAddress;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class Charon {

    /** Status codes of CharonVpnService.updateStatus. */
    public static final int STATE_CHILD_STATE_UP = 1;
    public static final int STATE_CHILD_STATE_DOWN = 2;
    public static final int STATE_AUTH_ERROR = 3;
    public static final int STATE_PEER_AUTH_ERROR = 4;
    public static final int STATE_LOOKUP_ERROR = 5;
    public static final int STATE_UNREACHABLE_ERROR = 6;
    public static final int STATE_CERTIFICATE_UNAVAILABLE = 7;
    public static final int STATE_GENERIC_ERROR = 8;

    /** The calls charon makes into Java (CharonVpnService and its BuilderAdapter). */
    public interface Bridge {
        /** @return the trusted CA certificates, PEM */
        String[] getTrustedCertificates();

        /** @return the user certificate, PEM */
        String getUserCertificate();

        /** @return the user's private key, PEM (PKCS#8) */
        String getUserKey();

        /** Opens the TUN device for the virtual IP; false if it can't. */
        boolean establishTun(String virtualIp, int prefixLength);

        void updateStatus(int status);
    }

    /** Virtual IPs of a strongSwan server with "rightsourceip=10.10.10.0/24" start at .1. */
    private static final String POOL_FIRST_ADDRESS = "10.10.10.1";
    private static final String STOP = "stop";
    private static final String NETWORK_UP = "network up";

    private final Bridge bridge;
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Thread thread;

    public Charon(Bridge bridge) {
        this.bridge = bridge;
    }

    /** @return whether the daemon could be initialized (it logs to the log file if one is given) */
    public boolean initializeCharon(String logFile, String appDir) {
        return appDir != null;
    }

    public synchronized void initiate(String settings) {
        thread = new Thread(() -> run(parse(settings)), "charon");
        thread.start();
    }

    /** The device lost its network (disconnected) or has one again. */
    public void networkChanged(boolean disconnected) {
        if (!disconnected) {
            events.offer(NETWORK_UP);
        }
    }

    /** Tears the connection down and stops the daemon. */
    public void deinitializeCharon() {
        events.offer(STOP);
        Thread running;
        synchronized (this) {
            running = thread;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Map<String, String> parse(String settings) {
        Map<String, String> values = new HashMap<>();
        for (String line : settings.split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return values;
    }

    private void run(Map<String, String> settings) {
        int result = establish(settings);
        if (result != STATE_CHILD_STATE_UP) {
            bridge.updateStatus(result);
            return;
        }
        bridge.updateStatus(STATE_CHILD_STATE_UP);
        try {
            while (true) {
                String event = events.take();
                if (event.equals(STOP)) {
                    break;
                }
                if (event.equals(NETWORK_UP)) {
                    bridge.updateStatus(STATE_CHILD_STATE_UP);
                }
            }
        } catch (InterruptedException ignored) {
            // stopped
        }
        bridge.updateStatus(STATE_CHILD_STATE_DOWN);
    }

    private int establish(Map<String, String> settings) {
        String server = settings.get("connection.server");
        if (server == null || server.isEmpty()) {
            return STATE_LOOKUP_ERROR;
        }
        try {
            if (!server.matches("[0-9.]+") && !server.contains(":")) {
                InetAddress.getByName(server);
            }
        } catch (IOException e) {
            return STATE_LOOKUP_ERROR;
        }
        if (!"ikev2-cert".equals(settings.get("connection.type"))) {
            return STATE_GENERIC_ERROR;
        }
        X509Certificate ca = null;
        String[] trusted = bridge.getTrustedCertificates();
        if (trusted != null && trusted.length > 0) {
            ca = StandInCredentials.certificate(trusted[0]);
        }
        X509Certificate cert = StandInCredentials.certificate(bridge.getUserCertificate());
        PrivateKey key = StandInCredentials.privateKey(bridge.getUserKey());
        if (cert == null || key == null) {
            return STATE_CERTIFICATE_UNAVAILABLE;
        }
        if (ca == null) {
            return STATE_PEER_AUTH_ERROR; // the server's certificate can't be verified
        }
        if (!StandInCredentials.keyMatches(key, cert) || !StandInCredentials.issuedBy(cert, ca)) {
            return STATE_AUTH_ERROR;
        }
        if (!bridge.establishTun(POOL_FIRST_ADDRESS, 32)) {
            return STATE_GENERIC_ERROR;
        }
        return STATE_CHILD_STATE_UP;
    }
}
