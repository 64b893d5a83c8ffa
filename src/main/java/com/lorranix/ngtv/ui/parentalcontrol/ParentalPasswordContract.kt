package com.lorranix.ngtv.ui.parentalcontrol

/**
 * The parental PIN: creating one when none is set, or entering it to play, block or unblock a
 * channel or change the playlist.
 */
interface ParentalPasswordContract {

    interface ParentalPasswordView {
        /** Asks for the PIN; the title names the request, with the channel when there is one. */
        fun showPasswordRequest(titleRes: Int, channelName: String?)

        fun showPasswordNotSet()

        fun showSameNewPasswordError(messageRes: Int)

        fun showConfirmError(messageRes: Int)

        fun onNewPasswordSaved()

        fun closeScreen()

        fun showPasswordError(messageRes: Int)

        fun onPasswordAccepted()
    }

    interface ParentalPasswordPresenter : ParentalContract.Presenter {
        fun bindView(parentalPasswordView: ParentalPasswordView)

        fun onEnterNewPassword(newPassword: String?, newPasswordConfirm: String?)

        fun onEnterPassword(password: String?)

        fun unBindView()

        override fun attachView(view: ParentalContract.ParentalPasswordView) = bindView(view)

        override fun detachView() = unBindView()

        override fun saveNewPassword(newPassword: String?, newPasswordConfirm: String?) =
            onEnterNewPassword(newPassword, newPasswordConfirm)

        override fun checkPassword(password: String?) = onEnterPassword(password)
    }
}
