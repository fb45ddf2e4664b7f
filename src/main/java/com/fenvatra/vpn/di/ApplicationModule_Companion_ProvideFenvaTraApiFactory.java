/*
 * Supplies FenvaTraApi by calling provideFenvaTraApi on the ApplicationModule.Companion instance
 * it holds. get, provideInstance and proxyProvideFenvaTraApi form a straight chain with no
 * caching, so every get calls the module again.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.network.FenvaTraApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Companion_ProvideFenvaTraApiFactory implements Factory<FenvaTraApi> {
  private final ApplicationModule.Companion module;

  public ApplicationModule_Companion_ProvideFenvaTraApiFactory(ApplicationModule.Companion module) {
    this.module = module;
  }

  @Override
  public FenvaTraApi get() {
    return provideInstance(module);
  }

  public static FenvaTraApi provideInstance(ApplicationModule.Companion module) {
    return proxyProvideFenvaTraApi(module);
  }

  /**
   * Creates a new factory on each call; the module instance is shared by reference.
   */
  public static ApplicationModule_Companion_ProvideFenvaTraApiFactory create(
      ApplicationModule.Companion module) {
    return new ApplicationModule_Companion_ProvideFenvaTraApiFactory(module);
  }

  public static FenvaTraApi proxyProvideFenvaTraApi(ApplicationModule.Companion instance) {
    // If the module returns null, checkNotNull throws with this message instead of letting null be
    // injected.
    return Preconditions.checkNotNull(instance.provideFenvaTraApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
