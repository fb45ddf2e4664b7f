package com.dordezo.androidkeepsolidcommon.services;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAuthorizer;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
