/*
 * Dagger Factory that builds a new PhoneInputViewModel on every get() call, taking one value from
 * each of seventeen stored providers. The providers are captured once, through the constructor or
 * the static create method, and the fields are final. Most field names do not describe the type
 * they supply, so match them by type and position. get() passes the provider values to the view
 * model constructor strictly in declaration order.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput;

import com.lorranix.analytics.tracking.AnalyticsTracker;
import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;
import com.lorranix.omegatv.auth.ui.AuthRouter;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.PhoneAuthMethod;
import com.lorranix.omegatvb2c.domain.repository.DomainRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneInputViewModel_Factory implements Factory<PhoneInputViewModel> {
  /**
   * Supplies the PhoneAuthMethod, the first view model constructor argument.
   */
  private final Provider<PhoneAuthMethod> appProvider;

  private final Provider<DomainRepository> domainServiceProvider;

  private final Provider<AuthRouter> authRouterProvider;

  /**
   * Supplies GetDeviceActivationCode, the fourth argument; go by the type here, not the field
   * name.
   */
  private final Provider<GetDeviceActivationCode> getPhoneUseCaseProvider;

  /**
   * Supplies GetUserInfoUseCase, the fifth argument; go by the type here, not the field name.
   */
  private final Provider<GetUserInfoUseCase> sendSmsUseCaseProvider;

  private final Provider<Authenticator> authRepositoryProvider;

  private final Provider<SchedulerProvider> commonProvider;

  private final Provider<ResourceProvider> commonDataProvider;

  private final Provider<PreferencesHelper> authCoordinatorProvider;

  private final Provider<EventTracker> authViewProvider;

  private final Provider<AuthConfig> coreProvider;

  /**
   * Supplies the B2CSessionManager, passed twelfth.
   */
  private final Provider<B2CSessionManager> countryCodeProvider;

  private final Provider<GsonUtils> authUiProvider;

  /**
   * Whether each get() on this provider returns one shared PhoneBlockTracker or a new one depends
   * on how the provider was bound, not on this class.
   */
  private final Provider<PhoneBlockTracker> phoneBlockTrackerProvider;

  private final Provider<AppStorage> commonUiProvider;

  /**
   * Supplies the AnalyticsTracker, passed sixteenth.
   */
  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<AccessTokenManager> authDomainProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public PhoneInputViewModel_Factory(
      Provider<PhoneAuthMethod> appProvider,
      Provider<DomainRepository> domainServiceProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<GetDeviceActivationCode> getPhoneUseCaseProvider,
      Provider<GetUserInfoUseCase> sendSmsUseCaseProvider,
      Provider<Authenticator> authRepositoryProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<ResourceProvider> commonDataProvider,
      Provider<PreferencesHelper> authCoordinatorProvider,
      Provider<EventTracker> authViewProvider,
      Provider<AuthConfig> coreProvider,
      Provider<B2CSessionManager> countryCodeProvider,
      Provider<GsonUtils> authUiProvider,
      Provider<PhoneBlockTracker> phoneBlockTrackerProvider,
      Provider<AppStorage> commonUiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AccessTokenManager> authDomainProvider) {
    this.appProvider = appProvider;
    this.domainServiceProvider = domainServiceProvider;
    this.authRouterProvider = authRouterProvider;
    this.getPhoneUseCaseProvider = getPhoneUseCaseProvider;
    this.sendSmsUseCaseProvider = sendSmsUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.commonProvider = commonProvider;
    this.commonDataProvider = commonDataProvider;
    this.authCoordinatorProvider = authCoordinatorProvider;
    this.authViewProvider = authViewProvider;
    this.coreProvider = coreProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.authUiProvider = authUiProvider;
    this.phoneBlockTrackerProvider = phoneBlockTrackerProvider;
    this.commonUiProvider = commonUiProvider;
    this.analyticsProvider = analyticsProvider;
    this.authDomainProvider = authDomainProvider;
  }

  @Override
  public PhoneInputViewModel get() {
    // Every provider is queried at call time, so each view model receives whatever its providers
    // return at that moment; the arguments must stay in this order to line up with the
    // constructor's parameter list.
    return new PhoneInputViewModel(
        appProvider.get(),
        domainServiceProvider.get(),
        authRouterProvider.get(),
        getPhoneUseCaseProvider.get(),
        sendSmsUseCaseProvider.get(),
        authRepositoryProvider.get(),
        commonProvider.get(),
        commonDataProvider.get(),
        authCoordinatorProvider.get(),
        authViewProvider.get(),
        coreProvider.get(),
        countryCodeProvider.get(),
        authUiProvider.get(),
        phoneBlockTrackerProvider.get(),
        commonUiProvider.get(),
        analyticsProvider.get(),
        authDomainProvider.get()
    );
  }

  /**
   * Static entry point equal to calling the constructor; its parameters come in the same order as
   * the constructor's and as the arguments in get().
   */
  public static PhoneInputViewModel_Factory create(Provider<PhoneAuthMethod> appProvider,
      Provider<DomainRepository> domainServiceProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<GetDeviceActivationCode> getPhoneUseCaseProvider,
      Provider<GetUserInfoUseCase> sendSmsUseCaseProvider,
      Provider<Authenticator> authRepositoryProvider,
      Provider<SchedulerProvider> commonProvider,
      Provider<ResourceProvider> commonDataProvider,
      Provider<PreferencesHelper> authCoordinatorProvider,
      Provider<EventTracker> authViewProvider,
      Provider<AuthConfig> coreProvider,
      Provider<B2CSessionManager> countryCodeProvider,
      Provider<GsonUtils> authUiProvider,
      Provider<PhoneBlockTracker> phoneBlockTrackerProvider,
      Provider<AppStorage> commonUiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AccessTokenManager> authDomainProvider) {
    return new PhoneInputViewModel_Factory(appProvider, domainServiceProvider, authRouterProvider, getPhoneUseCaseProvider, sendSmsUseCaseProvider, authRepositoryProvider, commonProvider, commonDataProvider, authCoordinatorProvider, authViewProvider, coreProvider, countryCodeProvider, authUiProvider, phoneBlockTrackerProvider, commonUiProvider, analyticsProvider, authDomainProvider);
  }
}
