package com.lorranix.ngtv.ui.main;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.core.SessionMonitor;
import com.lorranix.ngtv.contracts.ChannelList;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.contracts.SettingsContract;
import com.lorranix.ngtv.contracts.SourceContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper;

import dagger.a.c;
import javax.a.a_2;

/**
 * Unlike the other dependencies, module is held as an instance rather than through a d() source,
 * and it supplies the presenter itself.
 */
public final class PlaybackPresenterFactory implements c {
    private final PlaybackModule module;
    private final a_2<ChannelList.Presenter> channelListPresenter;
    private final a_2<EpgContract.View> epgView;
    private final a_2<SourceContract.Interactor> sourceInteractor;
    private final a_2<SchedulerProvider> schedulerProvider;
    private final a_2<SessionMonitor> sessionMonitor;
    private final a_2<SessionManager> sessionManager;
    private final a_2<ActivityRouter> activityRouter;
    private final a_2<PreferencesHelper> preferencesHelper;
    private final a_2<SettingsContract.View> settingsView;

    public PlaybackPresenterFactory(PlaybackModule module, a_2<ChannelList.Presenter> channelListPresenter, a_2<EpgContract.View> epgView, a_2<SourceContract.Interactor> sourceInteractor, a_2<SchedulerProvider> schedulerProvider, a_2<SessionMonitor> sessionMonitor, a_2<SessionManager> sessionManager, a_2<ActivityRouter> activityRouter, a_2<PreferencesHelper> preferencesHelper, a_2<SettingsContract.View> settingsView) {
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

    @Override
    public Object d() {
        return get();
    }

    /**
     * Each call fetches all nine dependencies through d() again and asks the module anew, so any
     * reuse of the presenter depends on those and not on this class.
     */
    public PlaybackContract.Presenter get() {
        return providePresenter(module, channelListPresenter.d(), epgView.d(), sourceInteractor.d(), schedulerProvider.d(), sessionMonitor.d(), sessionManager.d(), activityRouter.d(), preferencesHelper.d(), settingsView.d());
    }

    /**
     * This is a static equivalent of the constructor, and its parameter order matches it.
     */
    public static PlaybackPresenterFactory create(PlaybackModule module, a_2<ChannelList.Presenter> channelListPresenter, a_2<EpgContract.View> epgView, a_2<SourceContract.Interactor> sourceInteractor, a_2<SchedulerProvider> schedulerProvider, a_2<SessionMonitor> sessionMonitor, a_2<SessionManager> sessionManager, a_2<ActivityRouter> activityRouter, a_2<PreferencesHelper> preferencesHelper, a_2<SettingsContract.View> settingsView) {
        return new PlaybackPresenterFactory(module, channelListPresenter, epgView, sourceInteractor, schedulerProvider, sessionMonitor, sessionManager, activityRouter, preferencesHelper, settingsView);
    }

    public static PlaybackContract.Presenter providePresenter(PlaybackModule module, ChannelList.Presenter channelListPresenter, EpgContract.View epgView, SourceContract.Interactor sourceInteractor, SchedulerProvider schedulerProvider, SessionMonitor sessionMonitor, SessionManager sessionManager, ActivityRouter activityRouter, PreferencesHelper preferencesHelper, SettingsContract.View settingsView) {
        return dagger.a.f.a(module.providePresenter(channelListPresenter, epgView, sourceInteractor, schedulerProvider, sessionMonitor, sessionManager, activityRouter, preferencesHelper, settingsView), "Cannot return null from a non-@Nullable @Provides method");
    }
}
