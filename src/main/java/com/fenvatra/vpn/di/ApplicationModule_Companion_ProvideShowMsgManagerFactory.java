/*
 * Produces ShowMsgManager by giving a Context to provideShowMsgManager on the held
 * ApplicationModule.Companion. get resolves the context and then calls the static proxy, and
 * nothing is cached. Repeated get calls therefore ask the module again, unless scoping elsewhere
 * wraps this factory.
 */
package com.fenvatra.vpn.di;

import android.content.Context;

import com.fenvatra.vpn.utils.ShowMsgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_Companion_ProvideShowMsgManagerFactory implements Factory<ShowMsgManager> {
  private final ApplicationModule.Companion module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_Companion_ProvideShowMsgManagerFactory(
      ApplicationModule.Companion module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShowMsgManager get() {
    return provideInstance(module, contextProvider);
  }

  public static ShowMsgManager provideInstance(ApplicationModule.Companion module,
      Provider<Context> contextProvider) {
    // The context is fetched from its provider at call time, not when the factory is created.
    return proxyProvideShowMsgManager(module, contextProvider.get());
  }

  public static ApplicationModule_Companion_ProvideShowMsgManagerFactory create(
      ApplicationModule.Companion module, Provider<Context> contextProvider) {
    return new ApplicationModule_Companion_ProvideShowMsgManagerFactory(module, contextProvider);
  }

  public static ShowMsgManager proxyProvideShowMsgManager(ApplicationModule.Companion instance,
      Context context) {
    // If the module returns null, this throws with the message rather than returning it.
    return Preconditions.checkNotNull(instance.provideShowMsgManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
