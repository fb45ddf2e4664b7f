/*
 * Produces SharedPrefManager by passing a Context from its provider to the static
 * ApplicationModule.provideSharedPrefManager. get resolves the context and delegates, with no
 * caching, so reuse of one instance depends on scoping outside this class.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.utils.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPrefManagerFactory implements Factory<SharedPrefManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPrefManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    return provideInstance(contextProvider);
  }

  public static SharedPrefManager provideInstance(Provider<Context> contextProvider) {
    // The context is resolved per call, so each get runs the static provider method again.
    return proxyProvideSharedPrefManager(contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPrefManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPrefManagerFactory(contextProvider);
  }

  public static SharedPrefManager proxyProvideSharedPrefManager(Context context) {
    // A null result throws here with the message.
    return Preconditions.checkNotNull(ApplicationModule.provideSharedPrefManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
