package com.fenvatra.vpn.purchase;

import static com.fenvatra.vpn.TestHost.offMain;
import static com.fenvatra.vpn.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.facebook.appevents.AppEventsLogger;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.settings.SettingsFragment;
import com.fenvatra.vpn.utils.SharedPrefManager;
import com.fenvatra.vpn.vpn.VpnActivity;
import com.fenvatra.vpn.vpn.VpnFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The purchases screen as VpnActivity hosts it: the backend's offers joined with the store's details, and buying one
 * through the billing stand-in with the stand-in backend validating it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    private static final long DAY = 24 * 60 * 60;

    private final Application app = RuntimeEnvironment.getApplication();
    private VpnActivity vpn;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        BillingClient.clearTestData();
        TestHost.hostVpnService();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("vpnu.backend.data");
        BillingClient.clearTestData();
        TestHost.resetSdk();
    }

    @Test
    public void listsEachOfferTheStoreKnowsWithItsPriceAndTheDescriptionLine() throws Exception {
        storeKnows(sku("fenvatra_vpn_1_month", BillingClient.SkuType.SUBS, "$4.99", 4990000, "P7D"),
                sku("fenvatra_vpn_lifetime", BillingClient.SkuType.INAPP, "$59.99", 59990000, ""));
        signIn(false);

        openPurchases();

        // the 1 Year offer is left out: the store has no details for it
        assertEquals(Arrays.asList("1 Month", "Lifetime"), texts(R.id.item_purchase_name));
        assertEquals(Arrays.asList("$4.99", "$59.99"), texts(R.id.item_purchase_price));
        assertEquals(Arrays.asList("Unlimited VPN for one month, renewed monthly", "Unlimited VPN for life, paid once"),
                texts(R.id.item_purchase_save));
        assertEquals(Arrays.asList(app.getString(R.string.purchase_description)), texts(R.id.tv_content));
    }

    @Test
    public void withNoOffersTheScreenClosesWithItsToast() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        data.put("offers", new JSONArray());
        File file = File.createTempFile("data-no-offers", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("vpnu.backend.data", file.getPath());
        TestHost.freshBackend();
        signIn(false);

        vpn.findViewById(R.id.vpn_bottom_view_background).performClick();

        waitFor(() -> currentFragment() instanceof SettingsFragment, "the purchases screen to close");
        assertEquals(app.getString(R.string.error_no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledFlowChangesNothingAndACompletedPurchaseIsValidatedAndExtendsTheTimeLeft() throws Exception {
        storeKnows(sku("fenvatra_vpn_1_month", BillingClient.SkuType.SUBS, "$4.99", 4990000, "P7D"));
        signIn(false);
        String timeLeftBefore = timeLeftOnVpnScreen();
        long expiresBefore = accountStatus().getExpiredDate();
        int adjustBefore = Adjust.getTrackedEvents().size(), facebookBefore = AppEventsLogger.getLoggedEvents().size();
        openPurchases();

        row("1 Month").performClick(); // no purchase set: the user leaves the store's flow
        TestHost.idle();
        assertTrue(currentFragment() instanceof PurchaseFragment);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(expiresBefore, accountStatus().getExpiredDate());

        BillingClient.setTestPurchase(purchase("fenvatra_vpn_1_month"));
        row("1 Month").performClick();
        closeAlert(app.getString(R.string.purchase_success));

        assertEquals(expiresBefore + 30 * DAY, accountStatus().getExpiredDate());
        List<String> adjust = new ArrayList<>();
        for (AdjustEvent event : Adjust.getTrackedEvents().subList(adjustBefore, Adjust.getTrackedEvents().size())) {
            adjust.add(event.getEventToken());
        }
        assertEquals(Arrays.asList(app.getString(R.string.adjust_paySucess)), adjust);
        assertEquals(Arrays.asList("PaySucess"), AppEventsLogger.getLoggedEvents().subList(facebookBefore, AppEventsLogger.getLoggedEvents().size()));
        assertTrue(currentFragment() instanceof SettingsFragment);
        vpn.findViewById(R.id.settings_close).performClick();
        String timeLeftAfter = timeLeftOnVpnScreen();
        assertNotEquals(timeLeftBefore, timeLeftAfter);
        assertEquals(accountStatus().getTimeLeftString(), timeLeftAfter);
    }

    @Test
    public void aGuestsOneTimePurchaseExtendsItsTrialAndArmsTheMigrationSheet() throws Exception {
        storeKnows(sku("fenvatra_vpn_lifetime", BillingClient.SkuType.INAPP, "$59.99", 59990000, ""));
        signIn(true);
        openPurchases();

        BillingClient.setTestPurchase(purchase("fenvatra_vpn_lifetime"));
        row("Lifetime").performClick();
        closeAlert(app.getString(R.string.purchase_success));
        vpn.findViewById(R.id.settings_close).performClick();
        assertEquals(vpn.getString(com.dordezo.androidkeepsolidcommon.R.string.S_INIFINITE_PLAN), timeLeftOnVpnScreen());

        // the sheet shows on the guest's next connect
        TestHost.userGrantsVpnPermission();
        View sheet = vpn.findViewById(R.id.account_migration_bottom_sheet);
        assertEquals(View.GONE, sheet.getVisibility());
        vpn.findViewById(R.id.vpn_btn_main).performClick();
        waitFor(() -> sheet.getVisibility() == View.VISIBLE, "the migration sheet");
    }

    // signs in as the app does at start: with the saved credentials of the paid account, or as a guest
    private void signIn(boolean guest) {
        SharedPrefManager prefs = new SharedPrefManager(app);
        if (guest) {
            prefs.setGuestAutoLoginAvailable(true);
        } else {
            prefs.saveEmail("paid@fenvatra.example");
            prefs.savePassword("paid-pass");
        }
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null, "the VPN screen to open");
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), next.getComponent().getClassName());
        vpn = Robolectric.buildActivity(VpnActivity.class, next).setup().get();
    }

    private void openPurchases() {
        vpn.findViewById(R.id.vpn_bottom_view_background).performClick();
        waitFor(() -> currentFragment() instanceof PurchaseFragment && !texts(R.id.tv_content).isEmpty(), "the purchases list");
    }

    private String timeLeftOnVpnScreen() {
        waitFor(() -> currentFragment() instanceof VpnFragment, "the VPN screen");
        TextView timeLeft = vpn.findViewById(R.id.vpn_tv_time_subscription);
        timeLeft.setText("");
        waitFor(() -> timeLeft.getText().length() > 0, "the time left");
        return timeLeft.getText().toString();
    }

    private void closeAlert(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), "the alert");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    private KSAccountStatus accountStatus() throws Exception {
        return offMain(() -> VPNUFacade.getInstance().getAccountManager().getStatus());
    }

    private Fragment currentFragment() {
        return vpn.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView recycler() {
        RecyclerView recycler = vpn.findViewById(R.id.purchase_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    // the texts of the views with this id in the list's rows, top to bottom
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView recycler = recycler();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private View row(String name) {
        RecyclerView recycler = recycler();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.item_purchase_name);
            if (text != null && text.getText().toString().equals(name)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + texts(R.id.item_purchase_name));
    }

    private static void storeKnows(SkuDetails... details) {
        BillingClient.setTestSkuDetails(Arrays.asList(details));
    }

    private static SkuDetails sku(String id, String type, String price, long micros, String trial) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", id).put("type", type).put("price", price)
                .put("price_amount_micros", micros).put("price_currency_code", "USD").put("freeTrialPeriod", trial).toString());
    }

    // what the store hands back when its flow for this product completes
    private Purchase purchase(String id) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA.1234-" + id).put("packageName", app.getPackageName())
                .put("productId", id).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "token-" + id).toString(), "signature");
    }
}
