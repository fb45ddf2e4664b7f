/*
 * Fills the injectable fields of a VpnActivity in one pass. injectMembers first sets the two
 * fragment injectors required by the Dagger Android activity base class, then stores lazy handles
 * for four fragments, and finally sets the view-model factory. The seven providers are captured at
 * construction but resolved only inside injectMembers, so the activity must be injected before it
 * reads any of these fields. Each static inject method assigns exactly one field and can be called
 * on its own.
 */
package com.fenvatra.vpn.vpn;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.purchase.PurchaseFragment;
import com.fenvatra.vpn.servers.ServersFragment;
import com.fenvatra.vpn.settings.SettingsFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VpnActivity_MembersInjector implements MembersInjector<VpnActivity> {
  /**
   * Dispatching injector for androidx fragments, handed to the base activity for fragments it
   * hosts.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * A separate injector for platform android.app fragments; its generic type differs from the
   * androidx one above.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<VpnFragment> providerVpnFragmentProvider;

  private final Provider<ServersFragment> providerServersFragmentProvider;

  private final Provider<SettingsFragment> providerSettingsFragmentProvider;

  private final Provider<PurchaseFragment> providerPurchaseFragmentProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VpnActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<VpnFragment> providerVpnFragmentProvider,
      Provider<ServersFragment> providerServersFragmentProvider,
      Provider<SettingsFragment> providerSettingsFragmentProvider,
      Provider<PurchaseFragment> providerPurchaseFragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.providerVpnFragmentProvider = providerVpnFragmentProvider;
    this.providerServersFragmentProvider = providerServersFragmentProvider;
    this.providerSettingsFragmentProvider = providerSettingsFragmentProvider;
    this.providerPurchaseFragmentProvider = providerPurchaseFragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VpnActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<VpnFragment> providerVpnFragmentProvider,
      Provider<ServersFragment> providerServersFragmentProvider,
      Provider<SettingsFragment> providerSettingsFragmentProvider,
      Provider<PurchaseFragment> providerPurchaseFragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VpnActivity_MembersInjector(supportFragmentInjectorProvider,
                   frameworkFragmentInjectorProvider, providerVpnFragmentProvider, providerServersFragmentProvider,
                   providerSettingsFragmentProvider, providerPurchaseFragmentProvider,
                   viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VpnActivity instance) {
    // Base-class fields are set before the activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
        frameworkFragmentInjectorProvider.get());
    // DoubleCheck.lazy wraps each provider so that no fragment is created here. The first get() on
    // a Lazy creates the fragment, and later calls return that same instance, so each field yields
    // one fragment per activity.
    injectProviderVpnFragment(instance, DoubleCheck.lazy(providerVpnFragmentProvider));
    injectProviderServersFragment(instance, DoubleCheck.lazy(providerServersFragmentProvider));
    injectProviderSettingsFragment(instance, DoubleCheck.lazy(providerSettingsFragmentProvider));
    injectProviderPurchaseFragment(instance, DoubleCheck.lazy(providerPurchaseFragmentProvider));
    // The view-model factory is resolved immediately, unlike the four fragments.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectProviderVpnFragment(VpnActivity instance,
      Lazy<VpnFragment> providerVpnFragment) {
    // The field is assigned directly, so it must stay non-private in VpnActivity for this class to
    // compile.
    instance.providerVpnFragment = providerVpnFragment;
  }

  public static void injectProviderServersFragment(VpnActivity instance,
      Lazy<ServersFragment> providerServersFragment) {
    instance.providerServersFragment = providerServersFragment;
  }

  public static void injectProviderSettingsFragment(VpnActivity instance,
      Lazy<SettingsFragment> providerSettingsFragment) {
    instance.providerSettingsFragment = providerSettingsFragment;
  }

  public static void injectProviderPurchaseFragment(VpnActivity instance,
      Lazy<PurchaseFragment> providerPurchaseFragment) {
    instance.providerPurchaseFragment = providerPurchaseFragment;
  }

  public static void injectViewModelFactory(VpnActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
