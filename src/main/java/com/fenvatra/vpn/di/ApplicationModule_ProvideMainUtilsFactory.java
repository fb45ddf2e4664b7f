/*
 * Builds MainUtils through the static ApplicationModule.provideMainUtils. The Context and
 * FenvaTraApi providers are resolved on every get, in that order. No result is cached, so each get
 * yields whatever the static method returns for freshly resolved inputs.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.utils.MainUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMainUtilsFactory implements Factory<MainUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<FenvaTraApi> ksApiProvider;

  public ApplicationModule_ProvideMainUtilsFactory(Provider<Context> contextProvider,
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
    // The context provider runs before the API provider. An exception in either stops the call
    // before provideMainUtils is reached.
    return proxyProvideMainUtils(contextProvider.get(), ksApiProvider.get());
  }

  public static ApplicationModule_ProvideMainUtilsFactory create(Provider<Context> contextProvider,
      Provider<FenvaTraApi> ksApiProvider) {
    return new ApplicationModule_ProvideMainUtilsFactory(contextProvider, ksApiProvider);
  }

  public static MainUtils proxyProvideMainUtils(Context context, FenvaTraApi ksApi) {
    // If the static method returns null, this throws with the message rather than injecting null.
    return Preconditions.checkNotNull(ApplicationModule.provideMainUtils(context, ksApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
