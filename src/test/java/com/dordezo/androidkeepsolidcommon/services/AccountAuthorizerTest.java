package com.dordezo.androidkeepsolidcommon.services;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAuthorizer;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.SXDevAppInfoManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountAuthorizerTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void signsInWithTheRightPasswordAndIsRefusedWithAWrongOne() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        KSAccountUserInfo info = offMain(() -> authorizer.authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        assertEquals("paid@fenvatra.example", info.getUserName());
        try {
            offMain(() -> authorizer.authorizeWithLogin("paid@fenvatra.example", "wrong-pass"));
            fail("a wrong password was accepted");
        } catch (KSException e) {
            assertEquals(302, e.getResponse().getResponseCode());
        }
    }

    @Test
    public void guestIsRegisteredOnFirstUseAndSignsInWithTheSameDeviceAfterwards() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        assertEquals(-999, codeOf(() -> authorizer.authorizeWithTemporaryLogin("localhost")));
        // the app registers the guest when the first temporary login is answered 302
        assertEquals(302, codeOf(() -> authorizer.authorizeWithTemporaryLogin("company.example")));
        String guest = "newapple" + SXDevAppInfoManager.deviceID() + "@company.example";
        KSAccountUserInfo registered = offMain(() -> authorizer.registerWithTemporaryLogin("company.example"));
        assertEquals(guest, registered.getUserName());
        assertTrue(registered.isFirstLogin());
        KSAccountUserInfo again = offMain(() -> authorizer.authorizeWithTemporaryLogin("company.example"));
        assertEquals(guest, again.getUserName());
        assertFalse(again.isFirstLogin());
    }

    @Test
    public void guestIsMigratedToARealAccountThatSignsInAfterwards() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        offMain(() -> authorizer.registerWithTemporaryLogin("company.example"));
        KSAccountUserInfo migrated = offMain(() -> authorizer.migrateFromTemporaryLogin("company.example", "ann@fenvatra.example", "ann-pass", true));
        assertEquals("ann@fenvatra.example", migrated.getUserName());
        assertEquals("ann@fenvatra.example", offMain(() -> authorizer.authorizeWithLogin("ann@fenvatra.example", "ann-pass")).getUserName());
    }

    @Test
    public void signUpWithoutAGuestIsRefused502AndRegistersInstead() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        assertEquals(502, codeOf(() -> authorizer.migrateFromTemporaryLogin("company.example", "bob@fenvatra.example", "bob-pass", false)));
        KSAccountUserInfo info = offMain(() -> authorizer.registerWithLogin("bob@fenvatra.example", "bob-pass", false));
        assertEquals("bob@fenvatra.example", info.getUserName());
    }

    @Test
    public void recoversThePasswordOfALogin() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        assertTrue(offMain(() -> authorizer.recoverPassword("paid@fenvatra.example")));
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        assertTrue(offMain(() -> facade.getAuthorizer().signOut()));
        assertNull(facade.getRequestTransport().getSession());
        assertEquals(3001, codeOf(() -> facade.getAccountManager().getStatus()));
    }

    /** The response code of the KSException the call ends with. */
    static int codeOf(Callable<?> call) throws Exception {
        try {
            offMain(call);
        } catch (KSException e) {
            return e.getResponse().getResponseCode();
        }
        fail("the call succeeded");
        return 0;
    }
}
