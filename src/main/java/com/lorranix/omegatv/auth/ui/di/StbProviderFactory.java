/*
 * Supplies an STBUniqProvider taken from the given OmegaAuthModule and fails fast if the module
 * hands back null.
 */
package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StbProviderFactory implements Factory<STBUniqProvider> {
  private final OmegaAuthModule module;

  public StbProviderFactory(OmegaAuthModule module) {
    this.module = module;
  }

  @Override
  public STBUniqProvider get() {
    // Goes through provideStb to the static method, so every entry point shares one null check.
    return provideStb();
  }

  public STBUniqProvider provideStb() {
    return proxyProvideStb(module);
  }

  public static StbProviderFactory create(OmegaAuthModule module) {
    return new StbProviderFactory(module);
  }

  /**
   * Asks the module on every call and throws NullPointerException with the message below when the
   * result is null.
   */
  public static STBUniqProvider proxyProvideStb(OmegaAuthModule instance) {
    return Preconditions.checkNotNull(
        instance.stbUniqProvider(), "Cannot return null from a " +
            "non-@Nullable @Provides method");
  }
}
