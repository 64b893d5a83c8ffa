/*
 * Assembles a KinozalSerialController from a KinozalInteractor, a ChannelsContract.Interactor and
 * a SchedulerProvider, each drawn from its own Provider and passed to KinozalModule. The static
 * create and provideRepository methods let callers build the factory or invoke the module directly
 * without an instance. Both routes end in the same null check on the module's result.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This Dagger factory yields KinozalSerialController. It does no caching, so each get() asks the
 * module for a new controller.
 */
public final class SerialControllerFactory implements Factory {
  /**
   * The module instance that does the actual construction, used by every call.
   */
  private final KinozalModule module;

  private final Provider<KinozalInteractor> serviceProvider;

  private final Provider<ChannelsContract.Interactor> contractsProvider;

  private final Provider<SchedulerProvider> configProvider;

  public SerialControllerFactory(
      KinozalModule module,
      Provider<KinozalInteractor> serviceProvider,
      Provider<ChannelsContract.Interactor> contractsProvider,
      Provider<SchedulerProvider> configProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.contractsProvider = contractsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // get() is the untyped Factory entry point and returns exactly what repository() builds.
    return repository();
  }

  public KinozalSerialController repository() {
    // The providers are resolved fresh on every call, in argument order: interactor,
    // ChannelsContract.Interactor, then scheduler provider.
    return provideRepository(
        module, serviceProvider.get(), contractsProvider.get(), configProvider.get());
  }

  public static SerialControllerFactory create(
      KinozalModule module,
      Provider<KinozalInteractor> serviceProvider,
      Provider<ChannelsContract.Interactor> contractsProvider,
      Provider<SchedulerProvider> configProvider) {
    // Only stores the providers; none of them is resolved until get() or repository() runs.
    return new SerialControllerFactory(module, serviceProvider, contractsProvider, configProvider);
  }

  /**
   * Proxies {@link
   * KinozalModule#provideKinozalSerialController(KinozalInteractor, ChannelsContract.Interactor, SchedulerProvider)}.
   */
  public static KinozalSerialController provideRepository(
      KinozalModule module, KinozalInteractor service, ChannelsContract.Interactor contracts, SchedulerProvider config) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of returning null.
    return Preconditions.checkNotNull(
        module.provideKinozalSerialController(service, contracts, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
