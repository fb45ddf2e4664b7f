package com.dordezo.androidkeepsolidcommon.services;

import static com.dordezo.androidkeepsolidcommon.services.AccountAuthorizerTest.codeOf;
import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAccountManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDevice;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.SXDevAppInfoManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerImplTest {

    private static final long DAY = 24 * 60 * 60;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    private static KSAccountManager signIn(String login, String password) throws Exception {
        offMain(() -> VPNUFacade.getInstance().getAuthorizer().authorizeWithLogin(login, password));
        return VPNUFacade.getInstance().getAccountManager();
    }

    @Test
    public void statusTellsTheTimeLeftOfAPaidAccountAndSuspendsAnExpiredOne() throws Exception {
        KSAccountStatus paid = offMain(signIn("paid@fenvatra.example", "paid-pass")::getStatus);
        assertFalse(paid.isExpired());
        assertTrue(paid.getSecondsLeft() > 30 * DAY - 60 && paid.getSecondsLeft() <= 30 * DAY);
        assertTrue(paid.getTimeLeftString(), paid.getTimeLeftString().matches("\\d+ \\w+ \\d+ \\w+ left"));
        assertFalse(paid.isTrialPeriod());
        assertFalse(paid.getRealIP().isEmpty());
        assertFalse(paid.getAvailableProtocol().isEmpty());

        KSAccountStatus expired = offMain(signIn("expired@fenvatra.example", "expired-pass")::getStatus);
        assertTrue(expired.isExpired());
        assertEquals("Suspended", expired.getTimeLeftString());
    }

    @Test
    public void userInfoShowsTheNameTheUserChanged() throws Exception {
        KSAccountManager manager = signIn("paid@fenvatra.example", "paid-pass");
        assertTrue(offMain(() -> manager.changeUserName("Ann", "Lee")));
        KSAccountUserInfo info = offMain(manager::getUserInfo);
        assertEquals("paid@fenvatra.example", info.getUserName());
        assertEquals("Ann", info.getFirstName());
        assertEquals("Lee", info.getLastName());
    }

    @Test
    public void devicesListThisDeviceFromBothDeviceListsWithItsStatistics() throws Exception {
        KSAccountManager manager = signIn("paid@fenvatra.example", "paid-pass");
        List<KSAccountDevice> devices = offMain(manager::getDevices);
        assertEquals(1, devices.size());
        KSAccountDevice device = devices.get(0);
        assertEquals(SXDevAppInfoManager.deviceID(), device.getIdentifier());
        assertEquals(SXDevAppInfoManager.deviceName(), device.getName());
        assertEquals("Android", device.getPlatform());
        assertTrue(offMain(() -> manager.getStatisticsForDevice(device)).isEmpty());
        assertEquals(502, codeOf(() -> manager.getStatisticsForDevice(null)));
    }
}
