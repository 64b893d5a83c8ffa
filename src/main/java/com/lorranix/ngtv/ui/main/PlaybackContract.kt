package com.lorranix.ngtv.ui.main

import com.lorranix.core.session.CompanyInfo
import com.lorranix.ngtv.mvp.base.BasePresenter
import com.lorranix.ngtv.mvp.base.BaseView
import com.lorranix.ngtv.mvp.view.Openable
import io.reactivex.functions.Action

/** The playlist download screen of the playback activity: progress and the download errors. */
interface PlaybackContract {

    interface View : BaseView, Openable {
        fun showProgress()

        fun hideProgress()

        fun showErrorNetworkUnavailable()

        fun showErrorOpeningPlaylistFile()

        fun showErrorDownloadingPlaylist()

        fun showErrorEmptyPlaylist()

        fun showErrorNoReadStoragePermission(action: Action)

        fun showTvServiceUnavailable(company: CompanyInfo?, uniq: String?, clientIP: String?)
    }

    abstract class Presenter : BasePresenter<View>(), Openable {
        /** Starts (or restarts) loading the playlist. */
        abstract fun loadPlaylist()

        /** Shows the screen for a failed playlist download. */
        abstract fun onPlaylistError(error: Throwable)

    }
}
