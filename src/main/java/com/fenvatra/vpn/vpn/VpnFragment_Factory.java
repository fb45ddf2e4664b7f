/*
 * Creates VpnFragment instances for Dagger by combining construction with field injection.
 * provideInstance calls the no-argument constructor and then sets the child fragment injector and
 * the view-model factory through the static injectors of the base classes. get() repeats this on
 * every call, so each call returns a new, injected fragment, while newVpnFragment skips injection
 * and returns a bare one.
 */
package com.fenvatra.vpn.vpn;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnFragment_Factory implements Factory<VpnFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VpnFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public VpnFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static VpnFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    VpnFragment instance = new VpnFragment();
    // The child injector belongs to the DaggerFragment layer and the view-model factory to
    // BaseFragment. These are the same two steps VpnFragment_MembersInjector performs, so both
    // paths leave the fragment in the same state.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
        childFragmentInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static VpnFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VpnFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static VpnFragment newVpnFragment() {
    return new VpnFragment();
  }
}
