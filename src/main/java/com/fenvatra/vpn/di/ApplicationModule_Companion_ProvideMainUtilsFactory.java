/*
 * Builds MainUtils from a Context and a FenvaTraApi through the held ApplicationModule.Companion
 * instance. Both inputs arrive as Providers and are resolved on each get, so scoping or reuse of
 * those objects depends on how the providers were built. The static methods let callers skip the
 * factory object and pass values directly.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.utils.MainUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideMainUtilsFactory implements Factory<MainUtils> {
  private final ApplicationModule.Companion module;

  /**
   * Resolved once per get call, not at construction, so a scoped or changing context provider is
   * honoured.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FenvaTraApi> ksApiProvider;

  public ApplicationModule_Companion_ProvideMainUtilsFactory(
      ApplicationModule.Companion module, Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ksApiProvider = ksApiProvider;
  }

  @Override
  public MainUtils get() {
    return provideInstance(module, contextProvider, ksApiProvider);
  }

  public static MainUtils provideInstance(ApplicationModule.Companion module,
      Provider<Context> contextProvider, Provider<FenvaTraApi> ksApiProvider) {
    // The context is resolved before the API. A failure in either provider propagates before
    // provideMainUtils runs.
    return proxyProvideMainUtils(module, contextProvider.get(), ksApiProvider.get());
  }

  public static ApplicationModule_Companion_ProvideMainUtilsFactory create(
      ApplicationModule.Companion module, Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    return new ApplicationModule_Companion_ProvideMainUtilsFactory(module, contextProvider, ksApiProvider);
  }

  public static MainUtils proxyProvideMainUtils(ApplicationModule.Companion instance,
      Context context, FenvaTraApi ksApi) {
    // A null result from provideMainUtils throws with this message rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMainUtils(context, ksApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
