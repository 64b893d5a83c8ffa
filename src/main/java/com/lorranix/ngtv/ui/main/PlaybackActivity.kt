package com.lorranix.ngtv.ui.main

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.data.models.playback.ProgramPersistStateContainer
import com.lorranix.ngtv.di.application.AppComponent
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.helpers.KeyEventManager
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.kinozal.ui.views.KinozalView
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter
import com.lorranix.ngtv.mediateka.ui.port.MediatekaPortUi
import com.lorranix.ngtv.mediateka.ui.port.MediatekaViewPort
import com.lorranix.ngtv.mediateka.ui.views.MediatekaView
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.ngtv.ui.activity.BaseActivity
import com.lorranix.ngtv.ui.bottommenu.HomeMenuPresenterPort
import com.lorranix.ngtv.ui.bottommenu.HomeMenuViewPortrait
import com.lorranix.ngtv.ui.clock.ClockContract
import com.lorranix.ngtv.ui.clock.ClockView
import com.lorranix.ngtv.ui.homemenu.HomeMenu
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.portraitmenu.presenters.PortraitMenuPresenter
import com.lorranix.ngtv.ui.portraitmenu.views.PortraitMenuChanelView
import com.lorranix.ngtv.ui.screen.ScreenView
import com.lorranix.ngtv.ui.screen.playback.PlaybackController
import com.lorranix.ngtv.ui.screen.playback.PlaybackMode
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract
import com.lorranix.ngtv.ui.selector.SelectorOfChannelView
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import ua.`in`.wifihouse.tv.R

/**
 * The playback screen: the picture with its controls, and over it the channel menu (a drawer on a
 * TV, tabs under the picture on an upright phone), the home menu, the film catalogue, the media
 * library, the channel-number selector, the clock and the playlist download state. It binds each
 * presenter to its view and routes the remote's keys.
 */
class PlaybackActivity : BaseActivity(), LongPressKeyDetector.Callback {

    // Filled by PlaybackActivityInjector.
    lateinit var presenter: PlaybackContract.Presenter
    lateinit var availableTariffsUseCase: GetAvailableTariffsUseCase
    lateinit var channelListView: ChannelsContract.ChannelMenuPresenter
    lateinit var portraitMenuPresenter: PortraitMenuPresenter
    @JvmField
    var homeMenuView: HomeMenuContract.View? = null
    lateinit var homeMenuPresenter: HomeMenuContract.Presenter
    lateinit var bottomMenuPresenter: HomeMenuPresenterPort
    lateinit var mediatekaUiPort: MediatekaPortUi
    lateinit var mediatekaViewPresenter: MediatekaViewPresenter
    lateinit var selectorOfChannelPresenter: SelectorOfChannelContract.Presenter
    lateinit var kinozalDb: KinozalDb
    lateinit var clockPresenter: ClockContract.Presenter
    lateinit var parentalControlManager: ParentalControl.ParentalControlManager
    lateinit var authConfig: AuthConfig
    lateinit var appStorage: AppStorage
    lateinit var menuItems: List<MenuItem>
    lateinit var keyEventManager: KeyEventManager
    lateinit var playbackNavigator: PlaybackNavigatorContract
    lateinit var featuresManager: FeaturesManager
    lateinit var kinozalPresenter: KinozalPresenter
    lateinit var resourceProvider: ResourceProvider
    lateinit var catchUpManager: CatchUpManager
    lateinit var playbackController: PlaybackController

    // Bound by PlaybackActivity_ViewBinding.
    lateinit var multiLevelNavigationDrawer: MultiLevelNavigationDrawer
    lateinit var chanelMenuPortraitView: PortraitMenuChanelView
    lateinit var kinozalView: KinozalView
    lateinit var screenView: ScreenView
    lateinit var homeMenu: HomeMenu
    lateinit var selectorOfChannelView: SelectorOfChannelView
    lateinit var downloadPlaylistStateView: DownloadPlaylistStateView
    lateinit var clockView: View

    // Only one layout has each of these: the TV media library in the landscape one, the phone
    // media library and bottom menu in the portrait one.
    private var mediatekaView: MediatekaView? = null
    private var mediatekaViewPort: MediatekaViewPort? = null
    private var bottomMenuView: HomeMenuViewPortrait? = null

    private lateinit var unbinder: Unbinder
    private val longPressKeyDetector = LongPressKeyDetector(this)

    private companion object {
        const val PROGRAM_STATE = "program_state"
    }

    private val isPortrait: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun injectActivity(component: AppComponent) {
        component.injectPlaybackActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback)
        unbinder = ButterKnife.bind(this)
        mediatekaView = findViewById(R.id.mediateka_view)
        mediatekaViewPort = findViewById(R.id.mediateka_view_port)
        bottomMenuView = findViewById(R.id.bottom_menu)

        // The channel menu shares one interactor between its two forms, so only the one this
        // orientation shows is attached.
        if (isPortrait) {
            portraitMenuPresenter.attachView(chanelMenuPortraitView)
        } else {
            channelListView.attach(multiLevelNavigationDrawer)
        }
        homeMenuPresenter.bindView(homeMenu)
        kinozalPresenter.bindView(kinozalView)
        mediatekaView?.let { mediatekaViewPresenter.bindView(it) }
        mediatekaViewPort?.let { view ->
            mediatekaUiPort.bindView(view)
            mediatekaUiPort.openAction = { mediatekaUiPort.showMediateka() }
            mediatekaUiPort.closeAction = { mediatekaUiPort.closeMediateka() }
        }
        bottomMenuView?.let { bottomMenuPresenter.bindView(it) }
        findViewById<View>(R.id.bottom_menu_channels)?.setOnClickListener { showPortraitChannels() }
        findViewById<View>(R.id.bottom_menu_mediateka)?.setOnClickListener {
            bottomMenuPresenter.closeAllViews()
            mediatekaUiPort.openAction()
        }
        findViewById<View>(R.id.bottom_menu_home)?.setOnClickListener {
            mediatekaUiPort.closeMediateka()
            bottomMenuPresenter.showMenu()
        }
        selectorOfChannelPresenter.bindView(selectorOfChannelView)
        // The PIN dialog shows over this screen.
        parentalControlManager.attachActivity(this)
        clockPresenter.bindView(ClockView(clockView))
        presenter.bindView(downloadPlaylistStateView)
        presenter.loadPlaylist()
        resumeAfterRecreate(savedInstanceState?.getSerializable(PROGRAM_STATE) as ProgramPersistStateContainer?)
    }

    /** An archive programme that plays goes on playing once the screen is re-created (a language change). */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (playbackController.getPlaybackMode() == PlaybackMode.CATCH_UP) {
            outState.putSerializable(PROGRAM_STATE, ProgramPersistStateContainer(playbackController.saveProgress(), true))
        }
    }

    /** Until the playlist has loaded its channel is not known: tried again a second later. */
    private fun resumeAfterRecreate(state: ProgramPersistStateContainer?) {
        catchUpManager.resumeAfterRecreate(state) { _, retry ->
            if (retry) Handler(mainLooper).postDelayed({ if (!isDestroyed) resumeAfterRecreate(state) }, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        screenView.resumePlayback()
    }

    override fun onPause() {
        screenView.suspendPlayback()
        super.onPause()
    }

    override fun onDestroy() {
        screenView.release()
        parentalControlManager.detach()
        presenter.unbindView()
        clockPresenter.unbindView()
        selectorOfChannelPresenter.unbindView()
        kinozalPresenter.unBindView()
        homeMenuPresenter.unbindView()
        if (mediatekaView != null) mediatekaViewPresenter.unBindView()
        if (mediatekaViewPort != null) mediatekaUiPort.unBindView()
        if (bottomMenuView != null) bottomMenuPresenter.unBindView()
        if (isPortrait) portraitMenuPresenter.release() else channelListView.detach()
        unbinder.unbind()
        super.onDestroy()
    }

    /** After a tariff change: signs in again, which brings back this screen with the new tariff. */
    fun reauthorize() {
        activityRouter.onForbidden()
        finish()
    }

    /** Something covers the picture, so the picture's keys go to it instead. */
    private val isPanelOpened: Boolean
        get() = playbackNavigator.isLeftPanelOpened() || playbackNavigator.isRightPanelOpened() ||
            kinozalPresenter.isOpened || mediatekaViewPresenter.isOpened ||
            selectorOfChannelPresenter.isOpened || bottomMenuView?.menuIsOpen == true ||
            mediatekaViewPort?.visibility == View.VISIBLE

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        // Events replayed by the long-press detector go straight to the picture.
        if (event is RepeatKeyEvent) return screenView.dispatchKeyEvent(event)

        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && (selectorOfChannelPresenter.isOpened || !isPanelOpened)) {
            if (!selectorOfChannelPresenter.isOpened) selectorOfChannelPresenter.open()
            return selectorOfChannelView.dispatchKeyEvent(event)
        }
        if (keyEventManager.dispatchKeyEvent(event)) return true
        if (ScreenView.isMediaKey(keyCode)) return screenView.dispatchKeyEvent(event)
        if (!isPanelOpened && !playbackNavigator.isMenuOpened()) {
            // Channel switching: a short press switches once, a held key keeps switching.
            if (ScreenView.isControlKey(keyCode)) return longPressKeyDetector.onKeyEvent(event)
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                event.action == KeyEvent.ACTION_UP
            ) {
                playbackNavigator.openMenu()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /** A short press ended: its key-down is played to the picture. */
    override fun onLongKeyDown(keyEvent: KeyEvent) {
        dispatchKeyEvent(RepeatKeyEvent(keyEvent))
    }

    /** A held key: each of its events is played to the picture. */
    override fun repeatKeyEvent(event: KeyEvent) {
        dispatchKeyEvent(RepeatKeyEvent(event))
    }

    override fun onBackPressed() {
        when {
            selectorOfChannelPresenter.isOpened -> selectorOfChannelPresenter.close()
            kinozalPresenter.isOpened -> kinozalPresenter.onBackPressed()
            mediatekaViewPresenter.isOpened -> mediatekaViewPresenter.close()
            bottomMenuView?.menuIsOpen == true -> bottomMenuPresenter.onBackPressed()
            mediatekaViewPort?.visibility == View.VISIBLE -> mediatekaUiPort.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    /** The portrait channel tabs come back in place of the media library and the bottom menu. */
    private fun showPortraitChannels() {
        bottomMenuPresenter.closeAllViews()
        mediatekaUiPort.closeMediateka()
        chanelMenuPortraitView.visibility = View.VISIBLE
    }
}
