/*
 * Creates the MacAddressProvider by passing a Context from its provider to
 * AuthOmegaTvModule.provideMacProvider; get() resolves the context on each call and the static
 * provideDeviceInfo throws on a null result. Its output feeds the MacAddressProvider parameters of
 * AuthManagerFactory and AuthInteractorFactory.
 */
package com.lorranix.omegatv.auth.di;

import android.content.Context;
import com.lorranix.omegatv.auth.misc.MacAddressProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<MacAddressProvider> {
  private final AuthOmegaTvModule module;

  private final Provider<Context> contextProvider;

  public DeviceInfoFactory(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MacAddressProvider get() {
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static DeviceInfoFactory create(AuthOmegaTvModule module, Provider<Context> contextProvider) {
    return new DeviceInfoFactory(module, contextProvider);
  }

  public static MacAddressProvider provideDeviceInfo(AuthOmegaTvModule instance, Context context) {
    // A null return from provideMacProvider becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideMacProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
