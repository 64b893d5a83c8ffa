/*
 * Builds StartTariffViewModel instances for the dependency-injection framework from nine
 * javax.inject providers, which are received once and held in final fields. get delegates to
 * createViewModel, which queries every provider on each call and constructs a new view model, so
 * nothing is cached here.
 */
package com.lorranix.omegatv.auth.ui.b2c.starttariff;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.PhoneAuthMethod;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because the class implements the raw dagger Factory interface, the compiler would otherwise warn
 * about raw types and unchecked use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartTariffFactory implements Factory {
  // These are set only by the constructor and never change; what each field supplies is given by
  // its type parameter, e.g. providerTariffRepository yields a GetUserInfoUseCase.
  private final Provider<AuthConfig> providerCore;

  private final Provider<PhoneAuthMethod> providerOmegaTvService;

  private final Provider<GetDeviceActivationCode> providerTariffUseCase;

  private final Provider<GetUserInfoUseCase> providerTariffRepository;

  private final Provider<Authenticator> providerAuthDomain;

  private final Provider<SchedulerProvider> providerCommon;

  private final Provider<ResourceProvider> providerCommonHelper;

  private final Provider<PreferencesHelper> providerUiCoordinator;

  private final Provider<EventTracker> providerNavigator;

  public StartTariffFactory(Provider<AuthConfig> providerCore,
      Provider<PhoneAuthMethod> providerOmegaTvService,
      Provider<GetDeviceActivationCode> providerTariffUseCase,
      Provider<GetUserInfoUseCase> providerTariffRepository, Provider<Authenticator> providerAuthDomain,
      Provider<SchedulerProvider> providerCommon, Provider<ResourceProvider> providerCommonHelper,
      Provider<PreferencesHelper> providerUiCoordinator, Provider<EventTracker> providerNavigator) {
    this.providerCore = providerCore;
    this.providerOmegaTvService = providerOmegaTvService;
    this.providerTariffUseCase = providerTariffUseCase;
    this.providerTariffRepository = providerTariffRepository;
    this.providerAuthDomain = providerAuthDomain;
    this.providerCommon = providerCommon;
    this.providerCommonHelper = providerCommonHelper;
    this.providerUiCoordinator = providerUiCoordinator;
    this.providerNavigator = providerNavigator;
  }

  // Returns Object to fit the raw Factory interface; each call yields a separate
  // StartTariffViewModel.
  @Override
  public Object get() {
    return createViewModel();
  }

  // Forwards all nine providers to the constructor in the same order without checking them, so a
  // null provider only surfaces as a NullPointerException on the first createViewModel call.
  public static StartTariffFactory create(Provider<AuthConfig> providerCore,
      Provider<PhoneAuthMethod> providerOmegaTvService,
      Provider<GetDeviceActivationCode> providerTariffUseCase,
      Provider<GetUserInfoUseCase> providerTariffRepository, Provider<Authenticator> providerAuthDomain,
      Provider<SchedulerProvider> providerCommon, Provider<ResourceProvider> providerCommonHelper,
      Provider<PreferencesHelper> providerUiCoordinator, Provider<EventTracker> providerNavigator) {
    return new StartTariffFactory(providerCore, providerOmegaTvService, providerTariffUseCase, providerTariffRepository, providerAuthDomain, providerCommon, providerCommonHelper, providerUiCoordinator, providerNavigator);
  }

  // Calls get on each provider in field-declaration order; an exception from any provider aborts
  // construction and propagates to the caller.
  public StartTariffViewModel createViewModel() {
    return new StartTariffViewModel(providerCore.get(), providerOmegaTvService.get(), providerTariffUseCase.get(), providerTariffRepository.get(), providerAuthDomain.get(), providerCommon.get(), providerCommonHelper.get(), providerUiCoordinator.get(), providerNavigator.get());
  }
}
