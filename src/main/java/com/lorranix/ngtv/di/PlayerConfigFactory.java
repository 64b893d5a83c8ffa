package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.player.config.PlayerConfig;

import dagger.internal.Factory;

/**
 * Supplies PlayerConfig from PlayerConfigModule, which is separate from ConfigModule. It takes no
 * providers, so get() only calls the module.
 */
public final class PlayerConfigFactory implements Factory<PlayerConfig> {
  private final PlayerConfigModule module;

  public PlayerConfigFactory(PlayerConfigModule module) {
    this.module = module;
  }

  @Override
  public PlayerConfig get() {
    return providePlayerConfig(module);
  }

  public static PlayerConfigFactory create(PlayerConfigModule module) {
    return new PlayerConfigFactory(module);
  }

  /**
   * If providePlayerConfig returns null, this throws NullPointerException with the message below.
   */
  public static PlayerConfig providePlayerConfig(PlayerConfigModule instance) {
    return checkNotNull(instance.providePlayerConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
