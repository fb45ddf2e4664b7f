/*
 * Builds a ViewModelFactory through the static ApplicationModule.provideViewModelFactory from
 * three inputs: Context, FenvaTraApi and SharedPrefManager. Each input comes from a Provider
 * resolved on every get, so one get can set off construction of the API and the preference manager
 * through their own factories. Nothing is cached here.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.utils.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<FenvaTraApi> ksApiProvider;

  /**
   * Kept as a Provider so the preference manager is resolved lazily, only when get is called.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ApplicationModule_ProvideViewModelFactoryFactory(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.contextProvider = contextProvider;
    this.ksApiProvider = ksApiProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provideInstance(contextProvider, ksApiProvider, sharedPrefManagerProvider);
  }

  public static ViewModelFactory provideInstance(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider, Provider<SharedPrefManager> sharedPrefManagerProvider) {
    // Inputs are resolved in argument order: context, then API, then preferences. An exception
    // from an earlier provider skips the later ones.
    return proxyProvideViewModelFactory(contextProvider.get(), ksApiProvider.get(), sharedPrefManagerProvider.get());
  }

  public static ApplicationModule_ProvideViewModelFactoryFactory create(
      Provider<Context> contextProvider, Provider<FenvaTraApi> ksApiProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ApplicationModule_ProvideViewModelFactoryFactory(contextProvider, ksApiProvider, sharedPrefManagerProvider);
  }

  public static ViewModelFactory proxyProvideViewModelFactory(Context context, FenvaTraApi ksApi,
      SharedPrefManager prefManager) {
    // A null from the static method throws here with the message instead of reaching the caller.
    return Preconditions.checkNotNull(ApplicationModule.provideViewModelFactory(context, ksApi, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
