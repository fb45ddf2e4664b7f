/*
 * Registers a Dagger Android injector for ServersFragment. The module declares a fragment-scoped
 * subcomponent and binds that subcomponent's builder into the injector-factory map under the
 * fragment's class.
 */
package com.fenvatra.vpn.vpn;

import com.fenvatra.vpn.di.FragmentScoped;
import com.fenvatra.vpn.servers.ServersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent.class
)
public abstract class VpnActivityModule_ProvideServersFragment$app_release {
  /**
   * A private constructor stops instantiation, since the module holds only abstract binding
   * declarations.
   */
  private VpnActivityModule_ProvideServersFragment$app_release() {}

  @Binds
  @ClassKey(ServersFragment.class)
  @IntoMap
 abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ServersFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface ServersFragmentSubcomponent extends AndroidInjector<ServersFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ServersFragment> {}
  }
}
