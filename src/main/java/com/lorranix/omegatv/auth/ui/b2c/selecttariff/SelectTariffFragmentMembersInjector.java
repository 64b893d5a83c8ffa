/*
 * Static helpers that write injected dependencies straight into fields of a SelectTariffFragment,
 * one method per field; the direct assignment only compiles because those fields are visible
 * within this package.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

@SuppressWarnings({
    "cast",
    "deprecation",
    "unchecked"
})
public final class SelectTariffFragmentMembersInjector {
  // Each inject method overwrites its field unconditionally and stores null as is; method and
  // field names do not always match, e.g. injectCommonHelper fills resourceProvider and
  // injectCoreService fills authConfig.
  public static void injectViewModelFactory(SelectTariffFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCommonHelper(SelectTariffFragment instance,
      ResourceProvider commonHelper) {
    instance.resourceProvider = commonHelper;
  }

  public static void injectAppStorage(SelectTariffFragment instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonUtils(SelectTariffFragment instance, GsonUtils gsonUtils) {
    instance.gsonUtils = gsonUtils;
  }

  public static void injectCoreService(SelectTariffFragment instance, AuthConfig core) {
    instance.authConfig = core;
  }

  public static void injectB2cSessionManager(SelectTariffFragment instance,
      B2CSessionManager b2cSessionManager) {
    instance.b2cSessionManager = b2cSessionManager;
  }
}
