package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.player.config.PlayerConfig;

import dagger.internal.Factory;

/**
 * Supplies PlayerConfig from ConfigModule2, which is separate from ConfigModule. It takes no
 * providers, so get() only calls the module.
 */
public final class PlayerConfigFactory implements Factory<PlayerConfig> {
  private final ConfigModule2 module;

  public PlayerConfigFactory(ConfigModule2 module) {
    this.module = module;
  }

  @Override
  public PlayerConfig get() {
    return providePlayerConfig(module);
  }

  public static PlayerConfigFactory create(ConfigModule2 module) {
    return new PlayerConfigFactory(module);
  }

  /**
   * If providePlayerConfig returns null, this throws NullPointerException with the message below.
   */
  public static PlayerConfig providePlayerConfig(ConfigModule2 instance) {
    return checkNotNull(instance.providePlayerConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
