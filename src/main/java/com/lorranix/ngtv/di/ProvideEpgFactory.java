/*
 * Builds the EPG interactor from an EpgContract.EpgRepository, an EpgHolder, a scheduler and a
 * DownloadEpgManager, handed in that order to EpgModule.provideEpgInteractor, with a null result
 * rejected by NullPointerException. The repository it takes is the type ProvideSourceFactory
 * produces, and the interactor it yields feeds ProvideCatchupInteractorFactory.
 */
package com.lorranix.ngtv.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.domain.epg.DownloadEpgManager;
import com.lorranix.ngtv.domain.epg.EpgHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for EpgContract.EpgInteractor, built by EpgModule.provideEpgInteractor. It keeps providers
 * rather than instances, so every dependency is resolved again on each get().
 */
public final class ProvideEpgFactory implements Factory<EpgContract.EpgInteractor> {
  private final EpgModule module;

  /**
   * Supplies the EpgRepository, despite the contract-style name.
   */
  private final Provider<EpgContract.EpgRepository> contractProvider;

  /**
   * Supplies the EpgHolder, not a repository.
   */
  private final Provider<EpgHolder> epgRepositoryProvider;

  private final Provider<SchedulerProvider> commonProvider;

  /**
   * Supplies the DownloadEpgManager.
   */
  private final Provider<DownloadEpgManager> epgDomainProvider;

  public ProvideEpgFactory(EpgModule module,
      Provider<EpgContract.EpgRepository> contractProvider,
      Provider<EpgHolder> epgRepositoryProvider, Provider<SchedulerProvider> commonProvider,
      Provider<DownloadEpgManager> epgDomainProvider) {
    this.module = module;
    this.contractProvider = contractProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.commonProvider = commonProvider;
    this.epgDomainProvider = epgDomainProvider;
  }

  @Override
  public EpgContract.EpgInteractor get() {
    return provideEpg(
        module, contractProvider.get(), epgRepositoryProvider.get(), commonProvider.get(), epgDomainProvider.get());
  }

  /**
   * Only stores the module and providers; no dependency is requested here.
   */
  public static ProvideEpgFactory create(EpgModule module,
      Provider<EpgContract.EpgRepository> contractProvider,
      Provider<EpgHolder> epgRepositoryProvider, Provider<SchedulerProvider> commonProvider,
      Provider<DownloadEpgManager> epgDomainProvider) {
    return new ProvideEpgFactory(module, contractProvider, epgRepositoryProvider, commonProvider, epgDomainProvider);
  }

  /**
   * Static so it can run with ready instances; Preconditions.checkNotNull throws
   * NullPointerException with the shown message if the module returns null.
   */
  public static EpgContract.EpgInteractor provideEpg(EpgModule instance, EpgContract.EpgRepository epgContract,
      EpgHolder epgRepository, SchedulerProvider schedulerProvider, DownloadEpgManager downloadEpgManager) {
    return Preconditions.checkNotNull(instance.provideEpgInteractor(epgContract, epgRepository, schedulerProvider, downloadEpgManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
