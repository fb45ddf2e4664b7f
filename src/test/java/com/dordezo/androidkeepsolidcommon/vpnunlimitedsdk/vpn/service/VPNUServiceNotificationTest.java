package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dordezo.androidkeepsolidcommon.R;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.VpnServiceConnection;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnManager;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The buttons of VPNUService's notification while the VPN is connected: connect/disconnect and cancel. */
@RunWith(RobolectricTestRunner.class)
public class VPNUServiceNotificationTest {

    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private VPNUConfigurator configurator;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        configurator = TestHost.connectPaidAccount(statuses);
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
    public void theConnectionButtonDisconnectsAndThenConnectsAgain() throws Exception {
        Notification.Action button = notification().actions[0];
        assertEquals(app.getString(R.string.S_DISCONNECT), button.title.toString());
        press(button);
        waitForStatus(1);

        NotificationReceiver receiver = (NotificationReceiver) shadowOf(app).getReceiversForIntent(shadowOf(button.actionIntent).getSavedIntent()).get(0);
        TestHost.waitFor(() -> !receiver.debouncing, "the notification's 1 s debounce");
        button = notification().actions[0];
        assertEquals(app.getString(R.string.S_CONNECT), button.title.toString());
        press(button);
        waitForStatus(7);

        assertEquals(Arrays.asList(2, 3, 4, 7, 1, 2, 3, 4, 7), statuses);
    }

    @Test
    public void theCancelButtonStopsTheVpnAndTheService() throws Exception {
        press(notification().actions[1]);
        TestHost.waitFor(() -> !VpnServiceConnection.getInstance().isServiceAvailable(app), "the service to stop");
        TestHost.waitFor(() -> OpenVpnManager.getInstance().getVpnStatus().getStatusCode() == 1, "the VPN to stop");

        assertEquals(Arrays.asList(2, 3, 4, 7, 1), statuses); // the client hears 1 once, the detached engine nothing more
        assertFalse(OpenVpnManager.getInstance().isVpnEnabled());
        assertNull(notification());
    }

    @Test
    public void stoppingTheServiceOnceItIsStoppedReturns() throws Exception {
        press(notification().actions[1]);
        TestHost.waitFor(() -> !VpnServiceConnection.getInstance().isServiceAvailable(app), "the service to stop");

        offMain(() -> {
            VPNUService.stopVpnServiceAndWait(app);
            return null;
        });
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3000);
    }

    /** The user taps a button of the notification: the system sends its PendingIntent. */
    private static void press(Notification.Action button) throws Exception {
        button.actionIntent.send();
        TestHost.idle();
    }

    private void waitForStatus(int code) {
        TestHost.waitForLastStatus(statuses, code);
    }
}
