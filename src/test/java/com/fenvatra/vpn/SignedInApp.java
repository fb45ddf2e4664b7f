package com.fenvatra.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.utils.SharedPrefManager;
import com.fenvatra.vpn.vpn.VpnActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's way into VpnActivity for the screens' tests: the app is launched at SignInActivity, which signs in (with the
 * saved credentials, or through its guest button) and starts VpnActivity; that activity is then created from the intent.
 */
public final class SignedInApp {

    public static final String PAID = "paid@fenvatra.example";
    public static final String PAID_PASS = "paid-pass";
    public static final String EXPIRED = "expired@fenvatra.example";
    public static final String EXPIRED_PASS = "expired-pass";

    private SignedInApp() {}

    /** Signs in with saved credentials (the app's auto-login) and opens the VPN screen. */
    public static VpnActivity open(String email, String password) {
        return Robolectric.buildActivity(VpnActivity.class, signIn(email, password)).setup().get();
    }

    /** Signs in with saved credentials (the app's auto-login); returns the intent it starts the VPN screen with. */
    public static Intent signIn(String email, String password) {
        SharedPrefManager prefs = prefs();
        prefs.saveEmail(email);
        prefs.savePassword(password);
        Robolectric.buildActivity(SignInActivity.class).setup();
        return waitForStarted(VpnActivity.class);
    }

    /** Signs in through the sign-in screen's guest button and opens the VPN screen. */
    public static VpnActivity openAsGuest() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View guest = signIn.findViewById(R.id.sign_in_btn_guest);
        TestHost.waitFor(() -> guest.getVisibility() == View.VISIBLE, "the start screen");
        guest.performClick();
        return Robolectric.buildActivity(VpnActivity.class, waitForStarted(VpnActivity.class)).setup().get();
    }

    /** The next activity the app starts, which must be of the given class. */
    public static Intent waitForStarted(Class<?> activity) {
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, "an activity to start");
        if (!started[0].getComponent().getClassName().equals(activity.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + activity.getName());
        }
        return started[0];
    }

    /** The fragment the activity's container shows. */
    public static Fragment shown(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static SharedPrefManager prefs() {
        return new SharedPrefManager(app());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
