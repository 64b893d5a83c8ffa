/*
 * Wires an ActivityRouter for injection. get() resolves the four providers in field order and
 * passes them, with the module, to the static provideMvpPresenter. That method forwards them
 * unchanged to provideActivityRouter and rejects a null result. DeviceConfigHolder is the type
 * DeviceInfoFactory supplies, and create mirrors the constructor.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces an ActivityRouter through AppModule.provideActivityRouter from a Context,
 * PreferencesContract.GuidePreferences, DeviceConfigHolder and AuthConfig.
 */
public final class MvpPresenterFactory implements Factory<ActivityRouter> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    /**
     * Supplies the GuidePreferences, which reach the module as its second argument.
     */
    private final Provider<PreferencesContract.GuidePreferences> contractProvider;

    private final Provider<DeviceConfigHolder> deviceProvider;

    private final Provider<AuthConfig> coreProvider;

    public MvpPresenterFactory(AppModule module, Provider<Context> contextProvider, Provider<PreferencesContract.GuidePreferences> contractProvider, Provider<DeviceConfigHolder> deviceProvider, Provider<AuthConfig> coreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.contractProvider = contractProvider;
        this.deviceProvider = deviceProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public ActivityRouter get() {
        // Context is resolved first and AuthConfig last. If an earlier provider throws, the later
        // ones are not called.
        return provideMvpPresenter(module, contextProvider.get(), contractProvider.get(), deviceProvider.get(), coreProvider.get());
    }

    public static MvpPresenterFactory create(AppModule module, Provider<Context> contextProvider, Provider<PreferencesContract.GuidePreferences> contractProvider, Provider<DeviceConfigHolder> deviceProvider, Provider<AuthConfig> coreProvider) {
        return new MvpPresenterFactory(module, contextProvider, contractProvider, deviceProvider, coreProvider);
    }

    /**
     * ncPreferencesRepository carries the GuidePreferences and commonConfig the AuthConfig. Their
     * order matches the parameters of provideActivityRouter.
     */
    public static ActivityRouter provideMvpPresenter(AppModule instance, Context context, PreferencesContract.GuidePreferences ncPreferencesRepository, DeviceConfigHolder deviceConfigHolder, AuthConfig commonConfig) {
        // A null router from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideActivityRouter(context, ncPreferencesRepository, deviceConfigHolder, commonConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
