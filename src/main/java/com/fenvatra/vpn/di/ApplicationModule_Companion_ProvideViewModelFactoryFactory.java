/*
 * Builds a ViewModelFactory from a Context, a FenvaTraApi and a SharedPrefManager by calling
 * provideViewModelFactory on the held ApplicationModule.Companion. All three inputs are Providers
 * resolved on every get. They can be other factories from this package, so one get can trigger
 * construction of the API and the preference manager as well. create and the static methods let
 * callers wire it without the constructor.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.utils.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final ApplicationModule.Companion module;

  private final Provider<Context> contextProvider;

  private final Provider<FenvaTraApi> ksApiProvider;

  /**
   * This provider is held as a Provider rather than a value, so the preference manager is not
   * created until get runs.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ApplicationModule_Companion_ProvideViewModelFactoryFactory(
      ApplicationModule.Companion module, Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ksApiProvider = ksApiProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provideInstance(module, contextProvider, ksApiProvider, sharedPrefManagerProvider);
  }

  public static ViewModelFactory provideInstance(ApplicationModule.Companion module,
      Provider<Context> contextProvider, Provider<FenvaTraApi> ksApiProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    // Dependencies are resolved left to right: context, then API, then preferences. If any
    // provider throws, the later ones are not called and no factory is built.
    return proxyProvideViewModelFactory(module, contextProvider.get(), ksApiProvider.get(), sharedPrefManagerProvider.get());
  }

  public static ApplicationModule_Companion_ProvideViewModelFactoryFactory create(
      ApplicationModule.Companion module, Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ApplicationModule_Companion_ProvideViewModelFactoryFactory(module, contextProvider, ksApiProvider, sharedPrefManagerProvider);
  }

  public static ViewModelFactory proxyProvideViewModelFactory(ApplicationModule.Companion instance,
      Context context, FenvaTraApi ksApi, SharedPrefManager prefManager) {
    // A null return from the module throws here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideViewModelFactory(context, ksApi, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
