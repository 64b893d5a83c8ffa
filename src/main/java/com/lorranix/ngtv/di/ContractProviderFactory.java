/*
 * Hands out the custom EPG provider taken from CustomSourceModule, with a null check on each
 * result.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.ngtv.contracts.EpgContract;

import dagger.internal.Factory;

/**
 * Supplies EpgContract.CustomEpgProvider from CustomSourceModule.customEpgProvider. It has no providers, so get()
 * only calls the module.
 */
public final class ContractProviderFactory implements Factory<EpgContract.CustomEpgProvider> {
  private final CustomSourceModule module;

  public ContractProviderFactory(CustomSourceModule module) {
    this.module = module;
  }

  @Override
  public EpgContract.CustomEpgProvider get() {
    // Nothing is cached here, so repeated get() calls invoke customEpgProvider repeatedly. Whether
    // they return the same object depends on the module.
    return provideContract(module);
  }

  public static ContractProviderFactory create(CustomSourceModule module) {
    return new ContractProviderFactory(module);
  }

  public static EpgContract.CustomEpgProvider provideContract(CustomSourceModule instance) {
    // checkNotNull raises a NullPointerException with the message shown if customEpgProvider
    // returns null.
    return checkNotNull(instance.customEpgProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
