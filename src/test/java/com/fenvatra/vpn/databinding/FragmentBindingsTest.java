package com.fenvatra.vpn.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.fenvatra.vpn.BR;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.auth.SignInViewModel;
import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.purchase.PurchaseViewModel;
import com.fenvatra.vpn.servers.ServersViewModel;
import com.fenvatra.vpn.settings.SettingsViewModel;
import com.fenvatra.vpn.utils.SharedPrefManager;
import com.fenvatra.vpn.vpn.VpnViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Each screen's layout inflates through its binding class, with every view bound and the model set. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBindingsTest {

    private LayoutInflater inflater;
    private FrameLayout parent;
    private ViewModelFactory factory;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        inflater = LayoutInflater.from(themed);
        parent = new FrameLayout(themed);
        factory = new ViewModelFactory(app, new FenvaTraApi(), new SharedPrefManager(app));
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void signInBindsTheModelsFieldsAndClicks() {
        SignInViewModel model = factory.create(SignInViewModel.class);
        FragmentSignInBinding binding = FragmentSignInBinding.inflate(inflater, parent, false);
        assertBound(binding, model);
        model.getEmail().set("user@fenvatra.example");
        binding.executePendingBindings();
        assertEquals("user@fenvatra.example", binding.signInEmailEt.getText().toString());
        assertTrue(binding.signInBtnNext.hasOnClickListeners());
    }

    @Test
    public void vpnBindsTheMainButton() {
        FragmentVpnBinding binding = FragmentVpnBinding.inflate(inflater, parent, false);
        assertBound(binding, factory.create(VpnViewModel.class));
        assertTrue(binding.vpnBtnMain.hasOnClickListeners());
    }

    @Test
    public void serversInflatesWithItsViews() {
        assertBound(FragmentServersBinding.inflate(inflater, parent, false), factory.create(ServersViewModel.class));
    }

    @Test
    public void settingsBindsTheModelsEmailAndExpiry() {
        SettingsViewModel model = factory.create(SettingsViewModel.class);
        FragmentSettingsBinding binding = FragmentSettingsBinding.inflate(inflater, parent, false);
        assertBound(binding, model);
        model.getEmail().set("user@fenvatra.example");
        model.getExpires().set("30 days");
        binding.executePendingBindings();
        assertEquals("user@fenvatra.example", binding.settingsTvEmail.getText().toString());
        assertEquals("30 days", binding.settingsTvExpires.getText().toString());
    }

    @Test
    public void purchaseInflatesWithItsViews() {
        assertBound(FragmentPurchaseBinding.inflate(inflater, parent, false), factory.create(PurchaseViewModel.class));
    }

    /** Every view field of the binding is set, the root carries the binding, and the model variable takes. */
    private static void assertBound(ViewDataBinding binding, ViewModel model) {
        assertSame(binding, binding.getRoot().getTag());
        for (Field f : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                try {
                    assertNotNull(f.getName() + " is not bound", f.get(binding));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue(binding.setVariable(BR.model, model));
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
