/*
 * Keeps one shared SharedPreferences file behind a lazily created singleton, with typed get and
 * put methods for strings, UUIDs, ints and booleans and public key names for callers. getInstance
 * opens the file on the first call and returns that same object on later calls. Each put makes its
 * own editor and calls apply, so later reads see the value at once while the disk write runs in
 * the background. Getters return a fixed default for a missing key: null, 0, -1 or false.
 */
package com.lorranix.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppStorage {

    public static int storageVersion = 1;

    private static String prefsName = "app_storage";

    public static String workManagerUuidKey = "work_manager_uuid";

    /**
     * Keys for the typed methods below; read a key with the type it was stored with, since
     * SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static String paymentOrderInfoKey = "payment_order_info";
    public static String paymentTypeKey = "payment_type";
    public static String checkingNowKey = "checking_now";
    public static String availableTariffsKey = "available_tariffs";
    public static String currentTariffKey = "current_tariff";
    public static String supportInfoKey = "support_info";
    public static String privacyUrlKey = "privacy_url";
    public static String b2cModeKey = "b2c_mode";
    public static String b2cModeSetKey = "b2c_mode_set";
    public static String showExpiringDialogKey = "show_expiring_dialog";
    public static String authTokenKey = "auth_token";
    public static String tvSessionKey = "tv_session";
    public static String appLanguageKey = "app_language";
    public static String channelToPaidKey = "channel_to_paid";
    public static String authInProgressKey = "auth_in_progress";
    public static String megogoFirebaseEnabledKey = "megogo_firebase_enabled";
    public static String megogoAuthEnabledKey = "megogo_auth_enabled";
    public static String megogoNeedConfirmKey = "megogo_need_confirm";
    public static String megogoIsLastFilmItemKey = "megogo_is_last_film_item";
    public static String megogoLastFilmItemKey = "megogo_last_film_item";
    public static String megogoFilterHdKey = "megogo_filter_hd";
    public static String grandmaModeKey = "grandma_mode";
    public static String listDomainsKey = "list_domains";

    private static AppStorage instance;
    private SharedPreferences preferences;

    /**
     * Uses the application context so the singleton does not hold on to the Activity or Service
     * that first asked for it.
     */
    private AppStorage(Context context){
        preferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context is used; later calls get the existing instance whatever
     * Context they pass.
     */
    public static AppStorage getInstance(Context context){
        if(instance == null){
            instance = new AppStorage(context);
        }

        return instance;
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key){
        return preferences.getString(key, null);
    }

    public void putUuid(String key, UUID uuid){
        SharedPreferences.Editor editor = preferences.edit();
        if(uuid != null) {
            editor.putString(key, uuid.toString());
        }else{
            // SharedPreferences treats a null value as removing the key, so getUuid then returns
            // null.
            editor.putString(key, null);
        }

        editor.apply();
    }

    public UUID getUuid(String key){
        if(preferences.getString(key, null)!=null)
            return UUID.fromString(preferences.getString(key, null));
        return null;
    }

    public int getInt(String key){
        return preferences.getInt(key, 0);
    }

    /**
     * Lets callers tell a missing key from a stored 0, which getInt cannot do because 0 is its
     * default.
     */
    public int getIntOrMinusOne(String key){
        return preferences.getInt(key, -1);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public Boolean getBoolean(String key){
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean isTrue) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, isTrue);
        editor.apply();
    }
}
