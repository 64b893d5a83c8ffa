/*
 * Shows the mediateka's error and confirmation dialogs, choosing the B2C state dialog or the
 * shared dialog manager from authConfig.isB2C(). The Throwable overload turns an exception into a
 * title, message, icon and buttons, then hands them to the string overload, which picks the dialog
 * flavour. The confirmation is wrapped in a Completable that completes on OK and fails with
 * CanceledThrowable on cancel.
 */
package com.lorranix.ngtv.mediateka.ui.views.dialogs

import android.content.Context
import android.content.Intent
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.ui.auth.AuthActivity
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import io.reactivex.Completable
import retrofit2.HttpException
import ua.`in`.wifihouse.tv.R
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MediatekaDialogManager(
    val context: Context,
    val dialogManager: DialogsContract.DialogManager,
    val authConfig: AuthConfig
) :
    MediatekaContract.DialogManager2 {

    /**
     * Built lazily on first access, so the B2C state dialog is only requested from dialogManager
     * once a B2C path needs it, and the same instance is rebound for every later dialog.
     */
    val dialogB2C by lazy { dialogManager.showStateDialogB2C() }
    val dialog by lazy { dialogManager.showStateDialog() }

    override fun showDialogError(
        error: Throwable,
        buttonPositive: Pair<String, () -> Unit>?,
        buttonNegative: Pair<String, () -> Unit>?
    ) {
        var resIdIcon: Int? = null
        var titleDialog: String = context.getString(R.string.dg_error_title)
        // Default text for unmatched errors appends the class and message, e.g.
        // "...\nIllegalStateException(bad state)".
        var messageDialog: String =
            context.getString(R.string.msg_error_load_mediateka) + "\n${error.javaClass.simpleName}(${error.message})"
        var shownPos = buttonPositive
        var shownNeg = buttonNegative
        // Branches are tested in order, and UnknownHostException and SocketTimeoutException both
        // extend IOException, so the no-internet case must stay above the IOException branch to be
        // reached.
        when (error) {
            is UnknownHostException -> {
                resIdIcon = R.drawable.ic_error_check_internet_connection
                messageDialog = context.getString(R.string.error_check_internet_connection)
            }
            is HttpForbiddenException -> {
                resIdIcon = R.drawable.ic_error_404
                messageDialog = context.getString(R.string.error_check_internet_connection)
                // For this error the caller's buttons are dropped: the positive button becomes a
                // reauth action and the negative button is removed.
                shownPos = context.getString(R.string.reauth) to { reauth() }
                shownNeg = null
            }
            is SocketTimeoutException, is IOException, is HttpException -> {
                resIdIcon = R.drawable.ic_error_check_internet_connection
                messageDialog = context.getString(R.string.error_cant_connect_to_the_server)
            }
            else -> {
                resIdIcon = R.drawable.ic_error_404
            }
        }
        showDialogError(titleDialog, messageDialog, resIdIcon, shownPos, shownNeg)
    }

    fun reauth() {
        val startMain = Intent(context, AuthActivity::class.java)
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startMain)
    }

    override fun showDialogError(
        title: String?,
        msg: String?,
        resIdIcon: Int?,
        buttonPositive: Pair<String, () -> Unit>?,
        buttonNegative: Pair<String, () -> Unit>?
    ) {
        if (authConfig.isB2C()) {
            DialogBundle(
                title,
                msg,
                resIdIcon,
                false,
                null,
                positiveButton = buttonPositive,
                negativeButton = buttonNegative,
                cancelable = true to { buttonNegative?.second?.invoke() },
                isDialogCancelable = true
            ).also { dialogB2C.bind(it) }
        } else {
            dialogManager.showDialogError(
                title,
                msg,
                resIdIcon,
                buttonPositive?.first to Runnable { buttonPositive?.second?.invoke() },
                buttonNegative?.first to Runnable { buttonNegative?.second?.invoke() }
            )
        }
    }


    /**
     * Strings come from the context parameter, not the field, and only a Close button running
     * onClose is passed.
     */
    override fun showErrorTrailerLoad(context: Context, onClose: () -> Unit) {
        showDialogError(
            context.getString(R.string.dg_error_title),
            context.getString(R.string.mediateka_error_trailer_load),
            R.drawable.ic_error_404,
            context.getString(R.string.close) to onClose
        )
    }

    /**
     * Signals to the Completable's subscriber that the user declined or dismissed the
     * confirmation.
     */
    inner class CanceledThrowable : Throwable("Request on allowing some action was cancelled")

    override fun showKinozalToTvConfirm(): Completable {
        return if (authConfig.isB2C()) {
            // Completable.create runs this block on each subscription, so the dialog is built and
            // bound only when someone subscribes.
            Completable.create { emitter ->
                val onCancel = { emitter.onError(CanceledThrowable()) }
                DialogBundle(
                    message = context.getString(R.string.exit_from_kinozal_to_tv_confirm),
                    positiveButton = context.getString(R.string.ok) to emitter::onComplete,
                    negativeButton = context.getString(R.string.cancel) to onCancel,
                    cancelable = true to onCancel
                )
                    .also { dialogB2C.bind(it) }
                    .apply {
                        dialogB2C.show()
                        dialogB2C.show()
                    }
            }
        } else {
            dialogManager.showKinozalToTvConfirm()
        }
    }
}
