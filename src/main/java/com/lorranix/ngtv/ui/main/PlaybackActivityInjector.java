/*
 * Static setters that place injected collaborators into PlaybackActivity fields: presenters for
 * the channel, home, bottom, portrait, mediateka, selector, clock and kinozal parts, plus storage,
 * configuration, feature, key-event, navigation and resource helpers. Each method is one plain
 * assignment with no null check and no dependence on the others. They may therefore run in any
 * order, and a later call on the same target overwrites the earlier value.
 */
package com.lorranix.ngtv.ui.main;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract;
import com.lorranix.ngtv.domain.helpers.KeyEventManager;
import com.lorranix.ngtv.kinozal.repository.KinozalDb;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter;
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter;
import com.lorranix.ngtv.mediateka.ui.port.MediatekaPortUi;
import com.lorranix.ngtv.ui.bottommenu.HomeMenuPresenterPort;
import com.lorranix.ngtv.ui.clock.ClockContract;
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract;
import com.lorranix.ngtv.ui.portraitmenu.presenters.PortraitMenuPresenter;
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract;
import com.lorranix.ngtv.ui.homemenu.item.MenuItem;
import com.lorranix.ngtv.misc.features.FeaturesManager;
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase;

import java.util.List;

/**
 * The class holds no state of its own, and every method writes through the target it is given. A
 * null target makes any setter throw NullPointerException on the assignment.
 */
public final class PlaybackActivityInjector {

    /**
     * Only the activity's presenter reference is replaced; the previous presenter, if any, is
     * neither detached nor released here.
     */
    public static void setPresenter(PlaybackActivity target, PlaybackContract.Presenter value) {
        target.presenter = value;
    }

    /**
     * The use case is only stored for the activity to call itself; nothing here executes it.
     */
    public static void setAvailableTariffsUseCase(PlaybackActivity target, GetAvailableTariffsUseCase value) {
        target.availableTariffsUseCase = value;
    }

    public static void setChannelListView(PlaybackActivity target, ChannelsContract.ChannelMenuPresenter value) {
        target.channelListView = value;
    }

    public static void setPortraitMenuPresenter(PlaybackActivity target, PortraitMenuPresenter value) {
        target.portraitMenuPresenter = value;
    }

    public static void setHomeMenuView(PlaybackActivity target, HomeMenuContract.View value) {
        target.homeMenuView = value;
    }

    public static void setBottomMenuPresenter(PlaybackActivity target, HomeMenuPresenterPort value) {
        target.bottomMenuPresenter = value;
    }

    public static void setMediatekaUiPort(PlaybackActivity target, MediatekaPortUi value) {
        target.mediatekaUiPort = value;
    }

    public static void setMediatekaViewPresenter(PlaybackActivity target, MediatekaViewPresenter value) {
        target.mediatekaViewPresenter = value;
    }

    public static void setSelectorOfChannelPresenter(PlaybackActivity target, SelectorOfChannelContract.Presenter value) {
        target.selectorOfChannelPresenter = value;
    }

    public static void setKinozalDb(PlaybackActivity target, KinozalDb value) {
        target.kinozalDb = value;
    }

    public static void setClockPresenter(PlaybackActivity target, ClockContract.Presenter value) {
        target.clockPresenter = value;
    }

    public static void setParentalControlManager(PlaybackActivity target, ParentalControl.ParentalControlManager value) {
        target.parentalControlManager = value;
    }

    public static void setAuthConfig(PlaybackActivity target, AuthConfig value) {
        target.authConfig = value;
    }

    public static void setAppStorage(PlaybackActivity target, AppStorage value) {
        target.appStorage = value;
    }

    /**
     * The caller's list reference itself is stored, so later changes to that list are visible to
     * both the caller and the activity.
     */
    public static void setMenuItems(PlaybackActivity target, List<MenuItem> value) {
        target.menuItems = value;
    }

    public static void setKeyEventManager(PlaybackActivity target, KeyEventManager value) {
        target.keyEventManager = value;
    }

    public static void setPlaybackNavigator(PlaybackActivity target, PlaybackNavigatorContract value) {
        target.playbackNavigator = value;
    }

    public static void setFeaturesManager(PlaybackActivity target, FeaturesManager value) {
        target.featuresManager = value;
    }

    public static void setKinozalPresenter(PlaybackActivity target, KinozalPresenter value) {
        target.kinozalPresenter = value;
    }

    /**
     * Like the other setters this is a direct field write, and the activity sees the new resource
     * provider on its next read of the field.
     */
    public static void setResourceProvider(PlaybackActivity target, ResourceProvider value) {
        target.resourceProvider = value;
    }

}
