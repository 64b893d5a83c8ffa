/*
 * Drives the parental password screen. On bind it subscribes to the stored pin and either asks for
 * the current password, with a prompt chosen by request type, or tells the view that no password
 * is set. Entered passwords are checked against the last emitted pin through the manager, and a
 * match reports success for the current request type and channel. Unbinding drops the view,
 * disposes the subscription and always reports a refusal for the same request.
 */
package com.lorranix.ngtv.ui.parentalcontrol

import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.contracts.ParentalControl.ParentalControlManager
import io.reactivex.disposables.CompositeDisposable
import ua.`in`.wifihouse.tv.R

class ParentalPasswordPresenter(
    private val parentalControlManager: ParentalControlManager
) : ParentalPasswordContract.ParentalPasswordPresenter {


    private var parentalPasswordView: ParentalPasswordContract.ParentalPasswordView? = null
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Holds the last non-empty pin from observePin. It stays null until one arrives, and it is the
     * value onEnterPassword compares against.
     */
    private var oldPassword: String? = null
    private var requestType: ParentalControlManager.RequestType? = null
    private var channelName: String? = null

    override fun bindView(parentalPasswordView: ParentalPasswordContract.ParentalPasswordView) {
        this.parentalPasswordView = parentalPasswordView
        init()
    }

    /**
     * A fresh CompositeDisposable is made on each bind, so unBindView must run before binding
     * again or the earlier subscription is never disposed.
     */
    private fun init() {
        compositeDisposable = CompositeDisposable()
        compositeDisposable!!.add(
            parentalControlManager.observePin().subscribe { pin ->
                if (pin != null && pin != "") {
                    oldPassword = pin
                    parentalPasswordView?.showPasswordRequest(stringResForCurrentRequestType, channelName)
                } else {
                    parentalPasswordView?.showPasswordNotSet()
                }
            }
        )
    }

    override fun setRequestType(requestType: ParentalControlManager.RequestType) {
        this.requestType = requestType
    }

    override fun setChannelName(channelName: String?) {
        this.channelName = channelName
    }

    /**
     * Read when each pin arrives, so a request type set after that emission changes nothing until
     * the next one. A null or unlisted type falls back to the generic prompt.
     */
    private val stringResForCurrentRequestType: Int
        get() = when (requestType) {
            ParentalControlManager.RequestType.Unblock -> R.string.enter_parent_control_password_to_unblock_channel
            ParentalControlManager.RequestType.Block -> R.string.enter_parent_control_password_to_block_channel
            ParentalControlManager.RequestType.Play -> R.string.enter_parent_control_password_to_play_channel
            ParentalControlManager.RequestType.ChangePlaylist -> R.string.enter_parent_control_password_to_change_playlist
            else -> R.string.enter_parent_control_password
        }


    override fun onEnterNewPassword(newPassword: String?, newPasswordConfirm: String?) {
        var fail = false

        // Branches are tried in order and only the first failure is shown. For "1234" and "1235"
        // both fields are filled, so only the mismatch error appears. For "1234" twice nothing
        // fails and the pin is saved.
        when {
            newPassword.isNullOrEmpty() -> {
                fail = true
                parentalPasswordView?.showSameNewPasswordError(R.string.error_enter_same_new_password)
            }
            newPasswordConfirm.isNullOrEmpty() -> {
                fail = true
                parentalPasswordView?.showConfirmError(R.string.error_confirm_new_password)
            }
            newPassword != newPasswordConfirm -> {
                fail = true
                parentalPasswordView?.showConfirmError(R.string.error_confirm_password)
            }
        }
        if (!fail) {
            parentalControlManager.savePin(newPassword)
            parentalPasswordView?.onNewPasswordSaved()
            parentalPasswordView?.closeScreen()
        }
    }

    override fun onEnterPassword(password: String?) {
        when {
            password.isNullOrEmpty() -> parentalPasswordView?.showPasswordError(R.string.enter_parent_control_password)
            parentalControlManager.requiresPin(password, oldPassword) -> {
                // The result and the view's acceptance come before the screen closes: closing
                // unbinds this presenter (the view is gone), and unBindView reports a refusal, which
                // would otherwise come first.
                parentalControlManager.onResult(requestType, channelName, true)
                parentalPasswordView?.onPasswordAccepted()
                parentalPasswordView?.closeScreen()
            }
            else -> parentalPasswordView?.showPasswordError(R.string.error_incorrect_password)
        }
    }

    override fun unBindView() {
        parentalPasswordView = null
        compositeDisposable.disposeSafely()
        compositeDisposable = null
        // Sent on every unbind, including after a successful entry, with whatever request type and
        // channel name are still held.
        parentalControlManager.onResult(requestType, channelName, false)
    }

}
