/*
 * Static setters, one per dependency, each copying the supplied object straight into the matching
 * SettingsFragment field. They do no null checks and impose no call order. Whatever is passed,
 * including null, lands in the field as is. The fields are written from another class, so they
 * cannot be private, and this class must stay in the fragment's package.
 */
package com.lorranix.ngtv.ui.homemenu.settings;

import com.lorranix.common.device.DeviceConfigHolder;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.omegatv.auth.di.AuthDatabase;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

public final class SettingsFragmentInjector {

    public static void injectLaunchPreferences(SettingsFragment target, PreferencesContract.ApplicationPreferences launchPreferences) {
        target.launchPreferences = launchPreferences;
    }

    /**
     * The value passed here is stored in b2cSessionManager.
     */
    public static void injectDomainUseCase(SettingsFragment target, B2CSessionManager b2cSessionManager) {
        target.b2cSessionManager = b2cSessionManager;
    }

    /**
     * The value passed here is stored in appStorage.
     */
    public static void injectSettingsView(SettingsFragment target, AppStorage appStorage) {
        target.appStorage = appStorage;
    }

    public static void injectDeviceConfigHolder(SettingsFragment target, DeviceConfigHolder deviceConfigHolder) {
        target.deviceConfigHolder = deviceConfigHolder;
    }

    /**
     * The value passed here is stored in authConfig.
     */
    public static void injectCoreConfig(SettingsFragment target, AuthConfig authConfig) {
        target.authConfig = authConfig;
    }

    public static void injectAuthDatabase(SettingsFragment target, AuthDatabase authDatabase) {
        target.authDatabase = authDatabase;
    }

    public static void injectPresenter(SettingsFragment target, SettingsContract.SettingsPresenter presenter) {
        target.presenter = presenter;
    }
}
