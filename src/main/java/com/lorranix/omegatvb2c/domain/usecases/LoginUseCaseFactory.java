/*
 * Builds a new LogOutUseCase on each get() from the B2CSessionManager that the provider returns at
 * call time. create() only wraps the constructor.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginUseCaseFactory implements Factory<LogOutUseCase> {
  private final Provider<B2CSessionManager> sessionManagerProvider;

  public LoginUseCaseFactory(Provider<B2CSessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LogOutUseCase get() {
    return new LogOutUseCase(sessionManagerProvider.get());
  }

  public static LoginUseCaseFactory create(Provider<B2CSessionManager> sessionManagerProvider) {
    return new LoginUseCaseFactory(sessionManagerProvider);
  }
}
