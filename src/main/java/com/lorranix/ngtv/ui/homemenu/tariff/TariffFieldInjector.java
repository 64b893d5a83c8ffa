/*
 * Static helpers that store a view-model factory, auth configuration and app storage straight into
 * a TariffFragment's fields; each overwrites its field with the given value, null included,
 * without checks.
 */
package com.lorranix.ngtv.ui.homemenu.tariff;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;

public final class TariffFieldInjector {

    public static void injectViewModelFactory(TariffFragment target, ViewModelProvider.Factory value) {
        target.viewModelFactory = value;
    }

    public static void injectAuthConfig(TariffFragment target, AuthConfig value) {
        target.authConfig = value;
    }

    public static void injectAppStorage(TariffFragment target, AppStorage value) {
        target.appStorage = value;
    }
}
