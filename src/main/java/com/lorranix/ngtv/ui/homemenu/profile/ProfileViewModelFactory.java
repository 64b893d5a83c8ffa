/*
 * Builds ProfileViewModel instances from three providers: the log-out use case, the session
 * manager and the scheduler provider. Each get call asks every provider for a value and constructs
 * a new view model, so nothing is cached here.
 */
package com.lorranix.ngtv.ui.homemenu.profile;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<LogOutUseCase> useCaseProvider;

  private final Provider<SessionManager> coreProvider;

  private final Provider<SchedulerProvider> commonProvider;

  public ProfileViewModelFactory(
      Provider<LogOutUseCase> useCaseProvider,
      Provider<SessionManager> coreProvider,
      Provider<SchedulerProvider> commonProvider) {
    this.useCaseProvider = useCaseProvider;
    this.coreProvider = coreProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance();
  }

  /**
   * Static way to build the factory, taking the same providers in the same order as the
   * constructor.
   */
  public static ProfileViewModelFactory create(
      Provider<LogOutUseCase> useCaseProvider,
      Provider<SessionManager> coreProvider,
      Provider<SchedulerProvider> commonProvider) {
    return new ProfileViewModelFactory(useCaseProvider, coreProvider, commonProvider);
  }

  public ProfileViewModel newInstance() {
    // Argument order must match the ProfileViewModel constructor: use case, then session manager,
    // then scheduler provider.
    return new ProfileViewModel(useCaseProvider.get(), coreProvider.get(), commonProvider.get());
  }
}
