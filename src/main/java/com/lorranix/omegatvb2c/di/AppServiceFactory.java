/*
 * Supplies a PhoneAuthMethod from AuthB2CModule.providePhoneAuth, given a MysteryRepository, an
 * AuthRepository and a B2CSessionManager. The two repositories are the types produced by
 * RepositoryFactory and DomainServiceFactory, so this factory sits on top of them. get calls
 * provideAppService, which reads each provider once and hands the values to the static method.
 * That method throws NullPointerException when the module returns null.
 */
package com.lorranix.omegatvb2c.di;

import com.lorranix.omegatvb2c.PhoneAuthMethod;
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository;
import com.lorranix.omegatvb2c.domain.repositories.MysteryRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppServiceFactory implements Factory<PhoneAuthMethod> {
  private final AuthB2CModule authB2CModule;

  private final Provider<MysteryRepository> mysteryRepository;

  private final Provider<AuthRepository> authRepository;

  private final Provider<B2CSessionManager> b2cSessionManager;

  public AppServiceFactory(AuthB2CModule authB2CModule,
      Provider<MysteryRepository> mysteryRepository, Provider<AuthRepository> authRepository,
      Provider<B2CSessionManager> b2cSessionManager) {
    this.authB2CModule = authB2CModule;
    this.mysteryRepository = mysteryRepository;
    this.authRepository = authRepository;
    this.b2cSessionManager = b2cSessionManager;
  }

  @Override
  public PhoneAuthMethod get() {
    return provideAppService();
  }

  public PhoneAuthMethod provideAppService() {
    // The providers are read on every call to get. Whether repeated calls share the same
    // repositories or session manager depends on how those providers are bound.
    return provideAppService(authB2CModule, mysteryRepository.get(), authRepository.get(), b2cSessionManager.get());
  }

  public static AppServiceFactory create(AuthB2CModule authB2CModule,
      Provider<MysteryRepository> mysteryRepository, Provider<AuthRepository> authRepository,
      Provider<B2CSessionManager> b2cSessionManager) {
    return new AppServiceFactory(authB2CModule, mysteryRepository, authRepository, b2cSessionManager);
  }

  public static PhoneAuthMethod provideAppService(AuthB2CModule instance,
      MysteryRepository mysteryRepository, AuthRepository authRepository,
      B2CSessionManager b2cSessionManager) {
    return Preconditions.checkNotNull(
        instance.providePhoneAuth(mysteryRepository, authRepository, b2cSessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
