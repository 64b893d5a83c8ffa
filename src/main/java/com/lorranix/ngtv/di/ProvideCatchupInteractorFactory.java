/*
 * Dagger factory that builds a CatchUpManager from eight dependencies held as providers. get()
 * resolves each provider in field order and hands the values to the static
 * provideCatchupInteractor, which calls the module and rejects a null result. The static create
 * only stores providers, so nothing is built until get() runs, and the static provider method can
 * also be called with ready instances when no factory is wanted.
 */
package com.lorranix.ngtv.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.contracts.TimeshiftContract;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces CatchUpManager from TimeshiftModule.provideCatchupManager. It needs a
 * TimeshiftContract.Interactor and an EpgContract.EpgInteractor, types that ProvideCatchupPresenterFactory and
 * ProvideEpgFactory produce.
 */
public final class ProvideCatchupInteractorFactory implements Factory<CatchUpManager> {
  private final TimeshiftModule module;

  /**
   * Despite its name, supplies the ChannelsContract.Interactor that becomes the first argument
   * passed to the module.
   */
  private final Provider<ChannelsContract.Interactor> routerProvider;

  private final Provider<TimeshiftContract.Interactor> presenterProvider;

  private final Provider<EpgContract.EpgInteractor> contractProvider;

  /**
   * Supplies playback preferences, not a channel contract.
   */
  private final Provider<PreferencesContract.PlaybackPreferences> channelContractProvider;

  /**
   * Supplies the DialogsContract.DialogManager.
   */
  private final Provider<DialogsContract.DialogManager> settingsProvider;

  private final Provider<ResourceProvider> commonProvider;

  /**
   * Supplies the AuthConfig.
   */
  private final Provider<AuthConfig> coreProvider;

  /**
   * Supplies the SchedulerProvider, the last argument the module receives.
   */
  private final Provider<SchedulerProvider> appProvider;

  public ProvideCatchupInteractorFactory(TimeshiftModule module,
      Provider<ChannelsContract.Interactor> routerProvider,
      Provider<TimeshiftContract.Interactor> presenterProvider, Provider<EpgContract.EpgInteractor> contractProvider,
      Provider<PreferencesContract.PlaybackPreferences> channelContractProvider,
      Provider<DialogsContract.DialogManager> settingsProvider, Provider<ResourceProvider> commonProvider,
      Provider<AuthConfig> coreProvider, Provider<SchedulerProvider> appProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.contractProvider = contractProvider;
    this.channelContractProvider = channelContractProvider;
    this.settingsProvider = settingsProvider;
    this.commonProvider = commonProvider;
    this.coreProvider = coreProvider;
    this.appProvider = appProvider;
  }

  /**
   * Each call asks every provider for a value before calling the module; whether that gives fresh
   * or shared instances depends on how each provider is scoped.
   */
  @Override
  public CatchUpManager get() {
    return provideCatchupInteractor(module, routerProvider.get(), presenterProvider.get(), contractProvider.get(), channelContractProvider.get(), settingsProvider.get(), commonProvider.get(), coreProvider.get(), appProvider.get());
  }

  /**
   * Same as the constructor: it stores the providers without calling any of them.
   */
  public static ProvideCatchupInteractorFactory create(TimeshiftModule module,
      Provider<ChannelsContract.Interactor> routerProvider,
      Provider<TimeshiftContract.Interactor> presenterProvider, Provider<EpgContract.EpgInteractor> contractProvider,
      Provider<PreferencesContract.PlaybackPreferences> channelContractProvider,
      Provider<DialogsContract.DialogManager> settingsProvider, Provider<ResourceProvider> commonProvider,
      Provider<AuthConfig> coreProvider, Provider<SchedulerProvider> appProvider) {
    return new ProvideCatchupInteractorFactory(module, routerProvider, presenterProvider, contractProvider, channelContractProvider, settingsProvider, commonProvider, coreProvider, appProvider);
  }

  /**
   * Parameter names do not follow their types: timeshiftContract is the channels interactor and
   * coreInteractor is the AuthConfig. Arguments reach provideCatchUpManager in the order received,
   * and Preconditions.checkNotNull throws NullPointerException with the shown message if the
   * module returns null.
   */
  public static CatchUpManager provideCatchupInteractor(TimeshiftModule instance, ChannelsContract.Interactor timeshiftContract,
      TimeshiftContract.Interactor presenterContract, EpgContract.EpgInteractor epgContract,
      PreferencesContract.PlaybackPreferences channelPreferences, DialogsContract.DialogManager settingsContract,
      ResourceProvider resourceManager, AuthConfig coreInteractor, SchedulerProvider appScheduler) {
    return Preconditions.checkNotNull(instance.provideCatchUpManager( timeshiftContract,  presenterContract,  epgContract,  channelPreferences,  settingsContract,  resourceManager, coreInteractor,  appScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
