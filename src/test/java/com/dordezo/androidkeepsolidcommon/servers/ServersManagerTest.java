package com.dordezo.androidkeepsolidcommon.servers;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.services.VPNUServersManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServersManagerTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void streamingServersLoadTheServerListAndAreMarkedStreaming() throws Exception {
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        VPNUServersManager manager = facade.getServersManager();

        List<VPNUServer> streaming = offMain(manager::getStreamingServers);
        assertEquals(1, streaming.size());
        assertEquals("us-stream", streaming.get(0).getRegion());
        assertTrue(streaming.get(0).isStreaming());
        assertEquals("https://streaming.example", streaming.get(0).getStreamingUrl());

        List<VPNUServer> servers = offMain(manager::getServers);
        List<String> regions = new ArrayList<>();
        for (VPNUServer server : servers) {
            regions.add(server.getRegion());
        }
        assertEquals(Arrays.asList("optimal", "de", "us-ny", "jp"), regions);
        assertTrue(servers.get(0).isOptimal());
        assertEquals("de.vpn.fenvatra.example", servers.get(1).getDomain());
        assertFalse(servers.get(1).isP2pRestricted());
        assertFalse(servers.get(1).isStreaming());
    }
}
