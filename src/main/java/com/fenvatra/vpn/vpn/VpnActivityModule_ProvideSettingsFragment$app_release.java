/*
 * Registers a Dagger Android injector for SettingsFragment. It declares a fragment-scoped
 * subcomponent and contributes that subcomponent's builder to the class-keyed injector-factory
 * map.
 */
package com.fenvatra.vpn.vpn;

import com.fenvatra.vpn.di.FragmentScoped;
import com.fenvatra.vpn.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent.class
)
public abstract class VpnActivityModule_ProvideSettingsFragment$app_release {
  private VpnActivityModule_ProvideSettingsFragment$app_release() {}

  /**
   * The binding is keyed by SettingsFragment.class, and dispatching injection uses this key to
   * choose the subcomponent builder for an instance.
   */
  @Binds
  @ClassKey(SettingsFragment.class)
  @IntoMap
 abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Builder builder);

  /**
   * Bindings marked FragmentScoped live as long as one subcomponent instance, meaning one injected
   * SettingsFragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
  }
}
