/*
 * Dagger factory for the EPG repository: get() resolves a source manager, a default EPG provider
 * and a custom EPG provider and passes them to EpgModule.provideEpgRepository, throwing
 * NullPointerException on a null result. The repository it yields is what ProvideEpgFactory
 * consumes.
 */
package com.lorranix.ngtv.di;

import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.SourceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for EpgContract.EpgRepository, built by EpgModule.provideEpgRepository from the source
 * manager, an EpgSource and an EpgByName.
 */
public final class ProvideSourceFactory implements Factory<EpgContract.EpgRepository> {
  private final EpgModule module;

  private final Provider<SourceContract.SourceManager> sourceContractProvider;

  /**
   * Supplies EpgContract.DefaultEpgProvider, not a repository.
   */
  private final Provider<EpgContract.DefaultEpgProvider> repositoryProvider;

  /**
   * Supplies EpgContract.CustomEpgProvider, not a presenter.
   */
  private final Provider<EpgContract.CustomEpgProvider> presenterProvider;

  public ProvideSourceFactory(EpgModule module,
      Provider<SourceContract.SourceManager> sourceContractProvider,
      Provider<EpgContract.DefaultEpgProvider> repositoryProvider, Provider<EpgContract.CustomEpgProvider> presenterProvider) {
    this.module = module;
    this.sourceContractProvider = sourceContractProvider;
    this.repositoryProvider = repositoryProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EpgContract.EpgRepository get() {
    return provideSource(module, sourceContractProvider.get(), repositoryProvider.get(), presenterProvider.get());
  }

  public static ProvideSourceFactory create(EpgModule module,
      Provider<SourceContract.SourceManager> sourceContractProvider,
      Provider<EpgContract.DefaultEpgProvider> repositoryProvider, Provider<EpgContract.CustomEpgProvider> presenterProvider) {
    return new ProvideSourceFactory(module, sourceContractProvider, repositoryProvider, presenterProvider);
  }

  /**
   * epgSource and epgByName hold the default and custom providers, and sourceContractProvider is a
   * ready SourceManager, not a Provider; all pass to the module in this order.
   */
  public static EpgContract.EpgRepository provideSource(EpgModule instance, SourceContract.SourceManager sourceContractProvider,
      EpgContract.DefaultEpgProvider epgSource, EpgContract.CustomEpgProvider epgByName) {
    return Preconditions.checkNotNull(instance.provideEpgRepository( sourceContractProvider,  epgSource,  epgByName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
