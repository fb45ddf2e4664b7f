/*
 * Creates ServersFragment instances for Dagger and injects them. get passes the stored providers
 * to the static provideInstance, which constructs the fragment and then assigns the DaggerFragment
 * child-fragment injector and the base fragment's ViewModelFactory. A new fragment and new
 * provider lookups happen on every call; create only wraps the two providers.
 */
package com.fenvatra.vpn.servers;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServersFragment_Factory implements Factory<ServersFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ServersFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ServersFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static ServersFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Injection follows construction, so the constructor cannot rely on either injected value.
    ServersFragment instance = new ServersFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // Whether fragments share one ViewModelFactory is decided by the scope of that Provider's
    // binding, not here.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static ServersFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ServersFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Constructs without injection: both fields stay unset until something such as
   * ServersFragment_MembersInjector fills them.
   */
  public static ServersFragment newServersFragment() {
    return new ServersFragment();
  }
}
