/*
 * Registers VpnActivity with dagger-android. The @Binds method puts the subcomponent builder into
 * the injector-factory map under the VpnActivity class key. The subcomponent installs
 * VpnActivityModule with ActivityScoped, so each injected VpnActivity gets its own scoped object
 * set.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.vpn.VpnActivity;
import com.fenvatra.vpn.vpn.VpnActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindVpnActivityModule$app_release {

  /**
   * The private constructor blocks instantiation; only the abstract declarations are used.
   */
  private ActivityBindingModule_BindVpnActivityModule$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(VpnActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VpnActivitySubcomponent.Builder builder);

  @Subcomponent(modules = VpnActivityModule.class)
  @ActivityScoped
  public interface VpnActivitySubcomponent extends AndroidInjector<VpnActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VpnActivity> {}
  }
}
