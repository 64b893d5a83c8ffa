/*
 * Dagger factory that builds an AboutAppContract.Presenter through
 * HomeMenuModule.provideAboutAppPresenter. It holds the module plus five providers, for the
 * settings interactor, session manager, activity router, resources and auth config, and resolves
 * all five on every get call. get delegates to the static providePresenter, which hands the values
 * to the module in that same order and throws NullPointerException with a fixed message if the
 * module returns null.
 */
package com.lorranix.ngtv.ui.homemenu;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.ngtv.ui.homemenu.about.AboutAppContract;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract.SettingsInteractor;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeMenuPresenterFactory implements Factory<AboutAppContract.Presenter> {
  private final HomeMenuModule module;

  private final Provider<SettingsInteractor> settingsProvider;

  private final Provider<B2CSessionManager> omegaDomainProvider;

  private final Provider<ActivityRouter> mvpProvider;

  private final Provider<ResourceProvider> commonProvider;

  private final Provider<AuthConfig> coreProvider;

  public HomeMenuPresenterFactory(
      HomeMenuModule module,
      Provider<SettingsInteractor> settingsProvider,
      Provider<B2CSessionManager> omegaDomainProvider,
      Provider<ActivityRouter> mvpProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<AuthConfig> coreProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.omegaDomainProvider = omegaDomainProvider;
    this.mvpProvider = mvpProvider;
    this.commonProvider = commonProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public AboutAppContract.Presenter get() {
    // The argument order must match providePresenter's parameters; the five types all differ, so a
    // swap would not compile, but adding a dependency needs matching edits in the fields,
    // constructor, create and here.
    return providePresenter(
        module,
        settingsProvider.get(),
        omegaDomainProvider.get(),
        mvpProvider.get(),
        commonProvider.get(),
        coreProvider.get());
  }

  public static HomeMenuPresenterFactory create(
      HomeMenuModule module,
      Provider<SettingsInteractor> settingsProvider,
      Provider<B2CSessionManager> omegaDomainProvider,
      Provider<ActivityRouter> mvpProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<AuthConfig> coreProvider) {
    return new HomeMenuPresenterFactory(
        module,
        settingsProvider,
        omegaDomainProvider,
        mvpProvider,
        commonProvider,
        coreProvider);
  }

  public static AboutAppContract.Presenter providePresenter(
      HomeMenuModule instance,
      SettingsInteractor settingsInteractor,
      B2CSessionManager b2CSessionManager,
      ActivityRouter activityRouter,
      ResourceProvider res,
      AuthConfig coreProvider) {
    // Nothing is cached: each call asks the module anew, so whether callers share one presenter
    // depends only on provideAboutAppPresenter.
    return Preconditions.checkNotNull(
        instance.provideAboutAppPresenter(
            settingsInteractor, b2CSessionManager, activityRouter, res, coreProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
