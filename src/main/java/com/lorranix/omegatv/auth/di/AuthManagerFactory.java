/*
 * Yields the DeviceIdentifierProvider by passing a Context, an AuthConfig, a MacAddressProvider
 * and AuthPreferences to AuthOmegaTvModule.provideDeviceIdentifierProvider. get() resolves the
 * four providers on each call and delegates to the static provideAuthManager, which throws on a
 * null result. Its MacAddressProvider and AuthPreferences inputs are the types DeviceInfoFactory
 * and TokenStoreFactory produce.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.storage.AuthPreferences;
import com.lorranix.omegatv.auth.misc.DeviceIdentifierProvider;
import com.lorranix.omegatv.auth.misc.MacAddressProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthManagerFactory implements Factory<DeviceIdentifierProvider> {
  private final AuthOmegaTvModule module;

  private final Provider<Context> contextProvider;

  /**
   * connectivityProvider supplies the AuthConfig, deviceInfoProvider the MacAddressProvider and
   * tokenStoreProvider the AuthPreferences; the names do not reflect those types.
   */
  private final Provider<AuthConfig> connectivityProvider;

  private final Provider<MacAddressProvider> deviceInfoProvider;

  private final Provider<AuthPreferences> tokenStoreProvider;

  public AuthManagerFactory(
      AuthOmegaTvModule module,
      Provider<Context> contextProvider,
      Provider<AuthConfig> connectivityProvider,
      Provider<MacAddressProvider> deviceInfoProvider,
      Provider<AuthPreferences> tokenStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public DeviceIdentifierProvider get() {
    // Providers are resolved left to right in the order provideAuthManager declares its
    // parameters: context, config, MAC provider, preferences.
    return provideAuthManager(
        module,
        contextProvider.get(),
        connectivityProvider.get(),
        deviceInfoProvider.get(),
        tokenStoreProvider.get());
  }

  public static AuthManagerFactory create(
      AuthOmegaTvModule module,
      Provider<Context> contextProvider,
      Provider<AuthConfig> connectivityProvider,
      Provider<MacAddressProvider> deviceInfoProvider,
      Provider<AuthPreferences> tokenStoreProvider) {
    return new AuthManagerFactory(
        module, contextProvider, connectivityProvider, deviceInfoProvider, tokenStoreProvider);
  }

  public static DeviceIdentifierProvider provideAuthManager(
      AuthOmegaTvModule instance,
      Context context,
      AuthConfig authConfig,
      MacAddressProvider deviceInfoProvider,
      AuthPreferences tokenStore) {
    // The module returns the DeviceIdentifierProvider; a null return becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDeviceIdentifierProvider(
            context, authConfig, deviceInfoProvider, tokenStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
