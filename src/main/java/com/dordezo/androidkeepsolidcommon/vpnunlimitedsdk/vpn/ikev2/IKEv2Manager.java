package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2;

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
import java.net.InetAddress;

/**
 * IKEv2 through strongSwan's charon: certificate authentication (ikev2-cert) with the CA, certificate and key of the
 * configuration. Charon's status updates become VpnStatus: credentials requested = AUTHORIZATION, TUN requested =
 * CONFIGURING, CHILD_SA up = CONNECTED.
 */
public class IKEv2Manager extends EngineVpnManager {
    private static final String TAG = "IKEv2Manager";

    private static IKEv2Manager instance;

    private Charon charon;
    private TunDevice tun;
    private volatile boolean tunFailed;

    private IKEv2Manager() {
        super(TAG, "VPN_IKEV2_CONFIGURATION");
    }

    public static synchronized IKEv2Manager getInstance() {
        if (instance == null) {
            instance = new IKEv2Manager();
        }
        return instance;
    }

    @Override
    public boolean supportsProtocol(VPNUProtoConfig.ProtocolType protocolType) {
        return protocolType == VPNUProtoConfig.ProtocolType.IKEV2;
    }

    @Override
    protected JSONObject extractConfiguration(VpnConfiguration vpnConfiguration) throws KSException {
        if (vpnConfiguration.getVpnuProtoConfig().getProtocolType() != VPNUProtoConfig.ProtocolType.IKEV2
                || vpnConfiguration.getIkev2Configuration() == null) {
            Log.e(TAG, "Configuration has wrong protocol type or null!");
            throw new KSException(new KSDefaultResponse(-998, "Configuration type error"));
        }
        return vpnConfiguration.getIkev2Configuration().toJson();
    }

    @Override
    protected void startEngine(int run, OpenVpnService service, JSONObject json) throws KSException {
        Ikev2Configuration configuration;
        try {
            configuration = new Ikev2Configuration(json);
        } catch (JSONException e) {
            throw new KSException(new KSDefaultResponse(4001, "Bad IKEv2 configuration! " + e.getMessage()));
        }
        setLastAttemptedIp(configuration.getServerAddress());
        tunFailed = false;
        Charon engine = new Charon(new CharonBridge(run, service, configuration));
        String appDir = context != null ? context.getFilesDir().getAbsolutePath() : null;
        if (!engine.initializeCharon(configuration.getLogFile(), appDir)) {
            Log.e(TAG, "Can not initialize charon!");
            report(run, VpnStatus.EXECUTABLES_NOT_LINKED);
            return;
        }
        synchronized (this) {
            charon = engine;
        }
        engine.initiate(settings(configuration));
    }

    /** The connection profile as strongSwan's settings lines. */
    private static String settings(Ikev2Configuration configuration) {
        String remoteId = configuration.getHostname() != null ? configuration.getHostname() : configuration.getServerAddress();
        return "connection.type=ikev2-cert\n"
                + "connection.server=" + configuration.getServerAddress() + "\n"
                + "connection.port=500\n"
                + "connection.remote_id=" + remoteId + "\n"
                + "connection.certreq=true\n";
    }

    @Override
    protected void stopEngine() {
        Charon engine;
        synchronized (this) {
            engine = charon;
            charon = null;
        }
        if (engine != null) {
            engine.deinitializeCharon();
        }
        closeTun(null);
    }

    @Override
    protected void engineNetworkChanged(int run, boolean connected) {
        Charon engine;
        synchronized (this) {
            engine = charon;
        }
        if (engine != null) {
            engine.networkChanged(!connected);
        }
    }

    @Override
    protected String serverName(JSONObject configuration) {
        return configuration.optString("region_full", null);
    }

    @Override
    protected String serverInfo(JSONObject configuration) {
        return configuration.optString("hostname", null);
    }

    private synchronized void closeTun(TunDevice next) {
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException e) {
                Log.e(TAG, "Can not close TUN interface: " + e.getMessage());
            }
        }
        tun = next;
    }

    private final class CharonBridge implements Charon.Bridge {
        private final int run;
        private final OpenVpnService service;
        private final Ikev2Configuration configuration;

        CharonBridge(int run, OpenVpnService service, Ikev2Configuration configuration) {
            this.run = run;
            this.service = service;
            this.configuration = configuration;
        }

        @Override
        public String[] getTrustedCertificates() {
            return configuration.getCa() == null ? new String[0] : new String[] {configuration.getCa()};
        }

        @Override
        public String getUserCertificate() {
            report(run, VpnStatus.AUTHORIZATION);
            return configuration.getCert();
        }

        @Override
        public String getUserKey() {
            return configuration.getKey();
        }

        @Override
        public boolean establishTun(String virtualIp, int prefixLength) {
            if (!isCurrentRun(run)) {
                return false;
            }
            report(run, VpnStatus.CONFIGURING);
            try {
                VpnService.Builder builder = service.getVpnBuilder();
                builder.setSession(configuration.getRegionName() != null ? configuration.getRegionName() : "IKEv2");
                builder.addAddress(InetAddress.getByName(virtualIp), prefixLength);
                builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
                TunDevice next = TunDevice.establish(builder);
                if (next == null) {
                    tunFailed = true;
                    return false;
                }
                closeTun(next);
                return true;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Can not open TUN interface! " + e.getMessage());
                tunFailed = true;
                return false;
            }
        }

        @Override
        public void updateStatus(int status) {
            Log.v(TAG, "charon status " + status);
            switch (status) {
                case Charon.STATE_CHILD_STATE_UP:
                    report(run, VpnStatus.CONNECTED);
                    break;
                case Charon.STATE_CHILD_STATE_DOWN:
                    report(run, VpnStatus.DISABLED);
                    break;
                case Charon.STATE_AUTH_ERROR:
                case Charon.STATE_PEER_AUTH_ERROR:
                case Charon.STATE_CERTIFICATE_UNAVAILABLE:
                    report(run, VpnStatus.AUTH_FAILED);
                    break;
                case Charon.STATE_GENERIC_ERROR:
                    report(run, tunFailed ? VpnStatus.TUN_ERROR : VpnStatus.EXECUTABLES_NOT_LINKED);
                    break;
                default:
                    report(run, VpnStatus.EXECUTABLES_NOT_LINKED);
                    break;
            }
        }
    }
}
