/*
 * Checks for a newer app build after a delay and, if one exists, asks the user in a dialog whether
 * to download and install it. The constructor reads a stored preference to decide whether to query
 * the beta URLs, the stable URL, or neither. start() keeps the activity and listener and schedules
 * the check on the main looper. The checker then answers through appUpdateStatus or
 * appUpdateError, and the user's choices reach the caller as Event values. release() drops the
 * activity, listener and dialog, so no new dialog is shown after it.
 */
package com.lorranix.ngtv.misc.internalupdate

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngdialogs.NGDialog
import com.lorranix.ngdialogs.WhichButton
import com.lorranix.ngdialogs.callbacks.onCancel
import com.lorranix.ngdialogs.customview.customView
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.data.preference.PreferencesStore
import edu.mit.mobile.android.appupdater.OnAppUpdateListener
import ua.`in`.wifihouse.tv.R

class MainApkUpdater(private val context: Context,
                     private val permissionManager: PermissionContract.PermissionManager,
                     private val resourceProvider: ResourceProvider) : OnAppUpdateListener {

    /**
     * Set by start and cleared by release. Update dialogs are built on this context and are
     * skipped while it is null.
     */
    private var activityContext: Context? = null
    private var dialog: NGDialog? = null
    private var onEventListener: ((Event) -> Unit)? = null
    private val urlUpdateProvider = UrlUpdateProvider(context)
    private var mIsBetaChecked: Boolean = false
    private var mIsStableChecked: Boolean = false

    init {
        val prefs = PreferencesStore.getInstance(context)
        // Any other stored value leaves both flags false, so the delayed check starts no checker
        // at all.
        when (prefs.bootstrapUpdateCheck) {
            "update_check_stable"
            -> mIsStableChecked = true

            "update_check_beta"
            -> mIsBetaChecked = true
        }
    }

    companion object {
        private const val UPDATE_CHECK_DELAY_MS = 3000L
    }

    fun start(activity: Activity, delay: Long = UPDATE_CHECK_DELAY_MS, onEventListener: ((Event) -> Unit)? = null) {
        activityContext = activity
        checkForUpdatesAfterDelay(delay)
        this.onEventListener = onEventListener
    }

    /**
     * A check already scheduled or running can still call back later, but with the listener and
     * activity cleared it shows nothing and reports nothing.
     */
    fun release() {
        activityContext = null
        onEventListener = null
        dialog?.dismiss()
        dialog = null
    }

    private fun checkForUpdatesAfterDelay(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            // Both are called, but init sets at most one flag, so at most one AppUpdateChecker is
            // started.
            checkForBetaUpdates()
            checkForStableUpdates()
        }, delay)
    }

    private fun checkForBetaUpdates() {
        if (mIsBetaChecked) {
            // The beta channel passes the device-specific URL ahead of the base URL. The stable
            // channel passes only the base URL.
            runUpdateChecker(arrayOf(
                    urlUpdateProvider.byDeviceUpdateUrl,
                    urlUpdateProvider.baseUpdateUrl))
        }
    }

    private fun checkForStableUpdates() {
        if (mIsStableChecked) {
            runUpdateChecker(arrayOf(
                    urlUpdateProvider.baseUpdateUrl
            ))
        }
    }

    private fun runUpdateChecker(updateUrls: Array<String>) {
        edu.mit.mobile.android.appupdater.AppUpdateChecker(context, updateUrls, this).checkForUpdates()
    }

    override fun appUpdateStatus(isLatestVersion: Boolean, latestVersionName: String, changelog: MutableList<String>?, downloadUris: Array<Uri>, forceUpdate: Boolean) {
        if (isLatestVersion) {
            onEventListener?.invoke(Event.LatestVersion())
        } else {
            // Each changelog entry becomes one bulleted line, e.g. ["Fix", "New"] gives " • Fix\n
            // • New\n". A null changelog leaves the message empty.
            val messageBuilder = StringBuilder()
            changelog?.apply {
                for (str in this)
                    messageBuilder.append(" • ").append(str).append("\n")
            }

            activityContext?.let {
                dialog = NGDialog(it)
                        .title(text = resourceProvider.getFormattedString(R.string.app_update_new_version, latestVersionName, resourceProvider.getString(R.string.app_name)))
                        .cancelOnTouchOutside(false)
                        .message(message = messageBuilder.toString())
                        .focusButton(WhichButton.POSITIVE)
                        .positiveButton(R.string.update) {
                            downloadAndInstall(downloadUris)
                            dialog?.dismiss()
                        }

                // A forced update has no Later button, and cancelling the dialog reports Exit
                // instead of Later.
                if (forceUpdate) {
                    dialog?.onCancel {
                        it.dismiss()
                        onEventListener?.invoke(Event.Exit())
                    }
                } else {
                    // The Later button and cancelling the dialog (for example with the back key)
                    // both report Later.
                    dialog?.negativeButton(R.string.later) {
                        dialog?.dismiss()
                        onEventListener?.invoke(Event.Later())
                    }?.onCancel {
                        it.dismiss()
                        onEventListener?.invoke(Event.Later())
                    }
                }

                dialog?.show()
            }
        }
    }

    override fun appUpdateError(e: java.lang.Exception) {
        onEventListener?.invoke(Event.Error(e))
    }

    private fun downloadAndInstall(downloadUris: Array<Uri>) {
        val updateApp = edu.mit.mobile.android.appupdater.addons.UpdateDownloader(context)
        val progressView = ProgressView(context)
        val downloadDialog = NGDialog(activityContext!!)
                .title(R.string.download_update_app)
                .focusButton(WhichButton.POSITIVE)
                .customView(customView = progressView, dialogWrapContent = true)
                .negativeButton(R.string.cancel) {
                    // The task is cancelled only if it is not already cancelled. Either way the
                    // dialog closes and Canceled is reported.
                    if (!updateApp.isCancelled) {
                        updateApp.cancel(true)
                    }
                    it.dismiss()
                    onEventListener?.invoke(Event.Canceled())
                }

        updateApp.setProgressListener(edu.mit.mobile.android.appupdater.addons.ProgressResponseBody.ProgressListener { bytesRead, contentLength, done ->
            progressView.post { progressView.update(bytesRead, contentLength, done) }
            // The download dialog closes on its own once the final progress call reports done, if
            // it is still showing.
            if (done && downloadDialog.isShowing) {
                downloadDialog.dismiss()
            }
        })

        updateApp.setErrorListener(edu.mit.mobile.android.appupdater.addons.UpdateDownloader.ErrorListener {
            onEventListener?.invoke(Event.Error(it))
        })

        // Before Marshmallow, or with read-storage permission already held, the download starts at
        // once. Otherwise it waits for the permission result under request code 735.
        if (AndroidUtil.isMarshmallowOrLater && !permissionManager.hasReadStoragePermission()) {
            permissionManager.requestPermissionOnReadStorage(735, object : PermissionContract.OnRequestPermissionCallback {
                override fun onPermissionResult(permission: String, isGranted: Boolean) {
                    if (isGranted) {
                        downloadDialog.show()
                        // the whole array is handed to the task as a single parameter
                        updateApp.execute(downloadUris)
                    } else {
                        // On denial the update prompt is closed, and Canceled is posted to run on
                        // the main looper.
                        dialog?.dismiss()
                        Handler(context.mainLooper).post {
                            onEventListener?.invoke(Event.Canceled())
                        }
                    }
                }
            })
        } else {
            downloadDialog.show()
            updateApp.execute(downloadUris)
        }
    }

    /**
     * Outcomes delivered to the listener given to start. Exit means a forced update was dismissed.
     * Canceled covers a cancelled download or denied permission. Error wraps exceptions from the
     * checker or the downloader.
     */
    sealed class Event {
        class Later : Event()
        class Exit : Event()
        class LatestVersion : Event()
        class Canceled : Event()
        class Error(val cause: Throwable) : Event()
    }
}
