/*
 * Supplies a VolumeManager from AppModule.provideVolumeManager, given a Context. Every get()
 * resolves the Context again and calls the module again; nothing is cached, so sharing one
 * VolumeManager depends on how the provider or the module is bound.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.player.volume.VolumeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VolumeControllerFactory implements Factory<VolumeManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public VolumeControllerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VolumeManager get() {
    return provideVolumeController(module, contextProvider.get());
  }

  public static VolumeControllerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new VolumeControllerFactory(module, contextProvider);
  }

  public static VolumeManager provideVolumeController(
      AppModule module, Context context) {
    // A null from the module results in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideVolumeManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
