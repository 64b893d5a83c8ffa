package com.lorranix.ngtv.ui.homemenu.parental

import com.lorranix.ngtv.mvp.base.BasePresenter
import com.lorranix.ngtv.mvp.base.BaseView

/** Changing the parental PIN: the current PIN (when one is set), the new one twice. */
interface SettingParentalControlContract {

    interface View : BaseView {
        fun showPasswordSet()

        fun showPasswordNotSet()

        fun showOldPasswordError(messageRes: Int)

        fun showNewPasswordEmptyError(messageRes: Int)

        fun showConfirmPasswordError(messageRes: Int)

        fun showPasswordChanged()

        fun closeScreen()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun saveNewPassword(oldPassword: String, newPassword: String, confirmPassword: String)
    }
}
