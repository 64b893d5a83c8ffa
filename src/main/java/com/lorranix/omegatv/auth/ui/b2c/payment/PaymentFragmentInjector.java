/*
 * Static helpers that fill PaymentTariffOmegaFragment's injected fields, one field per method, by
 * plain assignment with no checks on the arguments.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment;

import androidx.lifecycle.ViewModelProvider;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;

public final class PaymentFragmentInjector {
  /**
   * Stores a ready-built androidx.work OneTimeWorkRequest in the fragment. This method only keeps
   * the request object and does not enqueue it.
   */
  public static void injectPaymentChecker(PaymentTariffOmegaFragment instance,
      androidx.work.OneTimeWorkRequest paymentChecker) {
    instance.paymentChecker = paymentChecker;
  }

  public static void injectAppStorage(PaymentTariffOmegaFragment instance,
      AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  /**
   * The GsonUtils argument goes into the field named gsonUtils.
   */
  public static void injectGsonUtils(PaymentTariffOmegaFragment instance, GsonUtils gsonUtils) {
    instance.gsonUtils = gsonUtils;
  }

  public static void injectSessionManager(PaymentTariffOmegaFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Stores the factory the fragment can use to obtain its view model; it does not create the view
   * model here.
   */
  public static void injectViewModelFactory(PaymentTariffOmegaFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
