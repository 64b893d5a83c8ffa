package com.lorranix.ngtv.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.ChannelList;
import com.lorranix.ngtv.contracts.Epg;
import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.contracts.Settings2;
import com.lorranix.ngtv.contracts.Timeshift;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces CatchUpManager from TimeshiftModule.provideCatchupManager. It needs a
 * Timeshift.TimeshiftInteractor and an Epg.EpgView, types that ProvideCatchupPresenterFactory and
 * ProvideEpgFactory produce.
 */
public final class ProvideCatchupInteractorFactory implements Factory<CatchUpManager> {
  private final TimeshiftModule module;

  /**
   * Field names do not follow the types. routerProvider gives ChannelListPresenter,
   * presenterProvider gives TimeshiftInteractor, contractProvider gives EpgView, coreProvider
   * gives AuthConfig, and appProvider gives SchedulerProvider.
   */
  private final Provider<ChannelList.ChannelListPresenter> routerProvider;

  private final Provider<Timeshift.TimeshiftInteractor> presenterProvider;

  private final Provider<Epg.EpgView> contractProvider;

  private final Provider<PlayerPreferences.ChannelPreferences> channelContractProvider;

  private final Provider<Settings2.SettingsView> settingsProvider;

  private final Provider<ResourceProvider> commonProvider;

  private final Provider<AuthConfig> coreProvider;

  private final Provider<SchedulerProvider> appProvider;

  public ProvideCatchupInteractorFactory(TimeshiftModule module,
      Provider<ChannelList.ChannelListPresenter> routerProvider,
      Provider<Timeshift.TimeshiftInteractor> presenterProvider, Provider<Epg.EpgView> contractProvider,
      Provider<PlayerPreferences.ChannelPreferences> channelContractProvider,
      Provider<Settings2.SettingsView> settingsProvider, Provider<ResourceProvider> commonProvider,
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

  @Override
  public CatchUpManager get() {
    // Each call resolves all eight dependencies again, in the order provideCatchupManager declares
    // them.
    return provideCatchupInteractor(module, routerProvider.get(), presenterProvider.get(), contractProvider.get(), channelContractProvider.get(), settingsProvider.get(), commonProvider.get(), coreProvider.get(), appProvider.get());
  }

  public static ProvideCatchupInteractorFactory create(TimeshiftModule module,
      Provider<ChannelList.ChannelListPresenter> routerProvider,
      Provider<Timeshift.TimeshiftInteractor> presenterProvider, Provider<Epg.EpgView> contractProvider,
      Provider<PlayerPreferences.ChannelPreferences> channelContractProvider,
      Provider<Settings2.SettingsView> settingsProvider, Provider<ResourceProvider> commonProvider,
      Provider<AuthConfig> coreProvider, Provider<SchedulerProvider> appProvider) {
    return new ProvideCatchupInteractorFactory(module, routerProvider, presenterProvider, contractProvider, channelContractProvider, settingsProvider, commonProvider, coreProvider, appProvider);
  }

  /**
   * Positional parameters: the ChannelListPresenter comes first, under the name timeshiftContract,
   * and the SchedulerProvider comes last.
   */
  public static CatchUpManager provideCatchupInteractor(TimeshiftModule instance, ChannelList.ChannelListPresenter timeshiftContract,
      Timeshift.TimeshiftInteractor presenterContract, Epg.EpgView epgContract,
      PlayerPreferences.ChannelPreferences channelPreferences, Settings2.SettingsView settingsContract,
      ResourceProvider resourceManager, AuthConfig coreInteractor, SchedulerProvider appScheduler) {
    // A null CatchUpManager from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideCatchupManager( timeshiftContract,  presenterContract,  epgContract,  channelPreferences,  settingsContract,  resourceManager, coreInteractor,  appScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
