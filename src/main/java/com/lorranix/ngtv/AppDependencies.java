/*
 * Static helpers that fill an App instance from outside: two setters write the Dagger activity and
 * fragment injectors, a third writes the AppStorage, and three more pass sets of collaborators to
 * App methods. Nothing here checks for null, and each value is stored or passed exactly as given.
 */
package com.lorranix.ngtv;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import timber.log.Timber;

import com.lorranix.common.ui.AppStorage;

import dagger.android.DispatchingAndroidInjector;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppDependencies {
   public static void setActivityInjector(App instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
      instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
   }

   public static void setFragmentInjector(App instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
      instance.dispatchFragmentInjector = dispatchingAndroidInjector;
   }

   public static void setPreferences(App instance, AppStorage preferences) {
      instance.appStorage = preferences;
   }

    /**
     * Passes the Timber trees to plantTimberTrees$app_wifihouseappProdDefaulHlsauthRelease.
     */
    public static void addActivityModules(App instance, Set<Timber.Tree> initalizers) {
        instance.plantTimberTrees$app_wifihouseappProdDefaulHlsauthRelease(initalizers);
    }

    public static void addStartupCallbacks(App instance, Set<Function0<Unit>> initalizers) {
        instance.inits$app_wifihouseappProdDefaulHlsauthRelease(initalizers);
   }

    /**
     * Passes the Function0<Unit> set to asyncInits$app_wifihouseappProdDefaulHlsauthRelease, while
     * addStartupCallbacks passes the same type of set to
     * inits$app_wifihouseappProdDefaulHlsauthRelease.
     */
    public static void addShutdownCallbacks(App instance, Set<Function0<Unit>> initalizers) {
        instance.asyncInits$app_wifihouseappProdDefaulHlsauthRelease(initalizers);
    }
}
