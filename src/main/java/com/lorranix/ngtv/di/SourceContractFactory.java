/*
 * Hands out the source interactor from CustomSourceModule, rejecting a null result.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.ngtv.contracts.SourceContract;

import dagger.internal.Factory;

/**
 * Supplies SourceContract.Interactor from CustomSourceModule.provideSourceInteractor. It
 * takes no dependencies, so each get() calls the module directly.
 */
public final class SourceContractFactory implements Factory<SourceContract.Interactor> {
  private final CustomSourceModule module;

  public SourceContractFactory(CustomSourceModule module) {
    this.module = module;
  }

  @Override
  public SourceContract.Interactor get() {
    // No instance is cached, so each call invokes provideSourceInteractor again.
    return provideSourceContract(module);
  }

  public static SourceContractFactory create(CustomSourceModule module) {
    return new SourceContractFactory(module);
  }

  public static SourceContract.Interactor provideSourceContract(CustomSourceModule instance) {
    // checkNotNull turns a null interactor into a NullPointerException carrying the message shown.
    return checkNotNull(instance.provideSourceInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
