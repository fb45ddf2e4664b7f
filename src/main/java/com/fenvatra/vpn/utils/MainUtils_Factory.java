/*
 * Supplies MainUtils objects to Dagger by pairing a Context provider with a FenvaTraApi provider.
 * get() hands both to the static provideInstance, which resolves each provider and calls the
 * MainUtils constructor, so every get() call builds a new MainUtils.
 */
package com.fenvatra.vpn.utils;

import android.content.Context;

import com.fenvatra.vpn.network.FenvaTraApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainUtils_Factory implements Factory<MainUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<FenvaTraApi> ksApiProvider;

  public MainUtils_Factory(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    this.contextProvider = contextProvider;
    this.ksApiProvider = ksApiProvider;
  }

  @Override
  public MainUtils get() {
    return provideInstance(contextProvider, ksApiProvider);
  }

  public static MainUtils provideInstance(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    // The Context is resolved before the API. Each call asks both providers again, so whether
    // dependencies are shared depends on how those providers are scoped.
    return new MainUtils(contextProvider.get(), ksApiProvider.get());
  }

  public static MainUtils_Factory create(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    return new MainUtils_Factory(contextProvider, ksApiProvider);
  }

  /**
   * Skips the providers entirely, for a caller that already holds both dependencies.
   */
  public static MainUtils newMainUtils(Context context, FenvaTraApi ksApi) {
    return new MainUtils(context, ksApi);
  }
}
