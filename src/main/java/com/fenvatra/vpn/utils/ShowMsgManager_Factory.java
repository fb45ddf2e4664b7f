/*
 * Builds ShowMsgManager objects for Dagger from a single Context provider. get() delegates to the
 * static provideInstance, which resolves the Context and constructs a new manager on every call.
 */
package com.fenvatra.vpn.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowMsgManager_Factory implements Factory<ShowMsgManager> {
  private final Provider<Context> contextProvider;

  public ShowMsgManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShowMsgManager get() {
    return provideInstance(contextProvider);
  }

  public static ShowMsgManager provideInstance(Provider<Context> contextProvider) {
    return new ShowMsgManager(contextProvider.get());
  }

  public static ShowMsgManager_Factory create(Provider<Context> contextProvider) {
    return new ShowMsgManager_Factory(contextProvider);
  }

  /**
   * Direct constructor path with no provider lookup, for when a Context is already at hand.
   */
  public static ShowMsgManager newShowMsgManager(Context context) {
    return new ShowMsgManager(context);
  }
}
