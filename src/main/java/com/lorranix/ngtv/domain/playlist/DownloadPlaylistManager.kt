package com.lorranix.ngtv.domain.playlist

import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.domain.playlist.exception.NoPermissionOnReadStorageException
import com.lorranix.ngtv.mvp.router.ActivityRouter
import io.reactivex.functions.Action

/**
 * Acts on a failed playlist download, as DownloadEpgManager does for the EPG: a refused session
 * goes back to the sign-in gate; a playlist file that may not be read asks for the storage
 * permission and downloads again once it is granted.
 */
class DownloadPlaylistManager(
    private val activityRouter: ActivityRouter,
    private val permissionManager: PermissionContract.PermissionManager
) {
    private var playlistRepeatDownloadAction: Action? = null

    fun setPlaylistRepeatDownloadAction(action: Action) {
        playlistRepeatDownloadAction = action
    }

    fun handlePlaylistDownloadError(t: Throwable) {
        when (t) {
            is HttpForbiddenException -> activityRouter.onForbidden()
            is NoPermissionOnReadStorageException -> {
                // One request at a time; a second failure while the first is open waits for it.
                if (!permissionManager.hasRequestInQueue()) {
                    permissionManager.requestPermissionOnReadStorage(
                        REASON_PLAYLIST_FILE,
                        object : PermissionContract.OnRequestPermissionCallback {
                            override fun onPermissionResult(permission: String, granted: Boolean) {
                                if (granted) playlistRepeatDownloadAction?.run()
                            }
                        })
                }
            }
        }
    }

    companion object {
        /** The explanation PermissionManager shows for a playlist on the device. */
        private const val REASON_PLAYLIST_FILE = 736
    }
}
