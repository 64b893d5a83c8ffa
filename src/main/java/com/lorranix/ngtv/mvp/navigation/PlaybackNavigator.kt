package com.lorranix.ngtv.mvp.navigation

import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import com.lorranix.ngtv.mediateka.MediatekaPresenter
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.clock.ClockContract
import com.lorranix.ngtv.ui.homemenu.HomeMenuContract
import com.lorranix.ngtv.ui.main.PlaybackContract
import com.lorranix.ngtv.ui.screen.ScreenContract
import com.lorranix.ngtv.ui.selector.SelectorOfChannelContract

/**
 * Keeps the panels of the playback screen apart: the left panel is the channel menu, the right
 * panel the home menu, and the menu of the screen itself its playback controls. Opening a side
 * panel closes the other panels that cover the video (the other side, the number selector, the
 * film catalogue and the media library).
 */
class PlaybackNavigator(
    private val channelMenuPresenter: ChannelsContract.ChannelMenuPresenter,
    private val screenPresenter: ScreenContract.Presenter,
    private val homeMenuPresenter: HomeMenuContract.Presenter,
    private val selectorOfChannelPresenter: SelectorOfChannelContract.Presenter,
    private val playbackPresenter: PlaybackContract.Presenter,
    private val clockPresenter: ClockContract.Presenter,
    private val mediatekaPresenter: MediatekaPresenter,
    private val kinozalPresenter: KinozalPresenter
) : PlaybackNavigatorContract {

    init {
        // The clock shows over the picture while its control bar is open.
        screenPresenter.setOnStageChangedListener(object : Openable.OnStateChangedListener {
            override fun onStateChanged(opened: Boolean) {
                if (opened) clockPresenter.open() else clockPresenter.close()
            }
        })
    }

    private val coveringPanels: List<Openable>
        get() = listOf(channelMenuPresenter, homeMenuPresenter, selectorOfChannelPresenter, kinozalPresenter, mediatekaPresenter)

    override fun isMenuOpened(): Boolean = screenPresenter.isOpened

    override fun openMenu() = screenPresenter.open()

    override fun closeMenu() = screenPresenter.close()

    override fun isLeftPanelOpened(): Boolean = channelMenuPresenter.isOpened

    override fun openLeftPanel() = openOnly(channelMenuPresenter)

    override fun closeLeftPanel() = channelMenuPresenter.close()

    override fun isRightPanelOpened(): Boolean = homeMenuPresenter.isOpened

    override fun openRightPanel() = openOnly(homeMenuPresenter)

    override fun closeRightPanel() = homeMenuPresenter.close()

    override fun showPlayback() {
        coveringPanels.filter { it.isOpened }.forEach { it.close() }
        screenPresenter.close()
    }

    override fun openPlayer() {
        if (kinozalPresenter.isOpened) kinozalPresenter.close()
        if (mediatekaPresenter.isOpened) mediatekaPresenter.close()
        showPlayback()
    }

    private fun openOnly(panel: Openable) {
        coveringPanels.filter { it !== panel && it.isOpened }.forEach { it.close() }
        if (!panel.isOpened) panel.open()
    }
}
