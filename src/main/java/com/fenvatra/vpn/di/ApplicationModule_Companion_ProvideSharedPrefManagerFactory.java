/*
 * Produces SharedPrefManager by passing a Context to provideSharedPrefManager on the held
 * ApplicationModule.Companion. get resolves the context provider and then delegates to the static
 * proxy, without caching the result. Any single-instance behaviour must come from scoping outside
 * this factory.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.utils.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideSharedPrefManagerFactory implements Factory<SharedPrefManager> {
  private final ApplicationModule.Companion module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_Companion_ProvideSharedPrefManagerFactory(
      ApplicationModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPrefManager provideInstance(ApplicationModule.Companion module,
      Provider<Context> contextProvider) {
    // The context is pulled from its provider on every call, so a new SharedPrefManager is built
    // each time get is invoked.
    return proxyProvideSharedPrefManager(module, contextProvider.get());
  }

  public static ApplicationModule_Companion_ProvideSharedPrefManagerFactory create(
      ApplicationModule.Companion module, Provider<Context> contextProvider) {
    return new ApplicationModule_Companion_ProvideSharedPrefManagerFactory(module, contextProvider);
  }

  public static SharedPrefManager proxyProvideSharedPrefManager(
      ApplicationModule.Companion instance, Context context) {
    // If the module returns null, this throws with the message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideSharedPrefManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
