/*
 * Injects an existing VpnFragment instead of creating one. injectMembers resolves both providers
 * at call time and writes the child fragment injector and the view-model factory through the base
 * classes' static injectors.
 */
package com.fenvatra.vpn.vpn;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class VpnFragment_MembersInjector implements MembersInjector<VpnFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VpnFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VpnFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VpnFragment_MembersInjector(childFragmentInjectorProvider,
                   viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VpnFragment instance) {
    // The DaggerFragment child injector is set first, then BaseFragment's view-model factory. This
    // injector sets no field declared in VpnFragment itself.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
        childFragmentInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
