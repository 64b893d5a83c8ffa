/*
 * Builds SelectTariffViewModel instances for the dependency-injection framework from twelve
 * javax.inject providers, which are handed in once through the constructor or the static create
 * method and kept in final fields. Each call to get goes through createViewModel, which asks every
 * provider for a value and passes all twelve straight into a new SelectTariffViewModel, so no view
 * model is cached here. Whether two view models share a dependency depends only on how the
 * provider of that dependency was bound.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.PhoneAuthMethod;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The class implements the raw dagger Factory type, so get returns Object; these suppressions
 * silence the raw-type and unchecked warnings that follow from that.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectTariffFactory implements Factory {
  // Each provider field is set once in the constructor and never reassigned; go by the field's
  // type, not its name, to see what it supplies, e.g. providerCore supplies an AuthConfig and
  // providerNavigator an EventTracker.
  private final Provider<AuthConfig> providerCore;

  private final Provider<PhoneAuthMethod> providerOmegaTvService;

  private final Provider<GetDeviceActivationCode> providerTariffUseCase;

  private final Provider<SessionManager> providerCoreSchedulers;

  private final Provider<GetUserInfoUseCase> providerTariffRepository;

  private final Provider<Authenticator> providerAuthDomain;

  private final Provider<SchedulerProvider> providerCommon;

  private final Provider<ResourceProvider> providerCommonHelper;

  private final Provider<PreferencesHelper> providerUiCoordinator;

  private final Provider<EventTracker> providerNavigator;

  private final Provider<GetAvailableTariffsUseCase> providerTariffMapper;

  private final Provider<ChangeTariffUseCase> providerTariffDomain;

  public SelectTariffFactory(Provider<AuthConfig> providerCore,
      Provider<PhoneAuthMethod> providerOmegaTvService,
      Provider<GetDeviceActivationCode> providerTariffUseCase,
      Provider<SessionManager> providerCoreSchedulers,
      Provider<GetUserInfoUseCase> providerTariffRepository, Provider<Authenticator> providerAuthDomain,
      Provider<SchedulerProvider> providerCommon, Provider<ResourceProvider> providerCommonHelper,
      Provider<PreferencesHelper> providerUiCoordinator, Provider<EventTracker> providerNavigator,
      Provider<GetAvailableTariffsUseCase> providerTariffMapper,
      Provider<ChangeTariffUseCase> providerTariffDomain) {
    this.providerCore = providerCore;
    this.providerOmegaTvService = providerOmegaTvService;
    this.providerTariffUseCase = providerTariffUseCase;
    this.providerCoreSchedulers = providerCoreSchedulers;
    this.providerTariffRepository = providerTariffRepository;
    this.providerAuthDomain = providerAuthDomain;
    this.providerCommon = providerCommon;
    this.providerCommonHelper = providerCommonHelper;
    this.providerUiCoordinator = providerUiCoordinator;
    this.providerNavigator = providerNavigator;
    this.providerTariffMapper = providerTariffMapper;
    this.providerTariffDomain = providerTariffDomain;
  }

  // Meets the Factory contract by returning a brand-new view model on every call; callers that
  // need the typed result can call createViewModel directly.
  @Override
  public Object get() {
    return createViewModel();
  }

  // Forwards its arguments to the constructor unchanged and in the same order; there are no null
  // checks, so a null provider only fails with a NullPointerException later, when createViewModel
  // calls get on it.
  public static SelectTariffFactory create(Provider<AuthConfig> providerCore,
      Provider<PhoneAuthMethod> providerOmegaTvService,
      Provider<GetDeviceActivationCode> providerTariffUseCase,
      Provider<SessionManager> providerCoreSchedulers,
      Provider<GetUserInfoUseCase> providerTariffRepository, Provider<Authenticator> providerAuthDomain,
      Provider<SchedulerProvider> providerCommon, Provider<ResourceProvider> providerCommonHelper,
      Provider<PreferencesHelper> providerUiCoordinator, Provider<EventTracker> providerNavigator,
      Provider<GetAvailableTariffsUseCase> providerTariffMapper,
      Provider<ChangeTariffUseCase> providerTariffDomain) {
    return new SelectTariffFactory(providerCore, providerOmegaTvService, providerTariffUseCase, providerCoreSchedulers, providerTariffRepository, providerAuthDomain, providerCommon, providerCommonHelper, providerUiCoordinator, providerNavigator, providerTariffMapper, providerTariffDomain);
  }

  // Resolves the providers in field-declaration order; if any provider's get throws, the exception
  // propagates and no view model is built.
  public SelectTariffViewModel createViewModel() {
    return new SelectTariffViewModel(providerCore.get(), providerOmegaTvService.get(), providerTariffUseCase.get(), providerCoreSchedulers.get(), providerTariffRepository.get(), providerAuthDomain.get(), providerCommon.get(), providerCommonHelper.get(), providerUiCoordinator.get(), providerNavigator.get(), providerTariffMapper.get(), providerTariffDomain.get());
  }
}
