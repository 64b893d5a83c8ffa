/*
 * Builds a SharedPrefApi from a Context taken from the injected provider. Each get() call asks the
 * provider for a Context and constructs a new SharedPrefApi around it.
 */
package com.lorranix.omegatvb2c.data.prefs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextStoreFactory implements Factory<SharedPrefApi> {
  private final Provider<Context> contextProvider;

  public ContextStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefApi get() {
    return new SharedPrefApi(contextProvider.get());
  }

  public static ContextStoreFactory create(Provider<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }
}
