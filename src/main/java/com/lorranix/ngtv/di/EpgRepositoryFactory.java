/*
 * Supplies EpgHolder from EpgModule.provideEpgHolder, using the SchedulerProvider taken from the
 * stored provider on each get(). The static provideEpgHolder makes the module call and rejects a
 * null result.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.domain.epg.EpgHolder;

import dagger.internal.Factory;

public final class EpgRepositoryFactory implements Factory<EpgHolder> {
  private final EpgModule module;

  /**
   * The only dependency. The field is named commonProvider, but its value is the SchedulerProvider
   * passed to the module.
   */
  private final javax.inject.Provider<SchedulerProvider> commonProvider;

  public EpgRepositoryFactory(EpgModule module, javax.inject.Provider<SchedulerProvider> commonProvider) {
    this.module = module;
    this.commonProvider = commonProvider;
  }

  @Override
  public EpgHolder get() {
    return provideEpgHolder(module, commonProvider.get());
  }

  public static EpgRepositoryFactory create(EpgModule module,
      javax.inject.Provider<SchedulerProvider> commonProvider) {
    return new EpgRepositoryFactory(module, commonProvider);
  }

  public static EpgHolder provideEpgHolder(EpgModule instance, SchedulerProvider provider) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // shown.
    return checkNotNull(instance.provideEpgHolder(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
