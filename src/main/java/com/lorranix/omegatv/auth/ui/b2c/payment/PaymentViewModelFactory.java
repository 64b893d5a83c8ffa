/*
 * Creates PaymentTariffOmegaViewModel instances from twelve stored providers. The constructor and
 * create only keep the providers. Each get() or createViewModel() call builds a new view model,
 * asking every provider once, in the order the view model constructor expects. get() exists for
 * the raw Factory interface and returns the same object createViewModel() returns, typed as
 * Object.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import com.lorranix.omegatvb2c.domain.usecases.CheckPaymentUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Raw Factory, so get() is untyped; use createViewModel() where the concrete type is needed.
 */
public final class PaymentViewModelFactory implements Factory {
  /**
   * Supplies SubscriptionUseCase, while subscriptionUseCaseProvider below supplies
   * GetAvailableTariffsUseCase; go by the declared types, not the names.
   */
  private final Provider<SubscriptionUseCase> paymentMethodUseCaseProvider;

  private final Provider<GetUserInfoUseCase> profileUseCaseProvider;

  private final Provider<PreferencesHelper> authNavigatorProvider;

  /**
   * Supplies SchedulerProvider despite its name; schedulerProvider supplies ResourceProvider and
   * authNavigatorProvider supplies PreferencesHelper.
   */
  private final Provider<SchedulerProvider> preferencesProvider;

  private final Provider<ResourceProvider> schedulerProvider;

  private final Provider<AuthConfig> routerProvider;

  private final Provider<DeviceConfigHolder> deviceInfoProvider;

  /**
   * Supplies CheckPaymentUseCase; deviceInfoProvider above supplies DeviceConfigHolder.
   */
  private final Provider<CheckPaymentUseCase> planUseCaseProvider;

  private final Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider;

  /**
   * Supplies AppStorage; authUiHelperProvider supplies GsonUtils and b2cRepositoryProvider
   * supplies B2CSessionManager.
   */
  private final Provider<AppStorage> messengerProvider;

  private final Provider<GsonUtils> authUiHelperProvider;

  private final Provider<B2CSessionManager> b2cRepositoryProvider;

  /**
   * Only assigns the twelve providers; nothing is resolved until createViewModel runs.
   */
  public PaymentViewModelFactory(Provider<SubscriptionUseCase> paymentMethodUseCaseProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider, Provider<AuthConfig> routerProvider,
      Provider<DeviceConfigHolder> deviceInfoProvider,
      Provider<CheckPaymentUseCase> planUseCaseProvider,
      Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider,
      Provider<AppStorage> messengerProvider, Provider<GsonUtils> authUiHelperProvider,
      Provider<B2CSessionManager> b2cRepositoryProvider) {
    this.paymentMethodUseCaseProvider = paymentMethodUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.authNavigatorProvider = authNavigatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.routerProvider = routerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.subscriptionUseCaseProvider = subscriptionUseCaseProvider;
    this.messengerProvider = messengerProvider;
    this.authUiHelperProvider = authUiHelperProvider;
    this.b2cRepositoryProvider = b2cRepositoryProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * All twelve argument types differ, so the compiler rejects any order that puts a value in a
   * slot of another type. Nothing is cached, so two calls produce two separate view models.
   */
  public PaymentTariffOmegaViewModel createViewModel() {
    return new PaymentTariffOmegaViewModel(paymentMethodUseCaseProvider.get(), profileUseCaseProvider.get(), authNavigatorProvider.get(), preferencesProvider.get(), schedulerProvider.get(), routerProvider.get(), deviceInfoProvider.get(), planUseCaseProvider.get(), subscriptionUseCaseProvider.get(), messengerProvider.get(), authUiHelperProvider.get(), b2cRepositoryProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, with the parameters in the same order.
   */
  public static PaymentViewModelFactory create(
      Provider<SubscriptionUseCase> paymentMethodUseCaseProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider, Provider<AuthConfig> routerProvider,
      Provider<DeviceConfigHolder> deviceInfoProvider,
      Provider<CheckPaymentUseCase> planUseCaseProvider,
      Provider<GetAvailableTariffsUseCase> subscriptionUseCaseProvider,
      Provider<AppStorage> messengerProvider, Provider<GsonUtils> authUiHelperProvider,
      Provider<B2CSessionManager> b2cRepositoryProvider) {
    return new PaymentViewModelFactory(paymentMethodUseCaseProvider, profileUseCaseProvider, authNavigatorProvider, preferencesProvider, schedulerProvider, routerProvider, deviceInfoProvider, planUseCaseProvider, subscriptionUseCaseProvider, messengerProvider, authUiHelperProvider, b2cRepositoryProvider);
  }
}
