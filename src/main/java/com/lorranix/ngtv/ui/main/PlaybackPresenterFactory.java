/*
 * Supplies the playback screen's presenter by resolving nine providers and handing their values to
 * PlaybackModule.providePresenter. The module is held as a plain reference and reused for every
 * call, while the providers are queried only inside get(). Both get() and d() go through the
 * static providePresenter, which rejects a null result from the module. The constructor and
 * create() just store their arguments.
 */
package com.lorranix.ngtv.ui.main;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.core.SessionMonitor;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackPresenterFactory implements Factory {
    /**
     * This field is not wrapped in a Provider, so the same module instance receives every
     * providePresenter call made through this factory.
     */
    private final PlaybackModule module;
    private final Provider<ChannelsContract.Interactor> channelListPresenter;
    private final Provider<EpgContract.EpgInteractor> epgView;
    private final Provider<SourceContract.Interactor> sourceInteractor;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<SessionMonitor> sessionMonitor;
    private final Provider<SessionManager> sessionManager;
    private final Provider<ActivityRouter> activityRouter;
    private final Provider<PreferencesHelper> preferencesHelper;
    private final Provider<DialogsContract.DialogManager> settingsView;

    public PlaybackPresenterFactory(PlaybackModule module, Provider<ChannelsContract.Interactor> channelListPresenter, Provider<EpgContract.EpgInteractor> epgView, Provider<SourceContract.Interactor> sourceInteractor, Provider<SchedulerProvider> schedulerProvider, Provider<SessionMonitor> sessionMonitor, Provider<SessionManager> sessionManager, Provider<ActivityRouter> activityRouter, Provider<PreferencesHelper> preferencesHelper, Provider<DialogsContract.DialogManager> settingsView) {
        this.module = module;
        this.channelListPresenter = channelListPresenter;
        this.epgView = epgView;
        this.sourceInteractor = sourceInteractor;
        this.schedulerProvider = schedulerProvider;
        this.sessionMonitor = sessionMonitor;
        this.sessionManager = sessionManager;
        this.activityRouter = activityRouter;
        this.preferencesHelper = preferencesHelper;
        this.settingsView = settingsView;
    }

    public Object d() {
        return get();
    }

    /**
     * Each call resolves all nine providers anew, in argument order, before the module is invoked.
     * An exception from any provider aborts the call before the module method runs.
     */
    public PlaybackContract.Presenter get() {
        return providePresenter(module, channelListPresenter.get(), epgView.get(), sourceInteractor.get(), schedulerProvider.get(), sessionMonitor.get(), sessionManager.get(), activityRouter.get(), preferencesHelper.get(), settingsView.get());
    }

    /**
     * Mirrors the constructor: no provider is queried here, so a misconfigured provider only
     * surfaces when get() is first called.
     */
    public static PlaybackPresenterFactory create(PlaybackModule module, Provider<ChannelsContract.Interactor> channelListPresenter, Provider<EpgContract.EpgInteractor> epgView, Provider<SourceContract.Interactor> sourceInteractor, Provider<SchedulerProvider> schedulerProvider, Provider<SessionMonitor> sessionMonitor, Provider<SessionManager> sessionManager, Provider<ActivityRouter> activityRouter, Provider<PreferencesHelper> preferencesHelper, Provider<DialogsContract.DialogManager> settingsView) {
        return new PlaybackPresenterFactory(module, channelListPresenter, epgView, sourceInteractor, schedulerProvider, sessionMonitor, sessionManager, activityRouter, preferencesHelper, settingsView);
    }

    /**
     * This method is static, so it can run without a factory instance; it passes the module and
     * the nine values through unchanged.
     */
    public static PlaybackContract.Presenter providePresenter(PlaybackModule module, ChannelsContract.Interactor channelListPresenter, EpgContract.EpgInteractor epgView, SourceContract.Interactor sourceInteractor, SchedulerProvider schedulerProvider, SessionMonitor sessionMonitor, SessionManager sessionManager, ActivityRouter activityRouter, PreferencesHelper preferencesHelper, DialogsContract.DialogManager settingsView) {
        // Preconditions.checkNotNull throws a NullPointerException with the quoted message if the
        // module method returns null, so callers of get() never receive a null presenter.
        return dagger.internal.Preconditions.checkNotNull(module.providePresenter(channelListPresenter, epgView, sourceInteractor, schedulerProvider, sessionMonitor, sessionManager, activityRouter, preferencesHelper, settingsView), "Cannot return null from a non-@Nullable @Provides method");
    }
}
