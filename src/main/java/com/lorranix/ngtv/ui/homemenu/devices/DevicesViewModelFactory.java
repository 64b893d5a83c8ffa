/*
 * Builds DevicesViewModel instances for Dagger from eight providers: scheduling, resources, the
 * device list, unbind, comment update and logout use cases, the session manager and preferences.
 * The constructor or create only stores the providers. Each get call then asks every provider for
 * a value and passes all of them to a new view model, so nothing is cached here.
 */
package com.lorranix.ngtv.ui.homemenu.devices;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatvb2c.domain.usecases.DeviceListUseCase;
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase;
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase;
import com.lorranix.omegatvb2c.domain.usecases.UpdateCommentUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DevicesViewModelFactory implements Factory<DevicesViewModel> {
  /**
   * The provider's type parameter, not the field name, tells what it supplies and which
   * constructor slot it fills; deviceInfoProvider, for example, yields a LogOutUseCase.
   */
  private final Provider<SchedulerProvider> appProvider;

  private final Provider<ResourceProvider> commonProvider;

  private final Provider<DeviceListUseCase> deviceListProvider;

  private final Provider<UnbindDeviceUseCase> deviceRemoveProvider;

  private final Provider<UpdateCommentUseCase> deviceUpdateProvider;

  private final Provider<LogOutUseCase> deviceInfoProvider;

  private final Provider<SessionManager> coreProvider;

  private final Provider<PreferencesHelper> authRouterProvider;

  public DevicesViewModelFactory(Provider<SchedulerProvider> appProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<DeviceListUseCase> deviceListProvider,
      Provider<UnbindDeviceUseCase> deviceRemoveProvider,
      Provider<UpdateCommentUseCase> deviceUpdateProvider,
      Provider<LogOutUseCase> deviceInfoProvider,
      Provider<SessionManager> coreProvider,
      Provider<PreferencesHelper> authRouterProvider) {
    this.appProvider = appProvider;
    this.commonProvider = commonProvider;
    this.deviceListProvider = deviceListProvider;
    this.deviceRemoveProvider = deviceRemoveProvider;
    this.deviceUpdateProvider = deviceUpdateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.coreProvider = coreProvider;
    this.authRouterProvider = authRouterProvider;
  }

  /**
   * Providers are called in argument order, left to right, on every call, so two get calls yield
   * two distinct view models, while whether their dependencies are shared depends on how each
   * provider is scoped.
   */
  @Override
  public DevicesViewModel get() {
    return new DevicesViewModel(
        appProvider.get(),
        commonProvider.get(),
        deviceListProvider.get(),
        deviceRemoveProvider.get(),
        deviceUpdateProvider.get(),
        deviceInfoProvider.get(),
        coreProvider.get(),
        authRouterProvider.get());
  }

  /**
   * Static equivalent of the constructor; it passes the eight providers through in the same order
   * and checks none for null, so a null provider fails only when get runs.
   */
  public static DevicesViewModelFactory create(
      Provider<SchedulerProvider> appProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<DeviceListUseCase> deviceListProvider,
      Provider<UnbindDeviceUseCase> deviceRemoveProvider,
      Provider<UpdateCommentUseCase> deviceUpdateProvider,
      Provider<LogOutUseCase> deviceInfoProvider,
      Provider<SessionManager> coreProvider,
      Provider<PreferencesHelper> authRouterProvider) {
    return new DevicesViewModelFactory(
        appProvider,
        commonProvider,
        deviceListProvider,
        deviceRemoveProvider,
        deviceUpdateProvider,
        deviceInfoProvider,
        coreProvider,
        authRouterProvider);
  }
}
