package com.lorranix.ngtv.ui.screen

import com.google.android.exoplayer2.Format
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.core.session.SessionType
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.persist.PersistState
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.serial.KinozalSerialController
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.screen.playback.PlaybackController
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import ua.`in`.wifihouse.tv.R

/**
 * The playback screen's logic. It plays the channel the interactor selects, unless the channel is
 * paid (the tariff offer shows instead) or parental-locked (the PIN is asked first); switches
 * channels on the screen's next/previous events; toggles favourite and block (block through the
 * PIN); remembers aspect ratio and track choices per channel; shows the programme on air; plays
 * catch-up requests; and shows the promo or paused state of the session.
 */
class ScreenPresenter(
    private val channelsInteractor: ChannelsContract.Interactor,
    private val timeshiftInteractor: TimeshiftContract.Interactor,
    private val catchUpManager: CatchUpManager,
    private val epgHolder: EpgHolder,
    private val schedulerProvider: SchedulerProvider,
    private val parentalControlManager: ParentalControl.ParentalControlManager,
    private val settingsPreferences: PreferencesContract.SettingsPreferences,
    private val sessionManager: SessionManager,
    private val authConfig: AuthConfig,
    private val deviceConfig: DeviceConfigHolder,
    private val appAnalytics: AppAnalytics,
    private val playbackController: PlaybackController,
    private val kinozalInteractor: KinozalInteractor,
    private val kinozalSerialController: KinozalSerialController,
    private val appStorage: AppStorage
) : ScreenContract.Presenter() {

    private val viewDisposables = CompositeDisposable()
    private var currentChannel: ChannelItem = ChannelItem.empty()
    /** The category the channel list shows; the keys switch channels within it. */
    private var shownCategory: Category? = null
    private var stateListener: Openable.OnStateChangedListener? = null

    /** The control bar hides itself after a while, so the view says whether it is open. */
    override val isOpened: Boolean get() = view?.isOpened ?: false

    override fun onBindView(view: ScreenContract.ScreenViewContract) {
        view.setScreenViewListener(screenListener)
        view.setOnStageChangedListener(stateListener)
        viewDisposables.clear()
        viewDisposables.add(
            channelsInteractor.observeCurrentChannel()
                .observeOn(schedulerProvider.ui())
                .subscribe({ onChannelSelected(it) }, {})
        )
        viewDisposables.add(
            channelsInteractor.getSelectedCategoryUpdate()
                .observeOn(schedulerProvider.ui())
                .subscribe({ shownCategory = it }, {})
        )
        viewDisposables.add(
            timeshiftInteractor.getRequestedPlaybackTelecast()
                .observeOn(schedulerProvider.ui())
                .subscribe({ program ->
                    this.view?.showProgram(program)
                    showCurrentProgram()
                }, {})
        )
        viewDisposables.add(
            timeshiftInteractor.getRequestPlaybackProgram()
                .observeOn(schedulerProvider.ui())
                .subscribe({ request ->
                    this.view?.showProgramWithProgress(request.program, request.resumeAfterRecreate, request.duration)
                    showCurrentProgram()
                }, {})
        )
        viewDisposables.add(
            epgHolder.epgUpdatesObservable
                .observeOn(schedulerProvider.ui())
                .subscribe({ showCurrentProgram() }, {})
        )
        viewDisposables.add(
            Observable.interval(1, 1, TimeUnit.MINUTES, schedulerProvider.ui())
                .subscribe({ showCurrentProgram() }, {})
        )
        applySessionState()
    }

    override fun unbindView() {
        viewDisposables.clear()
        view = null
    }

    /** The resume state of what played is kept so the viewer can continue it later. */
    override fun addDisposable(persistState: PersistState) {
        if (persistState.channelId != 0) catchUpManager.savePlaybackState(persistState)
    }

    /** Also the promo banner's button: the session's promo state is read again. */
    override fun onResume() {
        applySessionState()
        showCurrentProgram()
    }

    override fun onPause() {
        if (currentChannel is FilmItem) playbackController.saveProgress()
        catchUpManager.showResumePlaybackAllChannel()
    }

    /** Rebuilds the screen's state: the current channel is shown again. */
    override fun onDestroy2() {
        viewDisposables.clear()
        view?.let { onBindView(it) }
    }

    /** The control bar reports its opening and closing to the state listener itself. */
    override fun open() {
        view?.showControls()
    }

    override fun close() {
        view?.hideControls()
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        stateListener = listener
        view?.setOnStageChangedListener(listener)
    }

    private fun onChannelSelected(channel: ChannelItem) {
        val view = view ?: return
        if (channel.isCategory()) return
        // What played until now is kept (a programme from the archive, to continue later).
        view.showInfo()
        currentChannel = channel
        view.setCurrentChannel(channel)
        view.setCategoryString(channel.category?.name)
        view.setFavorite(channel.isFavorite)
        view.setBlocked(channel.isBlocked)
        view.setFavoriteEnabled(channel.isFromPlaylist())
        showCurrentProgram()
        when {
            channel.isPaid -> view.setChannelPaidPreview(channel)
            channel.isBlocked && parentalControlManager.isPlayProtected() -> {
                view.setChannelLockedPreview(channel)
                viewDisposables.add(
                    parentalControlManager.requestPlay(channel)
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ allowed -> if (allowed && channel == currentChannel) this.view?.showChannel(channel) }, {})
                )
            }
            else -> {
                view.showChannel(channel)
                catchUpManager.showResumePlayback(channel.id ?: return)
            }
        }
    }

    /** The programme playing from the archive, else the one on air. */
    private fun showCurrentProgram() {
        val channel = currentChannel
        if (channel.isCategory() || channel === ChannelItem.empty() || channel is FilmItem) return
        view?.setProgram(timeshiftInteractor.getPlayingProgram(channel) ?: epgHolder.getCurrentProgramForChannel(channel))
    }

    /** Promo sessions show the days left with an activate button; a paused one says it is paused. */
    private fun applySessionState() {
        val view = view ?: return
        val session = sessionManager.getSession()
        when (session?.sessionType) {
            SessionType.BIG_PROMO, SessionType.SMALL_PROMO -> {
                view.setPromoEnabled(true)
                view.setDaysLeftToEndPromo(session.displayTimeoutDays)
            }
            SessionType.PAUSED -> {
                view.setPromoEnabled(true)
                view.setPromoMessage(R.string.service_unavailable_contact_to_provider)
            }
            else -> view.setPromoEnabled(authConfig.alwaysShowPromo && session != null)
        }
    }

    private fun switchChannel(step: Int) {
        val channels = channelsInteractor.getChannelsFor(shownCategory ?: currentChannel.category ?: return)
        if (channels.isEmpty()) return
        val index = channels.indexOf(currentChannel)
        val next = channels[Math.floorMod((if (index == -1) 0 else index) + step, channels.size)]
        channelsInteractor.selectChannel(next)
    }

    private fun toggleFavorite() {
        val channel = currentChannel
        if (!channel.isFromPlaylist()) return
        val favorite = !channel.isFavorite
        channelsInteractor.setFavorite(favorite)
        appAnalytics.logEventFavorite(favorite)
        view?.setFavorite(favorite)
    }

    /** Blocking and unblocking both ask for the PIN. */
    private fun toggleBlocked() {
        val channel = currentChannel
        if (!channel.isFromPlaylist()) return
        val block = !channel.isBlocked
        val request = if (block) parentalControlManager.requestBlock(channel) else parentalControlManager.requestUnblock(channel)
        viewDisposables.add(
            request.observeOn(schedulerProvider.ui()).subscribe({ allowed ->
                if (allowed) {
                    channelsInteractor.setBlocked(block)
                    appAnalytics.logBlockedChannel(if (block) "block" else "unblock")
                    view?.setBlocked(block)
                }
            }, {})
        )
    }

    private val screenListener = object : ScreenContract.ScreenViewContract.ScreenViewListener {
        override fun onProgressChanged(progress: Int) {
            currentChannel.aspectRatio = progress
            appAnalytics.logEventChangeAspectRatio()
        }

        override fun onInfoShown() = switchChannel(1)

        override fun onInfoHidden() = switchChannel(-1)

        override fun onFormatChanged(format: Format) {
            currentChannel.preferAudioLang = format.language
        }

        override fun onSecondaryFormatChanged(format: Format) {
            currentChannel.preferVideoHeightMax = format.height
        }

        override fun onFilmSelected(shortItem: FilmItem) {
            channelsInteractor.selectChannel(shortItem)
        }

        override fun onPlaybackStarted() = toggleFavorite()

        override fun onPlaybackStopped() = toggleBlocked()
    }
}
