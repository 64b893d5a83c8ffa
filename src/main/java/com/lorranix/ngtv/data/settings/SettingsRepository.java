/*
 * Backs the settings screen's repository. Most toggles are read and written straight through the
 * settings preferences store, grandma mode is kept in AppStorage under its own key, and the device
 * id, account id and server host are read from the current session on every call. Nothing is
 * cached here, so a session change shows up on the next call.
 */
package com.lorranix.ngtv.data.settings;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.SessionManager;
import com.lorranix.core.session.Session;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SettingsRepository implements SettingsContract.Repository {

    private final SessionManager sessionProvider;

    private final PreferencesContract.SettingsPreferences store;

    /**
     * A separate key-value store from the settings preferences; only grandma mode uses it.
     */
    private final AppStorage preferences;


    public SettingsRepository(PreferencesContract.SettingsPreferences pref,
                              SessionManager session,
                              AppStorage preferences) {
        this.sessionProvider = session;
        this.store = pref;
        this.preferences = preferences;
    }

    @Override
    public Observable<Boolean> observeHardwareDecoding() {
        return store.observeHardwareDecoding();
    }

    @Override
    public void setHardwareDecoding(boolean enabled) {
        store.setHardwareDecoding(enabled);
    }

    @Override
    public Observable<Boolean> observeAutoStart() {
        return store.observeAutoStart();
    }

    @Override
    public void setAutoStart(boolean enabled) {
        store.setAutoStart(enabled);
    }

    @Override
    public Observable<Boolean> observeShowClock() {
        return store.observeShowClock();
    }

    @Override
    public void setShowClock(boolean enabled) {
        store.setShowClock(enabled);
    }

    @Override
    public Observable<Boolean> observeDeinterlace() {
        return store.observeDeinterlace();
    }

    @Override
    public void setDeinterlace(boolean enabled) {
        store.setDeinterlace(enabled);
    }

    @Override
    public String getDeviceId() {
        Session session = sessionProvider.getSession();
        // With no session the id falls back to a fixed string of sixteen zeros instead of null, so
        // callers get a non-null placeholder.
        return session != null ? session.getDeviceId() : "0000000000000000";
    }

    @Override
    public String getAccountId() {
        Session session = sessionProvider.getSession();
        // Unlike getDeviceId, there is no placeholder here: no session gives null.
        return session != null ? session.getAccountId() : null;
    }

    @Override
    public Observable<Boolean> observeParentalControl() {
        return store.observeParentalControl();
    }

    @Override
    public void setParentalControl(boolean enabled) {
        store.setParentalControl(enabled);
    }

    @Override
    public Observable<Boolean> observeGrandmaMode() {
        // Emits the value read at subscription time once and never completes. A later
        // setGrandmaMode reaches only new subscribers, not existing ones.
        return Observable.create(this::emitStoredFlag);
    }

    private void emitStoredFlag(ObservableEmitter<Boolean> obs) {
        obs.onNext(preferences.getBoolean(AppStorage.grandmaModeKey));
    }

    @Override
    public void setGrandmaMode(boolean value) {
        preferences.putBoolean(AppStorage.grandmaModeKey, value);
    }

    @Override
    public void setDebugMode(boolean enabled) {
        store.setDebugMode(enabled);
    }

    /**
     * The host the session's playlist comes from; null with no session.
     */
    @Override
    public String getServerAddress() {
        Session session = sessionProvider.getSession();
        return session != null ? android.net.Uri.parse(session.getContentHolder().getPlaylistUrl()).getHost() : null;
    }
}
