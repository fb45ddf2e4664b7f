/*
 * Supplies SettingsFragment instances for Dagger with their fields already injected. get forwards
 * the stored providers to the static provideInstance, which constructs the fragment, sets the
 * DaggerFragment child-fragment injector, then sets the base fragment's ViewModelFactory. Every
 * call yields a new fragment and fresh provider values; create only wraps the providers.
 */
package com.fenvatra.vpn.settings;

import androidx.fragment.app.Fragment;

import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFragment_Factory implements Factory<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public SettingsFragment get() {
    return provideInstance(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  public static SettingsFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Because fields are set after construction, the constructor cannot rely on either injected
    // value.
    SettingsFragment instance = new SettingsFragment();
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // Whether fragments share one ViewModelFactory instance depends on the scope of the binding
    // behind that Provider.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  public static SettingsFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_Factory(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  /**
   * Constructs with no injection, leaving both fields unset until SettingsFragment_MembersInjector
   * or similar fills them.
   */
  public static SettingsFragment newSettingsFragment() {
    return new SettingsFragment();
  }
}
