package com.lorranix.ngtv.ui.homemenu.settings;

import io.reactivex.Observable;

/**
 * The player settings: stored by the repository under their own names, read by the interactor
 * under numbered flags (one: hardware decoding, i.e. the lite player; two: parental control, read
 * only; three: start with the device; four: deinterlacing, the full-screen switch; five: the clock
 * with the current programme; six: grandma mode; seven: debug mode, set only), and shown by the
 * settings screen through its presenter.
 */
public interface SettingsContract {

    /** The settings under numbered flags, as the interactor reads them. */
    interface SettingsRepository {
        Observable<Boolean> observeFlagOne();

        void setFlagOne(boolean state);

        Observable<Boolean> observeFlagTwo();

        Observable<Boolean> observeFlagThree();

        void setFlagThree(boolean state);

        Observable<Boolean> observeFlagFour();

        void setFlagFour(boolean state);

        Observable<Boolean> observeFlagFive();

        void setFlagFive(boolean state);

        Observable<Boolean> observeFlagSix();

        void setFlagSix(boolean state);

        void setFlagSeven(boolean state);

        /** The account (device uniq) the player signed in with. */
        String getAuthType();

        String getServerAddress();
    }

    /** The settings under their own names; the numbered flags map onto them. */
    interface Repository extends SettingsRepository {
        Observable<Boolean> observeHardwareDecoding();

        void setHardwareDecoding(boolean enabled);

        Observable<Boolean> observeAutoStart();

        void setAutoStart(boolean enabled);

        Observable<Boolean> observeShowClock();

        void setShowClock(boolean enabled);

        Observable<Boolean> observeDeinterlace();

        void setDeinterlace(boolean enabled);

        String getDeviceId();

        String getAccountId();

        Observable<Boolean> observeParentalControl();

        void setParentalControl(boolean enabled);

        Observable<Boolean> observeGrandmaMode();

        void setGrandmaMode(boolean value);

        void setDebugMode(boolean enabled);

        @Override
        default Observable<Boolean> observeFlagOne() {
            return observeHardwareDecoding();
        }

        @Override
        default void setFlagOne(boolean state) {
            setHardwareDecoding(state);
        }

        @Override
        default Observable<Boolean> observeFlagTwo() {
            return observeParentalControl();
        }

        @Override
        default Observable<Boolean> observeFlagThree() {
            return observeAutoStart();
        }

        @Override
        default void setFlagThree(boolean state) {
            setAutoStart(state);
        }

        @Override
        default Observable<Boolean> observeFlagFour() {
            return observeDeinterlace();
        }

        @Override
        default void setFlagFour(boolean state) {
            setDeinterlace(state);
        }

        @Override
        default Observable<Boolean> observeFlagFive() {
            return observeShowClock();
        }

        @Override
        default void setFlagFive(boolean state) {
            setShowClock(state);
        }

        @Override
        default Observable<Boolean> observeFlagSix() {
            return observeGrandmaMode();
        }

        @Override
        default void setFlagSix(boolean state) {
            setGrandmaMode(state);
        }

        @Override
        default void setFlagSeven(boolean state) {
            setDebugMode(state);
        }

        @Override
        default String getAuthType() {
            String account = getAccountId();
            return account != null ? account : getDeviceId();
        }
    }

    interface SettingsInteractor {
        Observable<Boolean> observeFlagOne();

        Observable<Boolean> observeFlagTwo();

        void setFlagOne(boolean state);

        Observable<Boolean> observeFlagThree();

        void setFlagThree(boolean state);

        Observable<Boolean> observeFlagFour();

        void setFlagFour(boolean state);

        void setFlagFive(boolean state);

        Observable<Boolean> observeFlagFive();

        void setFlagSix(boolean state);

        Observable<Boolean> observeFlagSix();

        void setFlagSeven(boolean state);

        String getAuthType();

        String getServerAddress();

        void resetSettings();

        /** Whether parental control filters the channel lists. */
        default Observable<Boolean> getParentalControlUpdates() {
            return observeFlagTwo();
        }

        /** How the playlist is obtained; "FAILOVER" while a fallback playlist stands in. */
        default String getPlaylistMode() {
            return "DEFAULT";
        }
    }

    enum Switch {LITE_PLAYER, AUTO_START, FULL_SCREEN, GRANDMA, SHOW_CURRENT_PROGRAM, DEBUG}

    interface View {
        void showSwitch(Switch which, boolean on);

        void showAccount(String phone, String deviceId, String server);

        /** The account was left: the app goes back to sign-in. */
        void onLoggedOut();
    }

    interface SettingsPresenter {
        void bindView(View view);

        void unbindView();

        void onSwitchChanged(Switch which, boolean on);

        void resetToDefault();

        void logout();
    }
}
