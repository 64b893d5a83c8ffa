/*
 * Dagger-style factory whose get() builds a new UserAgentProvider from the Context its provider
 * supplies on each call; create() only wraps the provider.
 */
package com.lorranix.omegatv.auth.misc;

import android.content.Context;

public final class MacAddressProviderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Context> contextProvider;

  public MacAddressProviderFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public UserAgentProvider newInstance() {
    return new UserAgentProvider(contextProvider.get());
  }

  public static MacAddressProviderFactory create(javax.inject.Provider<Context> contextProvider) {
    return new MacAddressProviderFactory(contextProvider);
  }
}
