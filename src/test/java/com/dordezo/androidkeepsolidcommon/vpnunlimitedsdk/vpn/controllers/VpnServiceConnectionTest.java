package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.VPNUService;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's connection to VPNUService. */
@RunWith(RobolectricTestRunner.class)
public class VpnServiceConnectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void aServiceThatCannotBeBoundFailsTheCall() throws Exception {
        TestHost.hostVpnService();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, VPNUService.class));
        try {
            offMain(() -> VpnServiceConnection.getInstance().getService(app));
            fail("bound to a service that cannot be bound");
        } catch (KSException expected) {
        }
    }
}
