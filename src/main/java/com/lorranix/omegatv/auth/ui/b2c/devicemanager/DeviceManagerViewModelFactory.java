/*
 * Builds DeviceManagerViewModel instances on demand from fourteen stored providers. The
 * constructor and the static create method only keep the providers, so no dependency is resolved
 * when the factory is made. Each call to get() or createViewModel() constructs a new view model,
 * asking the providers for their values at that moment. get() meets the raw Factory contract by
 * returning createViewModel()'s result typed as Object.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() returns Object; use createViewModel() where the
 * concrete view model type is needed.
 */
public final class DeviceManagerViewModelFactory implements Factory {
  /**
   * Field names do not follow the provided types, so match each field to a view model argument by
   * its declared type. For example, deviceUseCaseProvider supplies ChangeTariffUseCase and
   * tariffUseCaseProvider supplies UnbindDeviceUseCase.
   */
  private final Provider<B2CSessionManager> cacheProvider;

  private final Provider<GetUserInfoUseCase> profileUseCaseProvider;

  private final Provider<ChangeTariffUseCase> deviceUseCaseProvider;

  private final Provider<UnbindDeviceUseCase> tariffUseCaseProvider;

  private final Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider;

  /**
   * Supplies SchedulerProvider despite its name; schedulerProvider below supplies
   * ResourceProvider.
   */
  private final Provider<SchedulerProvider> preferencesProvider;

  private final Provider<ResourceProvider> schedulerProvider;

  /**
   * Supplies PreferencesHelper; authErrorMapperProvider supplies EventTracker.
   */
  private final Provider<PreferencesHelper> authNavigatorProvider;

  private final Provider<EventTracker> authErrorMapperProvider;

  private final Provider<AuthConfig> routerProvider;

  private final Provider<Authenticator> authRepositoryProvider;

  /**
   * Supplies AppStorage; authUiHelperProvider supplies GsonUtils and checkoutUseCaseProvider
   * supplies GetDeviceActivationCode.
   */
  private final Provider<AppStorage> messengerProvider;

  private final Provider<GsonUtils> authUiHelperProvider;

  private final Provider<GetDeviceActivationCode> checkoutUseCaseProvider;

  /**
   * Only stores the providers; nothing is created or looked up until createViewModel runs.
   */
  public DeviceManagerViewModelFactory(Provider<B2CSessionManager> cacheProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<ChangeTariffUseCase> deviceUseCaseProvider,
      Provider<UnbindDeviceUseCase> tariffUseCaseProvider,
      Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<EventTracker> authErrorMapperProvider, Provider<AuthConfig> routerProvider,
      Provider<Authenticator> authRepositoryProvider, Provider<AppStorage> messengerProvider,
      Provider<GsonUtils> authUiHelperProvider,
      Provider<GetDeviceActivationCode> checkoutUseCaseProvider) {
    this.cacheProvider = cacheProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.deviceUseCaseProvider = deviceUseCaseProvider;
    this.tariffUseCaseProvider = tariffUseCaseProvider;
    this.subscriptionUseCaseProvider = subscriptionUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.authNavigatorProvider = authNavigatorProvider;
    this.authErrorMapperProvider = authErrorMapperProvider;
    this.routerProvider = routerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.messengerProvider = messengerProvider;
    this.authUiHelperProvider = authUiHelperProvider;
    this.checkoutUseCaseProvider = checkoutUseCaseProvider;
  }

  /**
   * Delegates to createViewModel so both entry points build the view model the same way.
   */
  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * Argument order must follow the DeviceManagerViewModel constructor. Several arguments share a
   * type, so swapping two of them would still compile. No result is cached, so each call returns a
   * separate view model; whether the dependencies inside it are shared depends on how each
   * provider is bound.
   */
  public DeviceManagerViewModel createViewModel() {
    return new DeviceManagerViewModel(cacheProvider.get(), profileUseCaseProvider.get(), deviceUseCaseProvider.get(), tariffUseCaseProvider.get(), subscriptionUseCaseProvider.get(), preferencesProvider.get(), schedulerProvider.get(), authNavigatorProvider.get(), authErrorMapperProvider.get(), routerProvider.get(), authRepositoryProvider.get(), preferencesProvider.get(), messengerProvider.get(), authUiHelperProvider.get(), checkoutUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor, with the fourteen providers passed in the same order.
   */
  public static DeviceManagerViewModelFactory create(
      Provider<B2CSessionManager> cacheProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<ChangeTariffUseCase> deviceUseCaseProvider,
      Provider<UnbindDeviceUseCase> tariffUseCaseProvider,
      Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<EventTracker> authErrorMapperProvider, Provider<AuthConfig> routerProvider,
      Provider<Authenticator> authRepositoryProvider, Provider<AppStorage> messengerProvider,
      Provider<GsonUtils> authUiHelperProvider,
      Provider<GetDeviceActivationCode> checkoutUseCaseProvider) {
    return new DeviceManagerViewModelFactory(cacheProvider, profileUseCaseProvider, deviceUseCaseProvider, tariffUseCaseProvider, subscriptionUseCaseProvider, preferencesProvider, schedulerProvider, authNavigatorProvider, authErrorMapperProvider, routerProvider, authRepositoryProvider, messengerProvider, authUiHelperProvider, checkoutUseCaseProvider);
  }
}
