package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the VPN does when the device's network goes away and comes back (NetworkController's network callback). */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {

    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final Network network = ShadowNetwork.newInstance(100);
    private VPNUConfigurator configurator;
    private ConnectivityManager connectivity;
    private NetworkInfo deviceNetwork;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        deviceNetwork = connectivity.getActiveNetworkInfo();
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
    public void losingTheNetworkWaitsForItAndItsReturnReconnects() throws Exception {
        networkChanges(null);
        waitForStatus(11);

        networkChanges(deviceNetwork);
        waitForStatus(7);

        assertEquals(Arrays.asList(2, 3, 4, 7, 11, 2, 3, 4, 7), statuses);
    }

    @Test
    public void withReconnectOffLosingTheNetworkDisconnects() throws Exception {
        offMain(() -> {
            VPNUFacade.getInstance().getNetworkPrefsManager().setReconnectModePref(VPNUReconnectMode.OFF);
            return null;
        });

        networkChanges(null);
        waitForStatus(1);

        assertEquals(Arrays.asList(2, 3, 4, 7, 1), statuses);
    }

    @Test
    public void onATrustedWifiTheVpnTurnsOffAndAConnectIsRefused() throws Exception {
        deviceIsOnWifi("home");
        offMain(() -> {
            VPNUFacade.getInstance().getNetworkPrefsManager().addNetworkToTrusted("home");
            return null;
        });
        waitForStatus(1);
        statuses.clear();

        offMain(() -> {
            configurator.prepare();
            configurator.setup(configurator.getLastConfiguredServer(), new VPNUProtoConfig(VPNUProtoConfig.OPENVPN_PLAIN));
            configurator.startVpn();
            return null;
        });

        assertEquals(Collections.emptyList(), statuses);
        assertEquals(1, offMain(() -> configurator.getVpnStatus()).getStatusCode());
    }

    /** The device is on (and stays on) the Wi-Fi network of that name. */
    private void deviceIsOnWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The device's active network becomes the given one (null: none); the system calls the registered callbacks. */
    private void networkChanges(NetworkInfo active) {
        shadowOf(connectivity).setActiveNetworkInfo(active);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (active == null) {
                callback.onLost(network);
            } else {
                callback.onAvailable(network);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private void waitForStatus(int code) {
        TestHost.waitForLastStatus(statuses, code);
    }
}
