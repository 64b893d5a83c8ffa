/*
 * Assembles the AuthRequestCreator by collecting nine dependencies from providers and forwarding
 * them, with the module, to AuthOmegaTvModule.provideAuthRequestCreator. The constructor and
 * create() only store the providers; no provider is touched until get(), which resolves all nine
 * in parameter order and passes them to the static provideAuthInteractor. That static method can
 * also be called directly with ready-made values, and it turns a null module result into a
 * NullPointerException.
 */
package com.lorranix.omegatv.auth.di;

import com.lorranix.core.AuthConfig;
import com.lorranix.core.EndpointConfig;
import com.lorranix.omegatv.auth.data.remote.api.AuthService;
import com.lorranix.omegatv.auth.storage.AuthPreferences;
import com.lorranix.omegatv.auth.domain.AuthRequestCreator;
import com.lorranix.omegatv.auth.domain.stb.STBUniqProvider;
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager;
import com.lorranix.omegatv.auth.misc.DeviceIdentifierProvider;
import com.lorranix.omegatv.auth.misc.MacAddressProvider;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthInteractorFactory implements Factory<AuthRequestCreator> {
  private final AuthOmegaTvModule module;

  /**
   * The provider fields are identified by their element types, not their names:
   * connectivityProvider yields AuthConfig, sessionManagerProvider a DeviceIdentifierProvider,
   * authStorageProvider a UserAgentProvider, authRepositoryProvider an AccessTokenManager,
   * stbRepositoryProvider an STBUniqProvider, deviceInfoProvider a MacAddressProvider and
   * tokenStoreProvider AuthPreferences.
   */
  private final Provider<AuthConfig> connectivityProvider;

  private final Provider<AuthService> apiServiceProvider;

  private final Provider<DeviceIdentifierProvider> sessionManagerProvider;

  private final Provider<UserAgentProvider> authStorageProvider;

  private final Provider<AccessTokenManager> authRepositoryProvider;

  private final Provider<STBUniqProvider> stbRepositoryProvider;

  private final Provider<MacAddressProvider> deviceInfoProvider;

  private final Provider<AuthPreferences> tokenStoreProvider;

  private final Provider<EndpointConfig> coreConfigProvider;

  public AuthInteractorFactory(
      AuthOmegaTvModule module,
      Provider<AuthConfig> connectivityProvider,
      Provider<AuthService> apiServiceProvider,
      Provider<DeviceIdentifierProvider> sessionManagerProvider,
      Provider<UserAgentProvider> authStorageProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<STBUniqProvider> stbRepositoryProvider,
      Provider<MacAddressProvider> deviceInfoProvider,
      Provider<AuthPreferences> tokenStoreProvider,
      Provider<EndpointConfig> coreConfigProvider) {
    this.module = module;
    this.connectivityProvider = connectivityProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authStorageProvider = authStorageProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.stbRepositoryProvider = stbRepositoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.coreConfigProvider = coreConfigProvider;
  }

  @Override
  public AuthRequestCreator get() {
    // Each get() call queries every provider once, left to right; whether the values are fresh or
    // shared depends on the providers supplied, and an exception from any provider stops the later
    // ones from being queried.
    return provideAuthInteractor(
        module,
        connectivityProvider.get(),
        apiServiceProvider.get(),
        sessionManagerProvider.get(),
        authStorageProvider.get(),
        authRepositoryProvider.get(),
        stbRepositoryProvider.get(),
        deviceInfoProvider.get(),
        tokenStoreProvider.get(),
        coreConfigProvider.get());
  }

  public static AuthInteractorFactory create(
      AuthOmegaTvModule module,
      Provider<AuthConfig> connectivityProvider,
      Provider<AuthService> apiServiceProvider,
      Provider<DeviceIdentifierProvider> sessionManagerProvider,
      Provider<UserAgentProvider> authStorageProvider,
      Provider<AccessTokenManager> authRepositoryProvider,
      Provider<STBUniqProvider> stbRepositoryProvider,
      Provider<MacAddressProvider> deviceInfoProvider,
      Provider<AuthPreferences> tokenStoreProvider,
      Provider<EndpointConfig> coreConfigProvider) {
    // Providers are passed through unchanged and in the constructor's order, so adding a
    // dependency means extending the fields, the constructor, create(), get() and
    // provideAuthInteractor together.
    return new AuthInteractorFactory(
        module,
        connectivityProvider,
        apiServiceProvider,
        sessionManagerProvider,
        authStorageProvider,
        authRepositoryProvider,
        stbRepositoryProvider,
        deviceInfoProvider,
        tokenStoreProvider,
        coreConfigProvider);
  }

  public static AuthRequestCreator provideAuthInteractor(
      AuthOmegaTvModule instance,
      AuthConfig authConfig,
      AuthService authService,
      DeviceIdentifierProvider deviceIdentifier,
      UserAgentProvider userAgentProvider,
      AccessTokenManager accessTokenManager,
      STBUniqProvider stbProvider,
      MacAddressProvider macAddressProvider,
      AuthPreferences authPreferences,
      EndpointConfig endpointConfig) {
    // The module method receives the values in exactly the order of this method's parameters,
    // which get() must reproduce.
    return Preconditions.checkNotNull(
        instance.provideAuthRequestCreator(
            authConfig,
            authService,
            deviceIdentifier,
            userAgentProvider,
            accessTokenManager,
            stbProvider,
            macAddressProvider,
            authPreferences,
            endpointConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
