package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class KSDefaultRequestTransportTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void expiredSessionIsRenewedWithTheStoredCredentialsAndTheRequestRepeated() throws Exception {
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        String session = facade.getRequestTransport().getSession();

        BackendServer.expireSessions();

        assertFalse(offMain(() -> facade.getAccountManager().getStatus()).isExpired());
        assertNotNull(facade.getRequestTransport().getSession());
        assertNotEquals(session, facade.getRequestTransport().getSession());
    }

    @Test
    public void storedCredentialsBuildTheSessionRenewal() throws Exception {
        KSAuthDataSource stored = new KSAuthDataSource(null, "paid@fenvatra.example", "paid-pass");
        stored.setSessionID("old-session");
        KSAuthDataSource.saveInstance(stored);

        assertEquals("paid@fenvatra.example", KSAuthDataSource.getInstance().buildUpdateSessionRequest().getParameterObject("login"));
    }
}
