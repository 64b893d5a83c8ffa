/*
 * Turns a VolumeManager into an IVolumeController through AppModule.provideIVolumeController.
 * VolumeFactory takes that IVolumeController type and builds a DpadVolumeController from it.
 */
package com.lorranix.ngtv.di.application;

import com.lorranix.player.volume.IVolumeController;
import com.lorranix.player.volume.VolumeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IVolumeControllerFactory implements Factory<IVolumeController> {
    private final AppModule module;

    private final Provider<VolumeManager> volumeProvider;

    public IVolumeControllerFactory(AppModule module, Provider<VolumeManager> volumeProvider) {
        this.module = module;
        this.volumeProvider = volumeProvider;
    }

    @Override
    public IVolumeController get() {
        // The VolumeManager is requested anew on each get(), and the result is not cached here.
        return provideVolumeController(module, volumeProvider.get());
    }

    public static IVolumeControllerFactory create(AppModule module, Provider<VolumeManager> volumeProvider) {
        return new IVolumeControllerFactory(module, volumeProvider);
    }

    public static IVolumeController provideVolumeController(AppModule instance, VolumeManager volumeManager) {
        // A null controller from the module throws NullPointerException with this message, so
        // downstream factories never receive null from this path.
        return Preconditions.checkNotNull(instance.provideIVolumeController(volumeManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
