package com.fenvatra.vpn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.auth.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationClickBroadcastReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void aTapOnTheVpnNotificationOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();

        // what the VPN service's notification sends when it is tapped
        app.sendBroadcast(new Intent(VPNUConfigurator.ON_NOTIFICATION_CLICK_ACTION).setPackage(app.getPackageName()));
        TestHost.idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
