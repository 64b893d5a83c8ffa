/*
 * Builds FreeExpiredViewModel instances from nine stored providers. Constructing the factory,
 * directly or through create, only keeps the providers. Each get() or createViewModel() call
 * constructs a new view model, pulling one value from every provider in constructor order. get()
 * is the untyped Factory entry point and returns createViewModel()'s result.
 */
package com.lorranix.omegatv.auth.ui.b2c.freeexpired;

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

public final class FreeExpiredViewModelFactory implements Factory {
  private final Provider<AuthConfig> routerProvider;

  /**
   * Supplies PhoneAuthMethod despite the name; checkoutUseCaseProvider supplies
   * GetDeviceActivationCode.
   */
  private final Provider<PhoneAuthMethod> configProvider;

  private final Provider<GetDeviceActivationCode> checkoutUseCaseProvider;

  private final Provider<GetUserInfoUseCase> profileUseCaseProvider;

  private final Provider<Authenticator> authRepositoryProvider;

  /**
   * Supplies SchedulerProvider; schedulerProvider supplies ResourceProvider, authNavigatorProvider
   * supplies PreferencesHelper and authErrorMapperProvider supplies EventTracker.
   */
  private final Provider<SchedulerProvider> preferencesProvider;

  private final Provider<ResourceProvider> schedulerProvider;

  private final Provider<PreferencesHelper> authNavigatorProvider;

  private final Provider<EventTracker> authErrorMapperProvider;

  /**
   * Only assigns the providers; resolution is deferred to createViewModel.
   */
  public FreeExpiredViewModelFactory(Provider<AuthConfig> routerProvider,
      Provider<PhoneAuthMethod> configProvider,
      Provider<GetDeviceActivationCode> checkoutUseCaseProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<Authenticator> authRepositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<EventTracker> authErrorMapperProvider) {
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.checkoutUseCaseProvider = checkoutUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.authNavigatorProvider = authNavigatorProvider;
    this.authErrorMapperProvider = authErrorMapperProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * The nine argument types all differ, so an order that mismatches types fails to compile. The
   * order must still follow the FreeExpiredViewModel constructor, and each call yields a new view
   * model.
   */
  public FreeExpiredViewModel createViewModel() {
    return new FreeExpiredViewModel(routerProvider.get(), configProvider.get(), checkoutUseCaseProvider.get(), profileUseCaseProvider.get(), authRepositoryProvider.get(), preferencesProvider.get(), schedulerProvider.get(), authNavigatorProvider.get(), authErrorMapperProvider.get());
  }

  /**
   * Same as calling the constructor with the providers in the same order.
   */
  public static FreeExpiredViewModelFactory create(Provider<AuthConfig> routerProvider,
      Provider<PhoneAuthMethod> configProvider,
      Provider<GetDeviceActivationCode> checkoutUseCaseProvider,
      Provider<GetUserInfoUseCase> profileUseCaseProvider,
      Provider<Authenticator> authRepositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<ResourceProvider> schedulerProvider,
      Provider<PreferencesHelper> authNavigatorProvider,
      Provider<EventTracker> authErrorMapperProvider) {
    return new FreeExpiredViewModelFactory(routerProvider, configProvider, checkoutUseCaseProvider, profileUseCaseProvider, authRepositoryProvider, preferencesProvider, schedulerProvider, authNavigatorProvider, authErrorMapperProvider);
  }
}
