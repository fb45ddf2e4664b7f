/*
 * Produces ShowMsgManager by resolving a Context and passing it to the static
 * ApplicationModule.provideShowMsgManager. Each get repeats both steps without caching, so any
 * single-instance behaviour must be supplied by whatever wraps this factory.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.utils.ShowMsgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideShowMsgManagerFactory implements Factory<ShowMsgManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideShowMsgManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShowMsgManager get() {
    return provideInstance(contextProvider);
  }

  public static ShowMsgManager provideInstance(Provider<Context> contextProvider) {
    // The context is obtained at call time from its provider.
    return proxyProvideShowMsgManager(contextProvider.get());
  }

  public static ApplicationModule_ProvideShowMsgManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideShowMsgManagerFactory(contextProvider);
  }

  public static ShowMsgManager proxyProvideShowMsgManager(Context context) {
    // If the static method returns null, this throws with the message.
    return Preconditions.checkNotNull(ApplicationModule.provideShowMsgManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
