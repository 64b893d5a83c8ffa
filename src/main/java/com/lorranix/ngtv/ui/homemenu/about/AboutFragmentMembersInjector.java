/*
 * Static setters that fill AboutAppFragment's injected fields (presenter, update helper, auth
 * config, app storage and Gson helper) by direct assignment, one per method. Each must run before
 * the fragment reads the matching field. No setter checks its argument for null, and the calls are
 * independent, so their order does not matter.
 */
package com.lorranix.ngtv.ui.homemenu.about;

import com.lorranix.core.AuthConfig;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class AboutFragmentMembersInjector {
  public static void injectPresenter(AboutAppFragment instance, AboutAppContract.Presenter presenter
  ) {
    instance.presenter = presenter;
  }

  public static void injectMainApkUpdater(AboutAppFragment instance,
      MainApkUpdater mainApkUpdater) {
    instance.mainApkUpdater = mainApkUpdater;
  }

  public static void injectAuthConfig(AboutAppFragment instance, AuthConfig authConfig) {
    instance.authConfig = authConfig;
  }

  public static void injectAppStorage(AboutAppFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonStorage(AboutAppFragment instance, GsonUtils gsonStorage) {
    instance.gsonStorage = gsonStorage;
  }
}
