package com.fenvatra.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.auth.SignInFragment;
import com.fenvatra.vpn.databinding.FragmentSignInBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app: Robolectric builds VpnApp from the manifest, the launcher activity is found
 * through the package manager's launch intent and started, and the texts on its screen are printed.
 * Run it with `mvn -q test -Dtest=Launcher` (it starts the stand-in backend itself, through TestHost).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the application is " + app.getClass(), app instanceof VpnApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no MAIN/LAUNCHER activity", launch);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SignInActivity.class, activity.getClass());

        Fragment fragment = ((SignInActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("the container holds " + fragment, fragment instanceof SignInFragment);
        TestHost.waitFor(() -> fragment.requireView().findViewById(R.id.sign_in_btn_next).isShown(), "the start screen");
        assertTrue("the sign-in layout was not inflated through its binding",
                fragment.requireView().getTag() instanceof FragmentSignInBinding);

        System.out.println(app.getClass().getName() + " started " + activity.getClass().getName() + "; the screen shows:");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
