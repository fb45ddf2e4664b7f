/*
 * A stateless Dagger Factory whose create always returns one shared instance. Even so, get,
 * provideInstance and newFenvaTraApi each build a new FenvaTraApi.
 */
package com.fenvatra.vpn.network;

import dagger.internal.Factory;

public final class FenvaTraApi_Factory implements Factory<FenvaTraApi> {
  private static final FenvaTraApi_Factory INSTANCE = new FenvaTraApi_Factory();

  @Override
  public FenvaTraApi get() {
    return provideInstance();
  }

  public static FenvaTraApi provideInstance() {
    return new FenvaTraApi();
  }

  public static FenvaTraApi_Factory create() {
    return INSTANCE;
  }

  public static FenvaTraApi newFenvaTraApi() {
    return new FenvaTraApi();
  }
}
