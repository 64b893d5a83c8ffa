package com.lorranix.ngtv.ui.main

import com.lorranix.common.SchedulerProvider
import com.lorranix.core.SessionManager
import com.lorranix.core.SessionMonitor
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.domain.exceptions.TvServiceUnavailableException
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution
import com.lorranix.ngtv.domain.playlist.exception.EmptyPlaylistException
import com.lorranix.ngtv.domain.playlist.exception.NetworkUnavailableException
import com.lorranix.ngtv.domain.playlist.exception.NoPermissionOnReadStorageException
import com.lorranix.ngtv.domain.playlist.exception.OpenPlaylistFileException
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import io.reactivex.functions.Action

/**
 * Drives the playlist screen: the progress while the playlist loads and the screen of each
 * download error. Before each load the session is checked: an inactive session or one older than
 * its limit is dropped, and a refused one (403) sends the user back to sign-in.
 */
class PlaybackPresenter(
    private val interactor: ChannelsContract.Interactor,
    private val epgInteractor: EpgContract.EpgInteractor,
    private val sourceInteractor: SourceContract.Interactor,
    private val schedulerProvider: SchedulerProvider,
    private val sessionMonitor: SessionMonitor,
    private val sessionManager: SessionManager,
    private val activityRouter: ActivityRouter,
    private val preferencesHelper: PreferencesHelper,
    private val dialogManager: DialogsContract.DialogManager
) : PlaybackContract.Presenter() {

    private var opened = false

    override val isOpened: Boolean get() = opened

    override fun onBindView(view: PlaybackContract.View) {
        addDisposable(
            interactor.observeLoading()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ loading -> if (loading) showProgress() else hideScreen() }, { onPlaylistError(it) })
        )
        addDisposable(
            interactor.observePlaylistState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ state ->
                    when (state) {
                        is DownloadPlaylistResolution.State.Failed -> onPlaylistError(state.error)
                        DownloadPlaylistResolution.State.Loaded -> hideScreen()
                        else -> Unit
                    }
                }, { onPlaylistError(it) })
        )
        addDisposable(
            interactor.observeCurrentChannel()
                .observeOn(schedulerProvider.ui())
                .subscribe({ channel -> if (!channel.isCategory() && channel.channelUrl != null) hideScreen() }, {})
        )
    }

    override fun unbindView() {
        clearDisposables()
        // The interactor outlives the screen: drop its channel grouping so the next load (after
        // a re-authorisation, say) indexes the new playlist instead of keeping the old items.
        interactor.release()
        view = null
    }

    override fun loadPlaylist() {
        if (sessionMonitor.triggerVerificationIfNecessary()) {
            // The session was dropped: sign in again before anything is loaded.
            activityRouter.onForbidden()
            return
        }
        showProgress()
        interactor.init()
    }

    override fun onPlaylistError(error: Throwable) {
        val view = view ?: return
        open()
        view.hideProgress()
        when (error) {
            is NetworkUnavailableException -> view.showErrorNetworkUnavailable()
            is OpenPlaylistFileException -> view.showErrorOpeningPlaylistFile()
            is EmptyPlaylistException -> view.showErrorEmptyPlaylist()
            is NoPermissionOnReadStorageException -> view.showErrorNoReadStoragePermission(Action { loadPlaylist() })
            is TvServiceUnavailableException -> {
                val session = sessionManager.getSession()
                view.showTvServiceUnavailable(session?.companyInfo, session?.userId, session?.clientIP)
            }
            is HttpForbiddenException -> {
                sessionManager.invalidateCurrentSession()
                activityRouter.onForbidden()
            }
            else -> view.showErrorDownloadingPlaylist()
        }
    }

    private fun showProgress() {
        open()
        view?.showProgress()
    }

    private fun hideScreen() {
        view?.hideProgress()
        close()
    }

    override fun open() {
        opened = true
        view?.open()
    }

    override fun close() {
        opened = false
        view?.close()
    }

    /** The view throws on a listener, so none is ever passed on. */
    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
    }
}
