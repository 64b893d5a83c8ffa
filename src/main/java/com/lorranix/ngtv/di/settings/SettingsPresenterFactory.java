/*
 * A factory for the settings presenter that holds SettingsModule plus eight providers. On each get
 * it pulls the interactor, scheduler provider, router, session manager, preferences helper,
 * log-out use case, unbind-device use case and app storage. It passes them in that order to
 * SettingsModule.provideSettingsPresenter. The static provideSettingsPresenter performs the same
 * delegation for callers that already have the eight values. Construction only stores references,
 * so no dependency is resolved before the first get. Either path rejects a null presenter from the
 * module with an exception.
 */
package com.lorranix.ngtv.di.settings;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;
import com.lorranix.omegatvb2c.domain.usecases.LogOutUseCase;
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsContract.SettingsPresenter> {
  private final SettingsModule settingsModule;

  private final Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider;

  /**
   * A Provider of SchedulerProvider; get unwraps it once to obtain the SchedulerProvider instance
   * handed to the module.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ActivityRouter> activityRouterProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Written fully qualified, but it names the same class as the imported PreferencesHelper.
   */
  private final Provider<com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper>
      preferencesHelperProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  private final Provider<UnbindDeviceUseCase> unbindDeviceUseCaseProvider;

  private final Provider<AppStorage> appStorageProvider;

  /**
   * Stores the module and providers without calling any of them; a null argument is not detected
   * here and surfaces only when get runs.
   */
  public SettingsPresenterFactory(
      SettingsModule settingsModule,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper> preferencesHelperProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<UnbindDeviceUseCase> unbindDeviceUseCaseProvider,
      Provider<AppStorage> appStorageProvider) {
    this.settingsModule = settingsModule;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.schedulerProvider = schedulerProvider;
    this.activityRouterProvider = activityRouterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
    this.unbindDeviceUseCaseProvider = unbindDeviceUseCaseProvider;
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public SettingsContract.SettingsPresenter get() {
    // Each of the eight providers is called once per get, in the order of the module method's
    // parameters. checkNotNull turns a null presenter into a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        settingsModule.provideSettingsPresenter(
            settingsInteractorProvider.get(),
            schedulerProvider.get(),
            activityRouterProvider.get(),
            sessionManagerProvider.get(),
            preferencesHelperProvider.get(),
            logOutUseCaseProvider.get(),
            unbindDeviceUseCaseProvider.get(),
            appStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the same nine arguments and no checks.
   */
  public static SettingsPresenterFactory create(
      SettingsModule settingsModule,
      Provider<SettingsContract.SettingsInteractor> settingsInteractorProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ActivityRouter> activityRouterProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper> preferencesHelperProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<UnbindDeviceUseCase> unbindDeviceUseCaseProvider,
      Provider<AppStorage> appStorageProvider) {
    return new SettingsPresenterFactory(
        settingsModule,
        settingsInteractorProvider,
        schedulerProvider,
        activityRouterProvider,
        sessionManagerProvider,
        preferencesHelperProvider,
        logOutUseCaseProvider,
        unbindDeviceUseCaseProvider,
        appStorageProvider);
  }

  /**
   * Proxies {@link SettingsModule#provideSettingsPresenter(SettingsContract.SettingsInteractor,SchedulerProvider,ActivityRouter,SessionManager,PreferencesHelper,LogOutUseCase,UnbindDeviceUseCase,AppStorage)}.
   */
  public static SettingsContract.SettingsPresenter provideSettingsPresenter(
      SettingsModule instance,
      SettingsContract.SettingsInteractor settingsInteractor,
      SchedulerProvider schedulerProvider,
      ActivityRouter activityRouter,
      SessionManager sessionManager,
      com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper preferencesHelper,
      LogOutUseCase logOutUseCase,
      UnbindDeviceUseCase unbindDeviceUseCase,
      AppStorage appStorage) {
    // Same delegation as get but with values that are already resolved, so no provider is
    // involved; a null result throws instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideSettingsPresenter(
            settingsInteractor,
            schedulerProvider,
            activityRouter,
            sessionManager,
            preferencesHelper,
            logOutUseCase,
            unbindDeviceUseCase,
            appStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
