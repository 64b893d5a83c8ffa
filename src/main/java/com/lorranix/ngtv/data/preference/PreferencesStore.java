/*
 * Persists app settings in the default SharedPreferences and exposes them both as plain getters
 * and setters and as RxJava Observables. The constructor wraps the same SharedPreferences in
 * RxSharedPreferences and builds one Preference per observed key. A write through either path
 * therefore lands in the same key, and subscribed streams see it. The last watched channel and the
 * last category are each stored as one of two alternative keys, and each setter deletes the other
 * key so only one form remains. Playback state is written as strings; the single state is read
 * back with Gson and the map form through PersistState.Parser.
 */
package com.lorranix.ngtv.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;
import com.lorranix.ngtv.contracts.PlayerPreferences;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.data.models.persist.PersistState;
import com.lorranix.ngtv.data.models.persist.PersistedKt;

import io.reactivex.Observable;

import java.util.Map;

public class PreferencesStore implements
        PreferencesContract.ApplicationPreferences, PreferencesContract.GuidePreferences,
        PreferencesContract.HomescreenChannelPreference, PreferencesContract.PasswordPreferences,
        PreferencesContract.PermissionPreferences, PreferencesContract.PlaybackPreferences,
        PreferencesContract.SettingsPreferences {

    /**
     * Holds the instance built by the first getInstance call. The constructor stays public, so
     * other instances can exist, and they all read and write the same default store.
     */
    private static PreferencesStore instance = null;

    /**
     * Backing store for every direct read and write; each Preference field below wraps this same
     * object.
     */
    private SharedPreferences preferences;

    private final Preference<Boolean> showCurrentProgram;

    /**
     * The string wrappers default to an empty string, while the direct string getters below return
     * null for an absent key.
     */
    private final Preference<Integer> lastWatchedChannelId;
    private final Preference<String> lastWatchedChannelUrl;
    private final Preference<Integer> lastCategoryChannelId;
    private final Preference<String> lastCategoryChannelName;
    private final Preference<Boolean> hasBlocked;
    private final Preference<Boolean> hasFavorite;
    private final Preference<String> parentPassword;
    private final Preference<Boolean> debugMode;
    private final Preference<Boolean> fullScreen;
    private final Preference<Boolean> startAfterBoot;
    private final Preference<Boolean> litePlayer;
    private final Preference<Boolean> hardwareDecoding;
    private final Preference<Boolean> showClock;
    private final Preference<Boolean> deinterlace;
    private final Preference<Boolean> parentalControl;

    /**
     * Only creates the wrappers. Reading a Preference or subscribing later reads the value stored
     * at that moment, not a snapshot taken here.
     */
    public PreferencesStore(Context ctx) {
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        RxSharedPreferences rxPreferences = RxSharedPreferences.create(preferences);
        startAfterBoot = rxPreferences.getBoolean("start_after_boot_enabled", false);
        fullScreen = rxPreferences.getBoolean("full_screen_enabled", false);
        litePlayer = rxPreferences.getBoolean("lite_player_enabled", false);
        debugMode = rxPreferences.getBoolean("debug_mode_enabled", false);
        showCurrentProgram = rxPreferences.getBoolean("show_current_program_enabled", true);
        parentPassword = rxPreferences.getString("parent_password", "");
        lastCategoryChannelName = rxPreferences.getString("last_category_channel_name", "");
        lastCategoryChannelId = rxPreferences.getInteger("last_category_channel_id", -1);
        lastWatchedChannelUrl = rxPreferences.getString("last_watched_channel_url", "");
        lastWatchedChannelId = rxPreferences.getInteger("last_watched_channel_id", -1);
        hasFavorite = rxPreferences.getBoolean("has_favorite", false);
        hasBlocked = rxPreferences.getBoolean("has_blocked", false);
        hardwareDecoding = rxPreferences.getBoolean("hardware_decoding_enabled", true);
        showClock = rxPreferences.getBoolean("show_clock_enabled", false);
        deinterlace = rxPreferences.getBoolean("deinterlace_enabled", false);
        parentalControl = rxPreferences.getBoolean("parental_control_enabled", true);
    }

    /**
     * Creates the shared instance lazily. Later calls return it and leave their ctx argument
     * unused.
     */
    public static PreferencesStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new PreferencesStore(ctx);
        }
        return instance;
    }

    @Override
    public void setLastWatchedChannelId(int channelId) {
        // The id and the url are alternatives, so storing the id removes the url. Example: after
        // setLastWatchedChannelUrl("a") and then setLastWatchedChannelId(5),
        // getLastWatchedChannelUrl returns null and getLastWatchedChannelId returns 5.
        preferences.edit().putInt("last_watched_channel_id", channelId).remove("last_watched_channel_url").apply();
    }

    @Override
    public void setLastWatchedChannelUrl(String channelUrl) {
        // Mirrors the id setter: it removes the stored id, so getLastWatchedChannelId falls back
        // to -1.
        preferences.edit().putString("last_watched_channel_url", channelUrl).remove("last_watched_channel_id").apply();
    }

    @Override
    public void clearLastWatchedChannel() {
        // Writes -1 instead of removing the id. Because -1 is also the getter default, callers see
        // the same value either way.
        preferences.edit().remove("last_watched_channel_url").putInt("last_watched_channel_id", -1).apply();
    }

    @Override
    public int getLastWatchedChannelId() {
        return preferences.getInt("last_watched_channel_id", -1);
    }

    @Override
    public String getLastWatchedChannelUrl() {
        // Returns null when no url was stored or when the id setter removed it.
        return preferences.getString("last_watched_channel_url", null);
    }

    @Override
    public void setLastCategoryChannelName(String categoryId) {
        // Uses the same exclusive pairing as the watched channel: storing the name removes any
        // stored category id.
        preferences.edit().putString("last_category_channel_name", categoryId).remove("last_category_channel_id").apply();
    }

    @Override
    public void setLastCategoryChannelId(int categoryId) {
        preferences.edit().putInt("last_category_channel_id", categoryId).remove("last_category_channel_name").apply();
    }

    @Override
    public String getLastCategoryChannelName() {
        return preferences.getString("last_category_channel_name", null);
    }

    @Override
    public int getLastCategoryChannelId() {
        return preferences.getInt("last_category_channel_id", -1);
    }

    @Override
    public void clearLastCategory() {
        // Writes -1 for the id, as clearLastWatchedChannel does, so getLastCategoryChannelId reads
        // -1 afterwards.
        preferences.edit().remove("last_category_channel_name").putInt("last_category_channel_id", -1).apply();
    }

    @Override
    public void setStartAfterBoot(boolean enabled) {
        // Goes through the Preference wrapper, so startAfterBootStream subscribers receive the new
        // value.
        startAfterBoot.set(enabled);
    }

    @Override
    public boolean isStartAfterBoot() {
        return startAfterBoot.get();
    }

    @Override
    public Observable<Boolean> startAfterBootStream() {
        return startAfterBoot.asObservable();
    }

    @Override
    public void setDebugMode(boolean enabled) {
        debugMode.set(enabled);
    }

    @Override
    public Observable<Boolean> debugModeStream() {
        return debugMode.asObservable();
    }

    @Override
    public void setFullScreen(boolean enabled) {
        fullScreen.set(enabled);
    }

    @Override
    public boolean isFullScreen() {
        // Reads the key directly with the same false default as the fullScreen wrapper, so it
        // agrees with fullScreenStream.
        return preferences.getBoolean("full_screen_enabled", false);
    }

    @Override
    public Observable<Boolean> fullScreenStream() {
        return fullScreen.asObservable();
    }

    @Override
    public void setLitePlayer(boolean enabled) {
        // Writes directly rather than through litePlayer. Because the wrapper watches the same
        // key, litePlayerStream still emits the change.
        preferences.edit().putBoolean("lite_player_enabled", enabled).apply();
    }

    @Override
    public Observable<Boolean> litePlayerStream() {
        return litePlayer.asObservable();
    }

    @Override
    public String getParentPassword() {
        // Returns null when unset, while parentPasswordStream starts with an empty string for the
        // same state.
        return preferences.getString("parent_password", null);
    }

    @Override
    public void setParentPassword(String password) {
        preferences.edit().putString("parent_password", password).apply();
    }

    @Override
    public void setReadStoragePermission(boolean permission) {
        // This key has no wrapper; only hasReadStoragePermission reads it back, with a default of
        // false.
        preferences.edit().putBoolean("permission_read_storage", permission).apply();
    }

    @Override
    public boolean hasReadStoragePermission() {
        return preferences.getBoolean("permission_read_storage", false);
    }

    @Override
    public Observable<String> parentPasswordStream() {
        return parentPassword.asObservable();
    }

    public int getAppVersion() {
        // Returns 0 when no version has been stored.
        return preferences.getInt("app_version", 0);
    }

    public void setAppVersion(int version) {
        preferences.edit().putInt("app_version", version).apply();
    }

    @Override
    public boolean isShowGuide() {
        // Reads true until false is explicitly stored.
        return preferences.getBoolean("show_guide_enabled", true);
    }

    @Override
    public void setShowGuide(boolean showGuide) {
        preferences.edit().putBoolean("show_guide_enabled", showGuide).apply();
    }

    @Override
    public boolean isFsEnabled() {
        return preferences.getBoolean("fs", false);
    }

    @Override
    public void setFsEnabled(boolean hasFs) {
        preferences.edit().putBoolean("fs", hasFs).apply();
    }

    @Override
    public boolean isFirstLaunch() {
        // Reads true while the key is absent, until setFirstLaunch(false) is written.
        return preferences.getBoolean("first_launch", true);
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    @Override
    public boolean isSoftNavBar() {
        return preferences.getBoolean("soft_nav_bar", true);
    }

    @Override
    public void setSoftNavBar(boolean softNavBar) {
        preferences.edit().putBoolean("soft_nav_bar", softNavBar).apply();
    }

    @Override
    public void setPlaybackPersistState(PersistState state) {
        // A null state reaches putString as null, which SharedPreferences treats as removing the
        // key, so getPlaybackPersistState then returns null.
        final String p = state != null ? PersistedKt.toPersisted(state) : null;
        preferences.edit().putString("playback_persist_state", p).apply();
    }

    @Override
    public void setPlaybackPersistStateList(Map<Integer, PersistState> stateList) {
        final String p = stateList != null ? PersistedKt.toPersisted(stateList) : null;
        // As with the single state, a null map removes the key, and the getter then returns null.
        preferences.edit().putString("playback_persist_state_list", p).apply();
    }

    public PersistState getPlaybackPersistState() {
        final String state = preferences.getString("playback_persist_state", null);
        // Decodes the stored string with a Gson instance built on each call.
        return state != null ? new Gson().fromJson(state, PersistState.class) : null;
    }

    @Override
    public Map<Integer, PersistState> getPlaybackPersistStateList() {
        final String state = preferences.getString("playback_persist_state_list", null);
        if (state != null) {
            // Parsing is left to PersistState.Parser. An absent key yields null rather than an
            // empty map.
            return PersistState.Parser.parse(state);
        }
        return null;
    }

    @Override
    public void setShowCurrentProgram(boolean show) {
        showCurrentProgram.set(show);
    }

    @Override
    public Observable<Boolean> showCurrentProgramStream() {
        return showCurrentProgram.asObservable();
    }

    // The settings screen toggles; autostart is the start-after-boot flag.
    public Observable<Boolean> observeHardwareDecoding() {
        return hardwareDecoding.asObservable();
    }

    public void setHardwareDecoding(boolean enabled) {
        hardwareDecoding.set(enabled);
    }

    public Observable<Boolean> observeAutoStart() {
        return startAfterBoot.asObservable();
    }

    public void setAutoStart(boolean enabled) {
        startAfterBoot.set(enabled);
    }

    public Observable<Boolean> observeShowClock() {
        return showClock.asObservable();
    }

    public void setShowClock(boolean enabled) {
        showClock.set(enabled);
    }

    public Observable<Boolean> observeDeinterlace() {
        return deinterlace.asObservable();
    }

    public void setDeinterlace(boolean enabled) {
        deinterlace.set(enabled);
    }

    public Observable<Boolean> observeParentalControl() {
        return parentalControl.asObservable();
    }

    public void setParentalControl(boolean enabled) {
        parentalControl.set(enabled);
    }

    public String getBootstrapUpdateCheck() {
        // Returns the stored choice, or the built-in default string when nothing was written; this
        // class has no setter for the key.
        return preferences.getString("bootstrap_update_check", "update_check_stable");
    }

    @Override
    public void setHomescreenChannelId(long channelId) {
        preferences.edit().putLong("homescreen_channel_id", channelId).apply();
    }

    @Override
    public long getHomescreenChannelId() {
        // Returns -1L when no homescreen channel id has been stored.
        return preferences.getLong("homescreen_channel_id", -1L);
    }
}
