package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.ngtv.contracts.Epg;

import dagger.internal.Factory;

/**
 * Supplies Epg.EpgByName from CustomSourceModule.customEpgProvider. It has no providers, so get()
 * only calls the module.
 */
public final class ContractProviderFactory implements Factory<Epg.EpgByName> {
  private final CustomSourceModule module;

  public ContractProviderFactory(CustomSourceModule module) {
    this.module = module;
  }

  @Override
  public Epg.EpgByName get() {
    return provideContract(module);
  }

  public static ContractProviderFactory create(CustomSourceModule module) {
    return new ContractProviderFactory(module);
  }

  /**
   * If customEpgProvider returns null, this throws NullPointerException instead of injecting null.
   */
  public static Epg.EpgByName provideContract(CustomSourceModule instance) {
    return checkNotNull(instance.customEpgProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
