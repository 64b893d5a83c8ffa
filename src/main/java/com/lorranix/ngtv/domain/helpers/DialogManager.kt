/*
 * Shows modal dialogs for one activity context and turns the user's answer into an RxJava
 * Completable: accepting completes it, and declining or cancelling usually ends it with
 * CanceledThrowable. provideContext must run before the show methods. Without a context, some
 * methods throw NullPointerException, some return an error Completable, and the tariff ones just
 * complete. Each builder wires its buttons, back key and cancel to simpleListener. That listener
 * finds the emitter that showCompletableNGDialog stored under the dialog's hashCode. Only one
 * dialog is tracked as current, and a new one waits until a showing one is dismissed.
 */
package com.lorranix.ngtv.domain.helpers

import android.content.Context
import android.view.KeyEvent
import com.lorranix.common.ui.views.StateView
import com.lorranix.ngdialogs.NGDialog
import com.lorranix.ngdialogs.WhichButton
import com.lorranix.ngdialogs.callbacks.onCancel
import com.lorranix.ngdialogs.callbacks.onDismiss
import com.lorranix.ngdialogs.callbacks.onShow
import com.lorranix.ngdialogs.customview.customView
import com.lorranix.ngdialogs.customview.getCustomView
import com.lorranix.ngdialogs.utils.setHeaderTextSize
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.Season
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.ui.views.ContinueWatchingKinozalView
import com.lorranix.ngtv.ui.dialog.ContinueWatchingView
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import ua.`in`.wifihouse.tv.R

/**
 * isInit is true exactly while activityContext is set; provideContext sets both and release clears
 * both.
 */
class DialogManager : DialogsContract.DialogManager {
    private var isInit = false
    private var activityContext: Context? = null
    private var currentDialog: NGDialog? = null
    private var resultDialogEmitter: CompletableEmitter? = null
    /**
     * Maps a dialog's hashCode to the emitter of whoever subscribed to its Completable. Entries
     * are added on subscription and removed only by release.
     */
    private var resultDialogEmitters = HashMap<Int, CompletableEmitter>()

    /**
     * Releasing first fails any dialogs and emitters still tied to the previous context before the
     * new context takes over.
     */
    override fun provideContext(context: Context) {
        release()
        activityContext = context
        isInit = true
    }

    /**
     * Dismisses the current dialog first, then fails every undisposed emitter with
     * CanceledThrowable, so pending subscribers get an answer instead of waiting forever.
     */
    fun release() {
        currentDialog?.dismiss()
        // Pending emitters get CanceledThrowable before they are dropped.
        if (resultDialogEmitter != null && resultDialogEmitter?.isDisposed == false) {
            resultDialogEmitter!!.onError(CanceledThrowable())
        }
        resultDialogEmitter = null
        // Iterates over a copy of the values, and the map is cleared only after all errors are
        // delivered.
        resultDialogEmitters.values.toList().forEach {
            if (!it.isDisposed) it.onError(CanceledThrowable())
        }
        resultDialogEmitters.clear()
        activityContext = null
        isInit = false
    }

    /**
     * Only the context currently held is released. Example: provide A, then B, then
     * releaseContext(A) does nothing, so B's dialogs survive.
     */
    override fun releaseContext(context: Context) {
        if (context == activityContext) release()
    }

    /**
     * Returns the dialog unshown, with an "Ok" button that has no listener; the caller decides
     * when to show it.
     */
    override fun showStateDialog(): NGDialog {
        if (!isInit) throw NullPointerException()
        val contentView = StateView(activityContext!!)
        return NGDialog(activityContext!!)
            .customView(view = contentView)
            .positiveButton(text = "Ok")
    }

    override fun showStateDialogB2C(): DialogB2C {
        if (!isInit) throw NullPointerException()
        return DialogB2C("", activityContext!!)
    }

    /**
     * Yes completes the Completable, while No or cancel errors it with CanceledThrowable; focus
     * starts on Yes.
     */
    override fun showResumeDialog(
        channelItem: ChannelItem,
        resumeProgram: Program,
        progressMs: Long
    ): Completable {
        if (!isInit) throw NullPointerException()
        val view = ContinueWatchingView(activityContext!!)
        view.setupView(channelItem, resumeProgram, progressMs)
        val dialog = NGDialog(activityContext!!)
            .title(R.string.continue_watching)
            .positiveButton(R.string.yes) { simpleListener(true, it) }
            .negativeButton(R.string.no) { simpleListener(false, it) }
            .onCancel { simpleListener(false, it) }
            .setFocus(WhichButton.POSITIVE)
            .customView(view = view)
        return showCompletableNGDialog(dialog)
    }

    /**
     * Same yes/no flow as the channel variant, but with the video view built from the playlist,
     * item and episode.
     */
    override fun showResumeDialog(
        playlists: VideoPlaylists,
        videoItem: VideoItem?,
        season: Season?,
        episode: Episode?,
        progressMs: Long,
        durationSec: Long
    ): Completable {
        if (!isInit) throw NullPointerException()
        val view = ContinueWatchingKinozalView(activityContext!!)
        view.setupView(playlists, videoItem, episode, progressMs, durationSec)
        val dialog = NGDialog(activityContext!!)
            .title(R.string.continue_watching)
            .positiveButton(R.string.yes) { simpleListener(true, it) }
            .negativeButton(R.string.no) { simpleListener(false, it) }
            .onCancel { simpleListener(false, it) }
            .setFocus(WhichButton.POSITIVE)
            .customView(view = view)
        return showCompletableNGDialog(dialog)
    }

    /**
     * Default focus is on Cancel, and the back key also reports a decline. Without a context the
     * Completable fails instead of throwing.
     */
    override fun showExitConfirm(): Completable {
        if (!isInit) {
            return returnNotInitializedInstanceError()
        }
        return showCompletableNGDialog(
            createSimpleDialog(
                messageRes = R.string.exit_app,
                positiveText = R.string.ok,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.NEGATIVE
            )
        )
    }

    override fun showKinozalToTvConfirm(): Completable {
        if (!isInit) {
            return returnNotInitializedInstanceError()
        }
        return showCompletableNGDialog(
            createSimpleDialog(
                messageRes = R.string.exit_from_kinozal_to_tv_confirm,
                positiveText = R.string.ok,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.NEGATIVE
            )
        )
    }

    /**
     * OK completes; Cancel, the back key or a cancel error the Completable with CanceledThrowable.
     */
    override fun showSkipGuideDialog(): Completable {
        return showCompletableNGDialog(
            createSimpleDialog(
                messageRes = R.string.dialog_message_skip,
                positiveText = R.string.ok,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.NEGATIVE
            )
        )
    }

    // A dialog that is still showing is replaced only after it has been dismissed.
    private fun showCompletableNGDialog(dialog: NGDialog): Completable {
        edu.mit.mobile.android.appupdater.util.Logger.d("DialogManager", "showCompletableNGDialog : $dialog")
        // If the current dialog is still showing, the new one is displayed from that dialog's
        // dismiss callback; otherwise, or if there is no current dialog, it is displayed at once.
        currentDialog?.let { current ->
            if (current.isShowing) {
                current.onDismiss {
                    Completable.fromAction {
                        displayDialog(dialog)
                    }.delay(
                        300, TimeUnit.MILLISECONDS
                    ).subscribeBy()
                }
            } else {
                displayDialog(dialog)
            }
        } ?: run { displayDialog(dialog) }
        // The emitter is stored only when the Completable is subscribed, keyed by the dialog's
        // hashCode. Until then, button presses find no emitter.
        return Completable.create { emitter ->
            resultDialogEmitters[dialog.hashCode()] = emitter
        }
    }

    private fun displayDialog(dialog: NGDialog?) {
        // Set before show so that a request arriving while this dialog is up sees it as showing
        // and waits.
        currentDialog = dialog
        dialog?.show()
    }

    /**
     * accept=true completes the emitter; false fails it with CanceledThrowable. The dialog is
     * dismissed only when a live emitter exists, so with no subscriber or a disposed one the press
     * does nothing.
     */
    private val simpleListener: (Boolean, NGDialog) -> Unit = { accept, dialog ->
        val emitter = resultDialogEmitters[dialog.hashCode()]
        if (emitter != null && !emitter.isDisposed) {
            if (accept) emitter.onComplete()
            else emitter.onError(CanceledThrowable())
            dialog.dismiss()
        }
    }

    /**
     * Used by the show methods that report a missing context as an error.
     */
    private fun returnNotInitializedInstanceError(): Completable {
        return Completable.error(Exception("Don't have Context for showing dialog"))
    }

    /**
     * The message is a format string with the app name as its argument; Settings completes and
     * Cancel errors.
     */
    override fun showInfoAllowPermissionInSetting(): Completable = if (isInit) {
        showCompletableNGDialog(
            dialog = createSimpleDialog(
                message = activityContext!!.resources.getString(
                    R.string.permission_allow_storage_access_from_setting,
                    activityContext!!.resources.getString(R.string.app_name)
                ),
                positiveText = R.string.settings,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.POSITIVE
            )
        )
    } else returnNotInitializedInstanceError()

    /**
     * Explains why the permission is asked for; accepting goes on to the system request.
     */
    override fun showInfoAllowPermission(message: String): Completable = if (isInit) {
        showCompletableNGDialog(
            dialog = createSimpleDialog(
                message = message,
                positiveText = R.string.ok,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.POSITIVE
            )
        )
    } else returnNotInitializedInstanceError()

    /**
     * Not cancelable, so the back key and outside touches are ignored; only Update (complete) or
     * Exit (CanceledThrowable) ends it.
     */
    override fun showUpdateDialog(): Completable = if (isInit) {
        showCompletableNGDialog(
            dialog = createSimpleDialog(
                message = activityContext!!.resources.getString(
                    R.string.dialog_update_app_critical_title,
                    activityContext!!.resources.getString(R.string.app_name)
                ),
                positiveText = R.string.update,
                negativeText = R.string.exit,
                cancelable = false,
                focus = WhichButton.POSITIVE
            )
        )
    } else returnNotInitializedInstanceError()

    override fun showSimpleDialog(message: String): Completable = if (isInit) {
        showCompletableNGDialog(
            dialog = createSimpleDialog(
                message = message,
                positiveText = R.string.ok,
                negativeText = R.string.cancel,
                cancelable = true,
                focus = WhichButton.POSITIVE
            )
        )
    } else returnNotInitializedInstanceError()

    /**
     * Without a context it completes silently. OK and cancel both call the listener with true, so
     * the user's choice never errors this Completable.
     */
    override fun showGiftPremiumPromoTariff(): Completable {
        if (!isInit) {
            return Completable.complete()
        }
        val infoChangeTariffToBase = NGDialog(activityContext!!)
            .title(R.string.сongratulations)
            .customView(R.layout.view_info_gift_premium)
            .positiveButton(R.string.ok) { simpleListener(true, it) }
            .onCancel { simpleListener(true, it) }
            .onShow { it.setFocus(WhichButton.POSITIVE) }
        return showCompletableNGDialog(infoChangeTariffToBase)
    }

    override fun showChangeTariffToBase(): Completable {
        if (!isInit) {
            return Completable.complete()
        }
        val infoChangeTariffToBase = NGDialog(activityContext!!)
            .customView(R.layout.view_info_change_to_base_tariff)
            .title(R.string.tariff_has_been_changed)
            .positiveButton(R.string.ok) { simpleListener(true, it) }
            .onCancel { simpleListener(true, it) }
            .onShow { it.setFocus(WhichButton.POSITIVE) }
        return showCompletableNGDialog(infoChangeTariffToBase)
    }

    override fun showChangeTariffToPremium(): Completable {
        if (!isInit) {
            return Completable.complete()
        }
        val infoChangeTariffToPremium = NGDialog(activityContext!!)
            .customView(R.layout.view_info_change_to_tariff_premium)
            .title(R.string.tariff_has_been_changed)
            .positiveButton(R.string.ok) { simpleListener(true, it) }
            .onCancel { simpleListener(true, it) }
            .onShow { it.setFocus(WhichButton.POSITIVE) }
        return showCompletableNGDialog(infoChangeTariffToPremium)
    }

    /**
     * Buttons run the caller's Runnables instead of simpleListener, so the Completable created for
     * this dialog is never completed or failed by a press.
     */
    override fun showDialogError(
        title: String?,
        msg: String?,
        resIdIcon: Int?,
        buttonPositive: Pair<String, Runnable>?,
        buttonNegative: Pair<String, Runnable>?
    ) {
        // Without a context nothing can be shown.
        if (!isInit) return
        val dialog = NGDialog(activityContext!!).apply {
            message(text = msg)
            setHeaderTextSize(R.dimen.default_header_text_size)
            getCustomView()?.isFocusable = false
            // A button is added only when its pair is non-null.
            if (buttonPositive?.first != null) {
                positiveButton(text = buttonPositive.first) { buttonPositive.second.run() }
            }
            if (buttonNegative?.first != null) {
                negativeButton(text = buttonNegative.first) { buttonNegative.second.run() }
            }
            if (title != null) title(text = title)
            if (resIdIcon != null) icon(resIdIcon)
            // The back key on ACTION_UP runs the negative Runnable if one was given, and it is
            // consumed either way.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    buttonNegative?.second?.run()
                    true
                } else false
            }
            setFocus(WhichButton.NEGATIVE)
            // Not cancelable, so the cancel listener below runs only if the dialog is cancelled in
            // code.
            setCancelable(false)
            setOnCancelListener { buttonNegative?.second?.run() }
        }

        if (isInit) showCompletableNGDialog(dialog)
        else returnNotInitializedInstanceError()
    }

    /**
     * Builds the common text dialog; messageRes and message are both handed to NGDialog, and
     * callers set one of them.
     */
    private fun createSimpleDialog(
        messageRes: Int? = null,
        message: String? = null,
        positiveText: Int? = null,
        negativeText: Int? = null,
        cancelable: Boolean = true,
        focus: WhichButton = WhichButton.POSITIVE
    ): NGDialog = NGDialog(
        activityContext!!
    ).apply {
        message(messageRes, message)
        setHeaderTextSize(R.dimen.default_header_text_size)
        getCustomView()?.isFocusable = false
        // Each button is added only when its text resource is given; the positive reports
        // acceptance and the negative reports a decline.
        if (positiveText != null)
            positiveButton(positiveText) { simpleListener(true, it) }

        if (negativeText != null) {
            negativeButton(negativeText) { simpleListener(false, it) }
        }
        // The back key counts as a decline only when cancelable. Otherwise it is left unhandled,
        // and setCancelable(false) keeps the dialog open.
        setOnKeyListener { _, keyCode, event ->
            if (cancelable && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                simpleListener(false, this)
                true
            } else false
        }
        setFocus(focus)
        setCancelable(cancelable)
        // A cancel reports a decline through simpleListener, the same as the negative button.
        setOnCancelListener { simpleListener(false, this) }
    }

    /**
     * Error sent to subscribers on decline, cancel or release, which callers can tell apart from
     * the missing-context Exception.
     */
    inner class CanceledThrowable : Throwable() {
        override val message: String?
            get() = "Request on allowing some action was cancelled"
    }
}
