package com.fenvatra.vpn.vpn;

import static com.fenvatra.vpn.SignedInApp.EXPIRED;
import static com.fenvatra.vpn.SignedInApp.EXPIRED_PASS;
import static com.fenvatra.vpn.SignedInApp.PAID;
import static com.fenvatra.vpn.SignedInApp.PAID_PASS;
import static com.fenvatra.vpn.SignedInApp.shown;
import static com.fenvatra.vpn.TestHost.offMain;
import static com.fenvatra.vpn.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.SignedInApp;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.purchase.PurchaseFragment;
import com.fenvatra.vpn.settings.SettingsFragment;
import com.fenvatra.vpn.utils.VpnButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.backend.BackendServer;

/** The VPN screen as VpnActivity hosts it: the main button, the account's status and the migration sheet's rules. */
@RunWith(RobolectricTestRunner.class)
public class VpnScreenTest {

    private VpnActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        BillingClient.clearTestData();
        TestHost.hostVpnService();
        TestHost.userGrantsVpnPermission();
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.clearTestData();
        TestHost.resetSdk();
    }

    @Test
    public void mainButtonConnectsAndDisconnects() throws Exception {
        activity = SignedInApp.open(PAID, PAID_PASS);
        VpnButton button = activity.findViewById(R.id.vpn_btn_main);
        TextView ipTitle = activity.findViewById(R.id.vpn_ip_title);
        TextView ip = activity.findViewById(R.id.vpn_ip);
        TextView timeLeft = activity.findViewById(R.id.vpn_tv_time_subscription);
        waitFor(() -> timeLeft.getText().length() > 0, "the account status");
        KSAccountStatus status = accountStatus();
        assertEquals(status.getTimeLeftString(), timeLeft.getText().toString());
        assertEquals("Your IP", ipTitle.getText().toString());
        assertEquals(status.getRealIP(), ip.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpn_servers_layout_tv_choose).getVisibility());

        List<String> states = new ArrayList<>(); // the texts the button goes through
        ((TextView) button.getChildAt(0)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                states.add(s.toString());
            }
        });
        button.performClick();
        waitFor(() -> buttonText().equals("Disconnect"), "the VPN to connect");
        assertEquals(Arrays.asList("Connecting", "Disconnect"), states);
        assertEquals(R.drawable.btn_vpn_green, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dots_green, shadowOf(((ImageView) activity.findViewById(R.id.ivBackground)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_stroke_connecnted, shadowOf(activity.findViewById(R.id.vpn_servers_layout).getBackground()).getCreatedFromResId());
        waitFor(() -> ipTitle.getText().toString().equals("Virtual IP"), "the virtual IP");
        assertEquals(7, vpnStatus());
        // the first server of the list, the optimal one, was chosen for the user
        assertEquals("Optimal", ((TextView) activity.findViewById(R.id.vpn_server_country)).getText().toString());
        assertEquals("Fastest server for you", ((TextView) activity.findViewById(R.id.vpn_server_city)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.vpn_servers_layout_tv_choose).getVisibility());

        button.performClick();
        waitFor(() -> buttonText().equals("Connect"), "the VPN to disconnect");
        assertEquals(R.drawable.btn_vpn_blue, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dots_blue, shadowOf(((ImageView) activity.findViewById(R.id.ivBackground)).getDrawable()).getCreatedFromResId());
        waitFor(() -> ipTitle.getText().toString().equals("Your IP"), "the real IP");
        assertEquals(status.getRealIP(), ip.getText().toString());
        assertEquals(1, vpnStatus());
    }

    @Test
    public void anExpiredAccountOpensThePurchasesInsteadOfConnecting() throws Exception {
        activity = SignedInApp.open(EXPIRED, EXPIRED_PASS);

        activity.findViewById(R.id.vpn_btn_main).performClick();

        waitFor(() -> shown(activity) instanceof PurchaseFragment, "the purchases screen");
        assertEquals(1, vpnStatus());
    }

    @Test
    public void aForcedLogOutWhileReloadingTheStatusReturnsToSignInWithTheAlert() throws Exception {
        Intent vpnScreen = SignedInApp.signIn(PAID, PAID_PASS);
        // the password is changed on another device, then the session ends: renewing it is refused (2500)
        HashMap<String, String> params = new HashMap<>();
        params.put("password", PAID_PASS);
        params.put("newpassword", "changed-elsewhere");
        offMain(() -> VPNUFacade.getInstance().getRequestTransport()
                .sendRequest(VPNUFacade.getInstance().getRequestBuilder().buildAuthRequest("changeaccountpassword", params)));
        BackendServer.expireSessions();

        activity = Robolectric.buildActivity(VpnActivity.class, vpnScreen).setup().get();

        Intent signIn = SignedInApp.waitForStarted(SignInActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("", SignedInApp.prefs().getPassword());
        Robolectric.buildActivity(SignInActivity.class, signIn).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "the alert");
        assertEquals("You have been signed out. Please sign in again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theMigrationSheetShowsOnceAfterAGuestsVisitToTheSettings() throws Exception {
        activity = SignedInApp.openAsGuest();
        connect();
        disconnect();
        assertEquals(View.GONE, sheet().getVisibility());

        activity.findViewById(R.id.vpn_btn_settings).performClick();
        waitFor(() -> shown(activity) instanceof SettingsFragment, "the settings");
        activity.findViewById(R.id.settings_close).performClick();
        connect();
        waitFor(() -> sheet().getVisibility() == View.VISIBLE, "the migration sheet");
        sheet().findViewById(R.id.migrate_close).performClick();
        assertEquals(View.GONE, sheet().getVisibility());
        disconnect();
        connect();
        disconnect();
        assertEquals(View.GONE, sheet().getVisibility());
    }

    @Test
    public void theMigrationSheetShowsAtEachThirdDisconnectOfAGuestWithAPurchaseUntilDontShowAgain() throws Exception {
        activity = SignedInApp.openAsGuest();
        // the guest's plan is bought and validated by the backend; the app sees it when it reloads the status on connect
        offMain(() -> VPNUFacade.getInstance().getPurchaseManager().validatePurchaseItem(new KSPurchaseItem(receipt("token-1"), "1", true)));
        connect();
        TextView timeLeft = activity.findViewById(R.id.vpn_tv_time_subscription);
        waitFor(() -> timeLeft.getText().toString().contains(" months "), "the status with the plan");

        disconnect();
        connect();
        disconnect();
        connect();
        assertEquals(View.GONE, sheet().getVisibility());
        disconnect();
        waitFor(() -> sheet().getVisibility() == View.VISIBLE, "the migration sheet");

        ((CheckBox) sheet().findViewById(R.id.migrate_dont_show_check_box)).setChecked(true);
        sheet().findViewById(R.id.migrate_close).performClick();
        assertEquals(View.GONE, sheet().getVisibility());
        for (int i = 0; i < 3; i++) {
            connect();
            disconnect();
        }
        connect();
        assertEquals(View.GONE, sheet().getVisibility());
    }

    private void connect() {
        waitFor(() -> shown(activity) instanceof VpnFragment && buttonText().equals("Connect"), "the VPN screen, disconnected");
        activity.findViewById(R.id.vpn_btn_main).performClick();
        waitFor(() -> buttonText().equals("Disconnect"), "the VPN to connect");
    }

    private void disconnect() {
        activity.findViewById(R.id.vpn_btn_main).performClick();
        waitFor(() -> buttonText().equals("Connect"), "the VPN to disconnect");
    }

    private static String receipt(String token) throws Exception {
        return new JSONObject().put("INAPP_PURCHASE_DATA", purchaseData(token)).put("INAPP_DATA_SIGNATURE", "signature").toString();
    }

    private static String purchaseData(String token) throws Exception {
        return new JSONObject().put("productId", "fenvatra_vpn_1_month").put("purchaseState", 0).put("purchaseToken", token).toString();
    }

    private View sheet() {
        return activity.findViewById(R.id.account_migration_bottom_sheet);
    }

    private String buttonText() {
        return ((TextView) ((VpnButton) activity.findViewById(R.id.vpn_btn_main)).getChildAt(0)).getText().toString();
    }

    private static KSAccountStatus accountStatus() throws Exception {
        return offMain(() -> VPNUFacade.getInstance().getAccountManager().getStatus());
    }

    private static int vpnStatus() throws Exception {
        return offMain(() -> VPNUFacade.getInstance().getVpnuConfigurator().getVpnStatus().getStatusCode());
    }
}
