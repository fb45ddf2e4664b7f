/*
 * Registers a Dagger Android injector for VpnFragment. The module declares a fragment-scoped
 * subcomponent and binds its builder into the class-keyed injector-factory map.
 */
package com.fenvatra.vpn.vpn;

import com.fenvatra.vpn.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent.class
)
public abstract class VpnActivityModule_ProvideVpnFragment$app_release {
  private VpnActivityModule_ProvideVpnFragment$app_release() {}

  @Binds
  @ClassKey(VpnFragment.class)
  @IntoMap
 abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VpnFragmentSubcomponent.Builder builder);

  /**
   * FragmentScoped ties scoped bindings to a single injected VpnFragment.
   */
  @FragmentScoped
  @Subcomponent
  public interface VpnFragmentSubcomponent extends AndroidInjector<VpnFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VpnFragment> {}
  }
}
