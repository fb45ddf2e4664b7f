/*
 * Registers a Dagger Android injector for PurchaseFragment. The module declares a fragment-scoped
 * subcomponent and places its builder in the injector-factory map under PurchaseFragment.class,
 * even though the module itself is named for subscriptions.
 */
package com.fenvatra.vpn.vpn;

import com.fenvatra.vpn.di.FragmentScoped;
import com.fenvatra.vpn.purchase.PurchaseFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent.class
)
public abstract class VpnActivityModule_ProvideSubscriptionsFragment$app_release {
  private VpnActivityModule_ProvideSubscriptionsFragment$app_release() {}

  /**
   * The map key is the fragment class, not the module name. A PurchaseFragment instance therefore
   * finds this builder when it requests injection.
   */
  @Binds
  @ClassKey(PurchaseFragment.class)
  @IntoMap
 abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PurchaseFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent carries FragmentScoped, so scoped bindings are shared within one
   * PurchaseFragment's injection only.
   */
  @FragmentScoped
  @Subcomponent
  public interface PurchaseFragmentSubcomponent extends AndroidInjector<PurchaseFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PurchaseFragment> {}
  }
}
