/*
 * Builds TutorialViewModel instances for the dependency-injection framework from the same nine
 * provider types, in the same order, that StartTariffFactory takes. Providers are kept in final
 * fields, and each get call resolves all of them again to construct a new view model.
 */
package com.lorranix.omegatv.auth.ui.b2c.tutorial;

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
 * The raw dagger Factory type makes get return Object, which would otherwise trigger raw-type and
 * unchecked warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TutorialFactory implements Factory {
  // Each field is assigned once in the constructor; rely on the type argument, not the name, e.g.
  // providerCommon supplies a SchedulerProvider.
  private final Provider<AuthConfig> providerCore;

  private final Provider<PhoneAuthMethod> providerOmegaTvService;

  private final Provider<GetDeviceActivationCode> providerTariffUseCase;

  private final Provider<GetUserInfoUseCase> providerTariffRepository;

  private final Provider<Authenticator> providerAuthDomain;

  private final Provider<SchedulerProvider> providerCommon;

  private final Provider<ResourceProvider> providerCommonHelper;

  private final Provider<PreferencesHelper> providerUiCoordinator;

  private final Provider<EventTracker> providerNavigator;

  public TutorialFactory(Provider<AuthConfig> providerCore,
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

  // Delegates to createViewModel, so each call hands back a new TutorialViewModel typed as Object.
  @Override
  public Object get() {
    return createViewModel();
  }

  // Forwards its arguments unchanged and in the same order to the constructor; a null provider is
  // accepted here and fails only when createViewModel dereferences it.
  public static TutorialFactory create(Provider<AuthConfig> providerCore,
      Provider<PhoneAuthMethod> providerOmegaTvService,
      Provider<GetDeviceActivationCode> providerTariffUseCase,
      Provider<GetUserInfoUseCase> providerTariffRepository, Provider<Authenticator> providerAuthDomain,
      Provider<SchedulerProvider> providerCommon, Provider<ResourceProvider> providerCommonHelper,
      Provider<PreferencesHelper> providerUiCoordinator, Provider<EventTracker> providerNavigator) {
    return new TutorialFactory(providerCore, providerOmegaTvService, providerTariffUseCase, providerTariffRepository, providerAuthDomain, providerCommon, providerCommonHelper, providerUiCoordinator, providerNavigator);
  }

  // Queries all nine providers in field-declaration order; any exception they throw propagates and
  // leaves no view model built.
  public TutorialViewModel createViewModel() {
    return new TutorialViewModel(providerCore.get(), providerOmegaTvService.get(), providerTariffUseCase.get(), providerTariffRepository.get(), providerAuthDomain.get(), providerCommon.get(), providerCommonHelper.get(), providerUiCoordinator.get(), providerNavigator.get());
  }
}
