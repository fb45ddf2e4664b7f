package com.fenvatra.vpn.settings;

import static com.fenvatra.vpn.SignedInApp.PAID;
import static com.fenvatra.vpn.SignedInApp.PAID_PASS;
import static com.fenvatra.vpn.SignedInApp.shown;
import static com.fenvatra.vpn.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvatra.vpn.R;
import com.fenvatra.vpn.SignedInApp;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.purchase.PurchaseFragment;
import com.fenvatra.vpn.utils.NavigationManager;
import com.fenvatra.vpn.vpn.VpnActivity;
import com.fenvatra.vpn.vpn.VpnFragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as VpnActivity hosts it: the account, change password, log out, migrate, and the other rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private VpnActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        TestHost.hostVpnService();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void showsTheAccountAndGoesBackToTheVpnScreenByCloseOrBack() throws Exception {
        activity = SignedInApp.open(PAID, PAID_PASS);
        waitFor(() -> text(R.id.vpn_tv_time_subscription).length() > 0, "the account status");
        String timeLeft = text(R.id.vpn_tv_time_subscription);
        openSettings();

        assertEquals(PAID, text(R.id.settings_tv_email));
        assertEquals(timeLeft, text(R.id.settings_tv_expires));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_temp_account_view).getVisibility());

        activity.findViewById(R.id.settings_close).performClick();
        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");

        openSettings();
        activity.findViewById(R.id.settings_change_password_clicker).performClick();
        activity.onBackPressed(); // leaves the change-password panel first
        assertEquals(View.GONE, activity.findViewById(R.id.change_password_layout).getVisibility());
        assertTrue(shown(activity) instanceof SettingsFragment);
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");
    }

    @Test
    public void changesThePasswordAfterRefusingAWrongCurrentOneAndATooShortNewOne() throws Exception {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openSettings();
        activity.findViewById(R.id.settings_change_password_clicker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.change_password_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_layout).getVisibility());

        changePassword("wrong-pass", "new-pass-1", "new-pass-1");
        assertEquals("The current password is wrong", error(R.id.change_password_current_et_layout));
        changePassword(PAID_PASS, "short", "short");
        assertEquals("The password must be at least 8 characters long", error(R.id.change_password_new_pass_et_layout));
        assertNull(error(R.id.change_password_current_et_layout));

        changePassword(PAID_PASS, "new-pass-1", "new-pass-1");
        waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()), "the password to change");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_layout).getVisibility());
        assertEquals("new-pass-1", SignedInApp.prefs().getPassword());

        // the next start signs in with the new password
        Robolectric.buildActivity(SignInActivity.class).setup();
        SignedInApp.waitForStarted(VpnActivity.class);
    }

    @Test
    public void aWrongCurrentPasswordStaysRefusedOnASecondVisit() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openSettings();
        activity.findViewById(R.id.settings_close).performClick();
        openSettings();
        activity.findViewById(R.id.settings_change_password_clicker).performClick();

        changePassword("wrong-pass", "new-pass-1", "new-pass-1"); // the main looper turns after the click
        assertEquals("The current password is wrong", error(R.id.change_password_current_et_layout));
    }

    @Test
    public void logsOutAfterTheConfirmation() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openSettings();

        activity.findViewById(R.id.setting_btn_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals(PAID_PASS, SignedInApp.prefs().getPassword());

        activity.findViewById(R.id.setting_btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent signIn = SignedInApp.waitForStarted(SignInActivity.class);
        assertFalse(signIn.getBooleanExtra(NavigationManager.EXTRA_NEED_TO_SHOW_ALERT, true));
        assertTrue(activity.isFinishing());
        assertEquals("", SignedInApp.prefs().getPassword());
    }

    @Test
    public void aGuestMigratesByCreatingAnAccountOnTheSignInScreenAndChangesItsPassword() {
        activity = SignedInApp.openAsGuest();
        waitFor(() -> activity.findViewById(R.id.settings_alert_dot).getVisibility() == View.VISIBLE, "the guest's dot on the settings icon");
        openSettings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_temp_account_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_acc_clicker).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_change_password_clicker).getVisibility());

        activity.findViewById(R.id.btn_logout).performClick(); // the guest's "Create account"

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, SignedInApp.waitForStarted(SignInActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        View next = signIn.findViewById(R.id.sign_in_btn_next);
        waitFor(next::isShown, "the start screen");
        ((TextView) signIn.findViewById(R.id.sign_in_email_et)).setText("new@fenvatra.example");
        next.performClick();
        waitFor(() -> signIn.findViewById(R.id.sign_in_pass_conf_et_layout).isShown(), "the create-account state");
        assertEquals("Create", ((TextView) next).getText().toString());
        ((TextView) signIn.findViewById(R.id.sign_in_pass_et)).setText("new-pass-1");
        ((TextView) signIn.findViewById(R.id.sign_in_pass_conf_et)).setText("new-pass-1");
        ((CheckBox) signIn.findViewById(R.id.sign_in_terms_check_box)).setChecked(true);
        next.performClick();

        activity = Robolectric.buildActivity(VpnActivity.class, SignedInApp.waitForStarted(VpnActivity.class)).setup().get();
        TestHost.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.settings_alert_dot).getVisibility());
        openSettings();
        assertEquals("new@fenvatra.example", text(R.id.settings_tv_email));
        assertEquals(View.GONE, activity.findViewById(R.id.cl_temp_account_view).getVisibility());

        // the new account's password is the current one; the app signs in again with the new one
        activity.findViewById(R.id.settings_change_password_clicker).performClick();
        changePassword("new-pass-1", "new-pass-2", "new-pass-2");
        waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()), "the password to change");
        assertEquals("new-pass-2", SignedInApp.prefs().getPassword());
    }

    @Test
    public void thePurchasesRowOpensThePurchases() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openSettings();

        activity.findViewById(R.id.settings_purchase_clicker).performClick();

        waitFor(() -> shown(activity) instanceof PurchaseFragment, "the purchases screen");
    }

    @Test
    public void supportWritesAnEmailAndRateUsOpensTheStorePage() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openSettings();

        activity.findViewById(R.id.settings_support_clicker).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"support@shieldapp.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("FenvaTra VPN feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Account: " + PAID));

        activity.findViewById(R.id.settings_rate_us_clicker).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.fenvatra.vpn"), rate.getData());

        // without an e-mail app
        shadowOf(SignedInApp.app()).checkActivities(true);
        activity.findViewById(R.id.settings_support_clicker).performClick();
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    private void openSettings() {
        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");
        activity.findViewById(R.id.vpn_btn_settings).performClick();
        waitFor(() -> shown(activity) instanceof SettingsFragment, "the settings");
    }

    private void changePassword(String current, String newPass, String confirmation) {
        ((TextView) activity.findViewById(R.id.change_password_current_et)).setText(current);
        ((TextView) activity.findViewById(R.id.change_password_new_pass_et)).setText(newPass);
        ((TextView) activity.findViewById(R.id.change_password_conf_new_pass_et)).setText(confirmation);
        activity.findViewById(R.id.change_password_btn_next).performClick();
        TestHost.idle();
    }

    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
