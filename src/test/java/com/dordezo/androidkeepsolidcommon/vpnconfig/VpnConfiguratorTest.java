package com.dordezo.androidkeepsolidcommon.vpnconfig;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.fenvatra.vpn.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/** Connect, disconnect and reconnect through VPNUConfigurator as the app's FenvaTraApi.startVPN / stopVpn call it. */
@RunWith(RobolectricTestRunner.class)
public class VpnConfiguratorTest {

    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private VPNUConfigurator configurator;
    private List<VPNUServer> servers;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        servers = offMain(() -> facade.getServersManager().getServers());
        TestHost.hostVpnService();
        configurator = facade.getVpnuConfigurator();
        configurator.addOnStatusChangedListener(status -> statuses.add(status.getStatusCode()));
    }

    @After
    public void tearDown() throws Exception {
        offMain(() -> {
            configurator.stopVpn();
            return null;
        });
        TestHost.resetSdk();
    }

    @Test
    public void connectsWithTheAccountsFirstProtocolAndDisconnects() throws Exception {
        TestHost.userGrantsVpnPermission();
        String protocol = offMain(() -> VPNUFacade.getInstance().getAccountManager().getStatus().getAvailableProtocol().get(0));

        connect(servers.get(0), protocol);
        waitForStatus(7);
        assertEquals(Arrays.asList(2, 3, 4, 7), statuses);
        assertEquals(7, offMain(() -> configurator.getVpnStatus()).getStatusCode());

        disconnect();
        waitForStatus(1);
        assertEquals(Arrays.asList(2, 3, 4, 7, 1), statuses);
        assertEquals(1, offMain(() -> configurator.getVpnStatus()).getStatusCode());
    }

    @Test
    public void ikev2AndWireGuardConfigurationsConnectToo() throws Exception {
        TestHost.userGrantsVpnPermission();
        for (String protocol : new String[] {VPNUProtoConfig.IKEV2, VPNUProtoConfig.WIREGUARD}) {
            statuses.clear();
            connect(servers.get(1), protocol);
            waitForStatus(7);
            assertEquals(protocol, 2, (int) statuses.get(0));
            disconnect();
            waitForStatus(1);
        }
    }

    @Test
    public void reconnectsToASecondServer() throws Exception {
        TestHost.userGrantsVpnPermission();
        connect(servers.get(0), VPNUProtoConfig.OPENVPN_PLAIN);
        waitForStatus(7);
        statuses.clear();

        // VpnViewModel.reconnectServer: stopVpn, then startVPN with the newly selected server
        VPNUServer second = servers.get(1);
        disconnect();
        connect(second, VPNUProtoConfig.OPENVPN_PLAIN);
        waitForStatus(7);

        assertEquals(Arrays.asList(1, 2, 3, 4, 7), statuses);
        assertEquals(second.getRegion(), configurator.getLastConfiguredServer().getRegion());
        assertTrue(addressesOf(second.getRegion()).contains(offMain(() -> configurator.getLastAttemptNodeIp())));
    }

    @Test
    public void aConfigurationTheEngineRejectsEndsInAFailureStatus() throws Exception {
        TestHost.userGrantsVpnPermission();
        VPNUServer server = servers.get(1);
        JSONObject pki = backendData().getJSONObject("pki");
        JSONObject options = new JSONObject()
                .put("protocol", VPNUProtoConfig.OPENVPN_PLAIN).put("proto", "udp")
                .put("hosts", new JSONArray(addressesOf(server.getRegion()))).put("ports", new JSONArray().put(1194))
                .put("hostname", server.getDomain())
                .put("ca", pki.getString("ca")).put("cert", pki.getString("cert"))
                .put("key", aKeyOfAnotherCertificate());

        offMain(() -> {
            configurator.prepare();
            configurator.setup(server, options);
            configurator.startVpn();
            return null;
        });
        waitForStatus(10);

        assertEquals(Arrays.asList(2, 10), statuses);
        assertEquals(10, offMain(() -> configurator.getVpnStatus()).getStatusCode());
    }

    @Test
    public void withoutTheUsersConsentTheConnectIsRefused() throws Exception {
        offMain(() -> {
            configurator.prepare();
            configurator.setup(servers.get(0), new VPNUProtoConfig(VPNUProtoConfig.OPENVPN_PLAIN));
            return null;
        });

        FutureTask<Void> start = TestHost.inBackground(() -> {
            configurator.startVpn();
            return null;
        });
        TestHost.userRefusesVpnPermission();
        try {
            TestHost.result(start);
            fail("the VPN started without the user's consent");
        } catch (KSException e) {
            assertEquals(4002, e.getResponse().getResponseCode());
        }
        assertEquals(Collections.emptyList(), statuses);
        assertEquals(1, offMain(() -> configurator.getVpnStatus()).getStatusCode());
    }

    private void connect(VPNUServer server, String protocol) throws Exception {
        offMain(() -> {
            configurator.prepare();
            configurator.setup(server, new VPNUProtoConfig(protocol));
            configurator.startVpn();
            return null;
        });
    }

    private void disconnect() throws Exception {
        offMain(() -> {
            configurator.stopVpn();
            return null;
        });
    }

    private void waitForStatus(int code) {
        TestHost.waitForLastStatus(statuses, code);
    }

    /** The data file the stand-in backend serves. */
    private static JSONObject backendData() throws Exception {
        String path = System.getProperty("vpnu.backend.data", "stubs/backend/data.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    private static List<String> addressesOf(String region) throws Exception {
        JSONArray list = backendData().getJSONArray("servers");
        List<String> addresses = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("region").equals(region)) {
                JSONArray a = list.getJSONObject(i).getJSONArray("addresses");
                for (int j = 0; j < a.length(); j++) {
                    addresses.add(a.getString(j));
                }
            }
        }
        return addresses;
    }

    private static String aKeyOfAnotherCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----";
    }
}
