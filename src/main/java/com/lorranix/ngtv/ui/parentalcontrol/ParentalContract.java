/*
 * Declares the PIN dialog's presenter calls and a view whose default methods answer the PIN
 * logic's callbacks by calling the dialog's own methods, so a dialog implements the dialog-side
 * names and gets the other set for free.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import com.lorranix.ngtv.contracts.ParentalControl;

/**
 * The parental PIN dialog as the dialog sees it. Its presenter and view are the same ones the
 * PIN logic knows under ParentalPasswordContract; the defaults below map one set of names onto the
 * other.
 */
public interface ParentalContract {

    interface Presenter {
        void setRequestType(ParentalControl.ParentalControlManager.RequestType requestType);

        void setChannelName(String channelName);

        void attachView(ParentalPasswordView view);

        void detachView();

        void saveNewPassword(String newPassword, String newPasswordConfirm);

        void checkPassword(String password);
    }

    interface ParentalPasswordView extends ParentalPasswordContract.ParentalPasswordView {
        /**
         * Redeclared without a default, so each dialog implements it directly.
         */
        @Override
        void showPasswordError(int stringResId);

        void showConfirmPasswordError(int stringResId);

        void showNewPasswordError(int stringResId);

        void showNewPasswordForm();

        void showEnterPasswordForm(int title, String channelName);

        void showPasswordSaved();

        void clearPasswordFields();

        void closeDialog();

        @Override
        default void showPasswordRequest(int titleRes, String channelName) {
            showEnterPasswordForm(titleRes, channelName);
        }

        @Override
        default void showPasswordNotSet() {
            showNewPasswordForm();
        }

        @Override
        default void showSameNewPasswordError(int messageRes) {
            showNewPasswordError(messageRes);
        }

        @Override
        default void showConfirmError(int messageRes) {
            showConfirmPasswordError(messageRes);
        }

        @Override
        default void onNewPasswordSaved() {
            showPasswordSaved();
        }

        @Override
        default void closeScreen() {
            closeDialog();
        }

        @Override
        default void onPasswordAccepted() {
            clearPasswordFields();
        }
    }
}
