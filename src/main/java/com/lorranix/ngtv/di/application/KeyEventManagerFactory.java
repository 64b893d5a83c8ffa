/*
 * Builds the KeyEventManager from a PlaybackNavigatorContract, a DpadVolumeController, a
 * DeviceConfigHolder, a MonitoringManager and a FeaturesManager, all passed to
 * AppModule.provideKeyEventManager. Four of these are output types of other factories in this
 * package: VolumeFactory gives DpadVolumeController, DeviceInfoFactory gives DeviceConfigHolder,
 * MonitoringFactory gives MonitoringManager and ResourceFactory gives FeaturesManager. get()
 * resolves all five providers and delegates to provideHelper, which holds the null check.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.domain.helpers.KeyEventManager;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.ngtv.misc.monitoring.MonitoringManager;
import com.lorranix.player.volume.DpadVolumeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class KeyEventManagerFactory implements Factory<KeyEventManager> {
    private final AppModule module;

    private final Provider<PlaybackNavigatorContract> contractProvider;

    private final Provider<DpadVolumeController> volumeProvider;

    private final Provider<DeviceConfigHolder> deviceProvider;

    private final Provider<MonitoringManager> monitoringProvider;

    /**
     * Holds the FeaturesManager provider. It is resolved last and fills the fifth module argument.
     */
    private final Provider<FeaturesManager> resourceProvider;

    public KeyEventManagerFactory(AppModule module, Provider<PlaybackNavigatorContract> contractProvider,
                          Provider<DpadVolumeController> volumeProvider, Provider<DeviceConfigHolder> deviceProvider,
                          Provider<MonitoringManager> monitoringProvider, Provider<FeaturesManager> resourceProvider) {
        this.module = module;
        this.contractProvider = contractProvider;
        this.volumeProvider = volumeProvider;
        this.deviceProvider = deviceProvider;
        this.monitoringProvider = monitoringProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public KeyEventManager get() {
        // The five providers are resolved left to right in field order before the module runs. If
        // any of them throws, no KeyEventManager is built.
        return provideHelper(module, contractProvider.get(), volumeProvider.get(), deviceProvider.get(), monitoringProvider.get(), resourceProvider.get());
    }

    public static KeyEventManagerFactory create(AppModule module, Provider<PlaybackNavigatorContract> contractProvider,
                                        Provider<DpadVolumeController> volumeProvider, Provider<DeviceConfigHolder> deviceProvider,
                                        Provider<MonitoringManager> monitoringProvider, Provider<FeaturesManager> resourceProvider) {
        return new KeyEventManagerFactory(module, contractProvider, volumeProvider, deviceProvider, monitoringProvider, resourceProvider);
    }

    /**
     * Arguments are forwarded to provideKeyEventManager unchanged and in this order. A null result
     * throws NullPointerException with the message in the check.
     */
    public static KeyEventManager provideHelper(AppModule instance, PlaybackNavigatorContract contract, DpadVolumeController volumeController,
                                                DeviceConfigHolder deviceConfigHolder, MonitoringManager monitoringManager, FeaturesManager featuresManager) {
        return Preconditions.checkNotNull(instance.provideKeyEventManager(contract, volumeController, deviceConfigHolder, monitoringManager, featuresManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
