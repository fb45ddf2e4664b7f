/*
 * Supplies FenvaTraApi from the static ApplicationModule.provideFenvaTraApi, with no module
 * instance or inputs. Because the factory holds no state, a single shared INSTANCE is returned by
 * create.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.network.FenvaTraApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideFenvaTraApiFactory implements Factory<FenvaTraApi> {
  private static final ApplicationModule_ProvideFenvaTraApiFactory INSTANCE = new ApplicationModule_ProvideFenvaTraApiFactory();

  @Override
  public FenvaTraApi get() {
    return provideInstance();
  }

  public static FenvaTraApi provideInstance() {
    return proxyProvideFenvaTraApi();
  }

  public static ApplicationModule_ProvideFenvaTraApiFactory create() {
    // Returns the same shared factory every time; it has no fields to differ between calls.
    return INSTANCE;
  }

  public static FenvaTraApi proxyProvideFenvaTraApi() {
    // If the static method returns null, this throws with the message.
    return Preconditions.checkNotNull(ApplicationModule.provideFenvaTraApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
