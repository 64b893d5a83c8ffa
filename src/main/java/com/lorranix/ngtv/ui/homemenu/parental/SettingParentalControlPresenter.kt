/*
 * Validates parental-control PIN changes for the bound view and mirrors the stored PIN state. Each
 * bind drops earlier subscriptions and observes the stored PIN, caching it in oldPassword and
 * showing whether one is set. saveNewPassword uses that cache to decide whether the old PIN must
 * be verified before checking and saving the new one.
 */
package com.lorranix.ngtv.ui.homemenu.parental

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.lorranix.common.extensions.isNullOrEmpty
import com.lorranix.ngtv.contracts.ParentalControl
import ua.`in`.wifihouse.tv.R

class SettingParentalControlPresenter(
    private val parentalControlManager: ParentalControl.ParentalControlManager
) :
    SettingParentalControlContract.Presenter() {

    /**
     * Latest PIN seen from observePin, or null when none is stored; saveNewPassword reads it to
     * decide whether old-PIN verification is skipped.
     */
    private var oldPassword: String? = null


    private fun init() {
        addDisposable(parentalControlManager.observePin().subscribe {
            // An empty string counts as no PIN: "" clears oldPassword and shows the not-set state.
            if (it != null && it != "") {
                oldPassword = it
                view?.showPasswordSet()
            } else {
                oldPassword = null
                view?.showPasswordNotSet()
            }
        })
    }

    override fun onBindView(view: SettingParentalControlContract.View) {
        oldPassword = null

        // Clearing first keeps a rebind from stacking a second observePin subscription on the
        // earlier one.
        clearDisposables()
        init()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun unbindView() {
        log("unbind()")
        clearDisposables()
        view = null
    }

    /**
     * Checks run old, new, confirm; the first failure shows one error and stops, and nothing is
     * saved unless all pass. Does nothing while no view is bound.
     */
    override fun saveNewPassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        var isCorrect = false
        view?.let {
            // No password stored yet, so the old one doesn't need to be checked
            if (this.oldPassword.isNullOrEmpty()) {
                isCorrect = true
            } else if (!oldPassword.isNullOrEmpty()) {
                if (parentalControlManager.checkPin(oldPassword)) {
                    isCorrect = true
                } else {
                    it.showOldPasswordError(R.string.error_invalid_old_password)
                }
            } else {
                it.showOldPasswordError(R.string.error_enter_old_password)
            }


            var isCorrectNew = false
            if (isCorrect) {
                if (newPassword.isNullOrEmpty()) {
                    it.showNewPasswordEmptyError(R.string.error_enter_same_new_password)
                } else if (confirmPassword.isNullOrEmpty()) {
                    it.showConfirmPasswordError(R.string.error_confirm_new_password)
                } else {
                    // Example: "1234" and "1243" differ, so only the confirm error is shown.
                    if (newPassword == confirmPassword) {
                        isCorrectNew = true
                    } else {
                        it.showConfirmPasswordError(R.string.error_confirm_password)
                    }
                }
            }

            if (isCorrectNew) {
                parentalControlManager.savePin(newPassword)
                it.showPasswordChanged()
                it.closeScreen()
            }

        }
    }
}
