package com.fenvatra.vpn.auth;

import static com.fenvatra.vpn.TestHost.offMain;
import static com.fenvatra.vpn.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.databinding.FragmentSignInBinding;
import com.fenvatra.vpn.utils.SharedPrefManager;
import com.fenvatra.vpn.vpn.VpnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The sign-in screen's jobs, from the launcher activity against the stand-in backend, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private static final String PAID = "paid@fenvatra.example";
    private static final String NEW_USER = "new@fenvatra.example";

    private Application app;
    private SharedPrefManager prefs;
    private SignInActivity activity;
    private FragmentSignInBinding screen;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        TestHost.hostVpnService();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPrefManager(app);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void startSignsTheSavedUserInAgain() {
        prefs.saveEmail(PAID);
        prefs.savePassword("paid-pass");
        launch();
        assertTrue("the splash shows while signing in", screen.signInSplashProgress.isShown());
        assertVpnScreenOpens();
    }

    @Test
    public void startSignsAGuestInAgain() {
        prefs.setGuestAutoLoginAvailable(true);
        launch();
        assertVpnScreenOpens();
    }

    @Test
    public void startWithAWrongSavedPasswordShowsTheServersMessageAndTheStartScreen() {
        prefs.saveEmail(PAID);
        prefs.savePassword("changed-pass");
        launch();
        waitForStartScreen();
        assertEquals("Wrong login or password", alertText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startWithoutTheBackendShowsTheNoInternetToastAndTheStartScreen() {
        prefs.saveEmail(PAID);
        prefs.savePassword("paid-pass");
        BackendServer.stop();
        launch();
        waitForStartScreen();
        assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailStepRefusesAnInvalidEmailThenLeadsKnownUsersToSignInAndNewOnesToCreateAccount() {
        launchToStartScreen();
        screen.signInEmailEt.requestFocus();
        assertEquals(app.getString(R.string.enter_your_email), title());

        screen.signInEmailEt.setText("paid.fenvatra.example");
        screen.signInEmailEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.error_invalid_email), String.valueOf(screen.signInEmailEtLayout.getError()));
        screen.signInEmailEt.setText(PAID);
        assertNull("typing clears the error", screen.signInEmailEtLayout.getError());
        screen.signInEmailEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForTitle(R.string.sign_in);
        assertTrue(screen.signInPassEtLayout.isShown() && screen.signInBtnForgotPassword.isShown());

        activity.onBackPressed();
        enterEmail(NEW_USER);
        waitForTitle(R.string.create_account);
        assertTrue(screen.signInPassConfEtLayout.isShown() && screen.signInTermsLayout.isShown());
    }

    @Test
    public void signInRefusesAnEmptyAndAWrongPasswordThenOpensTheVpnScreen() {
        launchToStartScreen();
        enterEmail(PAID);
        waitForTitle(R.string.sign_in);

        screen.signInBtnNext.performClick();
        assertEquals(app.getString(R.string.error_empty_password), String.valueOf(screen.signInPassEtLayout.getError()));
        screen.signInPassEt.setText("wrong-pass");
        screen.signInPassEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> alertText() != null, "the alert");
        assertEquals("Wrong login or password", alertText());
        ShadowDialog.getLatestDialog().dismiss();

        screen.signInPassEt.setText("paid-pass");
        screen.signInBtnNext.performClick();
        assertVpnScreenOpens();
        assertEquals(PAID, prefs.getEmail());
        assertEquals("paid-pass", prefs.getPassword());
        assertFalse(prefs.isUserLoggedAsGuest());
    }

    @Test
    public void createAccountRefusesBadPasswordsAndUntickedTermsThenRegistersOn502() throws Exception {
        launchToStartScreen();
        enterEmail(NEW_USER);
        waitForTitle(R.string.create_account);

        createWith("short12", "short12");
        assertEquals(app.getString(R.string.error_bad_password), String.valueOf(screen.signInPassEtLayout.getError()));
        createWith("new-pass-1", "new-pass-2");
        assertEquals(app.getString(R.string.error_password_not_mutch), String.valueOf(screen.signInPassConfEtLayout.getError()));
        createWith("new pass 1", "new pass 1");
        assertEquals(app.getString(R.string.error_space_in_password), String.valueOf(screen.signInPassEtLayout.getError()));
        createWith("new-pass-1", "new-pass-1");
        assertEquals(app.getString(R.string.error_terms_not_accepted), alertText());
        ShadowDialog.getLatestDialog().dismiss();

        screen.signInTermsCheckBox.performClick();
        screen.signInBtnNext.performClick();
        assertVpnScreenOpens();
        assertEquals(NEW_USER, prefs.getEmail());
        assertEquals(NEW_USER, offMain(() -> VPNUFacade.getInstance().getAuthorizer()
                .authorizeWithLogin(NEW_USER, "new-pass-1")).getUserName());
    }

    @Test
    public void createAccountAfterGuestMigratesTheTemporaryLogin() throws Exception {
        launchToStartScreen();
        screen.signInBtnGuest.performClick();
        assertVpnScreenOpens();
        prefs.setGuestAutoLoginAvailable(false); // what Settings' "migrate" does before it opens the sign-in screen

        launchToStartScreen();
        enterEmail(NEW_USER);
        waitForTitle(R.string.create_account);
        screen.signInPassEt.setText("new-pass-1");
        screen.signInPassConfEt.setText("new-pass-1");
        screen.signInTermsCheckBox.performClick();
        screen.signInPassConfEt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertVpnScreenOpens();
        assertFalse(prefs.isUserLoggedAsGuest());
        try {
            // the app's temporary-login domain: the guest's login became the new account
            offMain(() -> VPNUFacade.getInstance().getAuthorizer().authorizeWithTemporaryLogin("company.example"));
            fail("the guest's temporary login is still there: it was not migrated");
        } catch (KSException e) {
            assertEquals(302, e.getResponse().getResponseCode());
        }
    }

    @Test
    public void guestOpensTheVpnScreenAndKeepsTheGuestFlags() {
        launchToStartScreen();
        screen.signInBtnGuest.performClick();
        assertVpnScreenOpens();
        assertTrue(prefs.isUserLoggedAsGuest());
        assertTrue(prefs.isGuestAutoLoginAvailable());
    }

    @Test
    public void forgotPasswordRefusesAnInvalidEmailThenShowsTheAnswer() {
        launchToStartScreen();
        enterEmail(PAID);
        waitForTitle(R.string.sign_in);

        screen.signInEmailEt.setText("");
        screen.signInBtnForgotPassword.performClick();
        assertEquals(app.getString(R.string.error_invalid_email), String.valueOf(screen.signInEmailEtLayout.getError()));
        screen.signInEmailEt.setText(PAID);
        screen.signInBtnForgotPassword.performClick();
        waitFor(() -> alertText() != null, "the alert");
        assertEquals(app.getString(R.string.recovery_mail_sent, PAID), alertText());
    }

    @Test
    public void backReturnsToTheStartFromEachStepAndLeavesFromIt() {
        launchToStartScreen();
        screen.signInEmailEt.requestFocus();
        assertTrue(screen.signInBackLayout.isShown());
        activity.onBackPressed();
        assertStartScreen();

        enterEmail(PAID);
        waitForTitle(R.string.sign_in);
        activity.onBackPressed();
        assertStartScreen();

        enterEmail(NEW_USER);
        waitForTitle(R.string.create_account);
        screen.signInBackBtn.performClick();
        assertStartScreen();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        screen = (FragmentSignInBinding) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).requireView().getTag();
    }

    private void launchToStartScreen() {
        launch();
        waitForStartScreen();
    }

    private void waitForStartScreen() {
        waitFor(() -> screen.signInBtnGuest.isShown() && !screen.signInSplashProgress.isShown(), "the start screen");
        assertStartScreen();
    }

    private void assertStartScreen() {
        assertFalse(screen.signInBackLayout.isShown());
        assertTrue(screen.signInEmailEtLayout.isShown() && screen.signInBtnNext.isShown() && screen.signInBtnGuest.isShown());
        assertFalse(activity.isFinishing());
    }

    private void enterEmail(String email) {
        screen.signInEmailEt.requestFocus();
        screen.signInEmailEt.setText(email);
        screen.signInBtnNext.performClick();
    }

    private void createWith(String password, String confirmation) {
        screen.signInPassEt.setText(password);
        screen.signInPassConfEt.setText(confirmation);
        screen.signInBtnNext.performClick();
    }

    private String title() {
        return screen.signInBackLayout.isShown() ? screen.signInBackLayoutTvTitle.getText().toString() : null;
    }

    private void waitForTitle(int title) {
        waitFor(() -> app.getString(title).equals(title()), app.getString(title));
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private void assertVpnScreenOpens() {
        waitFor(activity::isFinishing, "the sign-in screen to close");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), next.getComponent().getClassName());
    }
}
