/*
 * Supplies DeviceConfigHolder by passing a Context from its Provider to
 * AppModule.provideDeviceConfig. The static provideDeviceInfo holds that call, so get() and direct
 * callers share one null check.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.device.DeviceConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies DeviceConfigHolder from AppModule.provideDeviceConfigHolder. MvpPresenterFactory and
 * KeyEventManagerFactory take this type as input.
 */
public final class DeviceInfoFactory implements Factory<DeviceConfigHolder> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public DeviceInfoFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceConfigHolder get() {
        // The Context provider is asked on every call, and no DeviceConfigHolder is stored between
        // calls.
        return provideDeviceInfo(module, contextProvider.get());
    }

    public static DeviceInfoFactory create(AppModule module, Provider<Context> contextProvider) {
        return new DeviceInfoFactory(module, contextProvider);
    }

    public static DeviceConfigHolder provideDeviceInfo(AppModule instance, Context context) {
        // Delegates to provideDeviceConfig. A null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideDeviceConfig(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
