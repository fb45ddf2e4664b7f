/*
 * Builds PurchaseFragment instances for Dagger and fills their injected fields. get delegates to
 * the static provideInstance, which constructs the fragment and then sets the child-fragment
 * injector from DaggerFragment and the ViewModelFactory from the base fragment. Each call draws
 * fresh values from both Providers; create only wraps them.
 */
package com.fenvatra.vpn.purchase;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseFragment_Factory implements Factory<PurchaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PurchaseFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public PurchaseFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static PurchaseFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Fields are set only after construction, so the constructor cannot rely on either injected
    // value.
    PurchaseFragment instance = new PurchaseFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // Whether successive fragments share one ViewModelFactory depends on how that Provider's
    // binding is scoped.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static PurchaseFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PurchaseFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Returns a fragment with both fields unset; it has to be injected, for example through
   * PurchaseFragment_MembersInjector, before they are read.
   */
  public static PurchaseFragment newPurchaseFragment() {
    return new PurchaseFragment();
  }
}
