/*
 * Wraps an IVolumeController into a DpadVolumeController by calling
 * AppModule.provideDpadVolumeController. KeyEventManagerFactory takes the resulting
 * DpadVolumeController type as one of its inputs.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.player.volume.DpadVolumeController;
import com.lorranix.player.volume.IVolumeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a DpadVolumeController from an IVolumeController through
 * AppModule.provideDpadVolumeController. IVolumeControllerFactory produces the IVolumeController
 * type from a VolumeManager.
 */
public final class VolumeFactory implements Factory<DpadVolumeController> {
    private final AppModule module;

    private final Provider<IVolumeController> volumeProvider;

    public VolumeFactory(AppModule module, Provider<IVolumeController> volumeProvider) {
        this.module = module;
        this.volumeProvider = volumeProvider;
    }

    @Override
    public DpadVolumeController get() {
        // The IVolumeController provider is called on each get(), and no DpadVolumeController is
        // kept here.
        return provideVolume(module, volumeProvider.get());
    }

    public static VolumeFactory create(AppModule module, Provider<IVolumeController> volumeProvider) {
        return new VolumeFactory(module, volumeProvider);
    }

    public static DpadVolumeController provideVolume(AppModule instance, IVolumeController volumeController) {
        // A null controller from the module throws NullPointerException with this message instead
        // of being handed on.
        return Preconditions.checkNotNull(instance.provideDpadVolumeController(volumeController), "Cannot return null from a non-@Nullable @Provides method");
    }
}
