package com.lorranix.ngtv.contracts;

/**
 * The preference groups by what their users need; each carries the members of its
 * PlayerPreferences group. PreferencesStore implements all of them.
 */
public interface PreferencesContract {

    interface ApplicationPreferences extends PlayerPreferences.LaunchPreferences {
    }

    /**
     * Last channel and category, and the resume states of the catch-up programmes.
     */
    interface PlaybackPreferences extends PlayerPreferences.ChannelPreferences {
    }

    interface HomescreenChannelPreference extends PlayerPreferences.HomescreenPreferences {
    }

    /**
     * The player settings: autostart, debug, full screen, lite player, current programme.
     */
    interface SettingsPreferences extends PlayerPreferences.PlaybackPreferences {
        io.reactivex.Observable<Boolean> observeHardwareDecoding();

        void setHardwareDecoding(boolean enabled);

        io.reactivex.Observable<Boolean> observeAutoStart();

        void setAutoStart(boolean enabled);

        io.reactivex.Observable<Boolean> observeShowClock();

        void setShowClock(boolean enabled);

        io.reactivex.Observable<Boolean> observeDeinterlace();

        void setDeinterlace(boolean enabled);

        io.reactivex.Observable<Boolean> observeParentalControl();

        void setParentalControl(boolean enabled);
    }

    interface PermissionPreferences extends PlayerPreferences.StoragePreferences {
    }

    interface PasswordPreferences extends PlayerPreferences.ParentPreferences {
    }

    interface GuidePreferences extends PlayerPreferences.GuidePreferences {
    }
}
