/*
 * Static setters that write each dependency straight into the matching field of a PaymentChecker,
 * so those fields must be visible to this package and are filled only after the object exists.
 * Each method sets one field and checks nothing. The shown code imposes no call order, and a field
 * whose injector is never called keeps its default value.
 */
package com.lorranix.ngtv.di.paymentchecker;

import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.CheckPaymentUseCase;

public final class PaymentCheckerInjector {
  public static void injectBillingSource(
      PaymentChecker instance, CheckPaymentUseCase billingSource) {
    instance.billingSource = billingSource;
  }

  public static void injectEventTracker(PaymentChecker instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectChangeTariffUseCase(
      PaymentChecker instance, ChangeTariffUseCase changeTariffUseCase) {
    instance.changeTariffUseCase = changeTariffUseCase;
  }

  public static void injectAppStorage(PaymentChecker instance, AppStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectGsonStorage(PaymentChecker instance, GsonUtils gsonStorage) {
    instance.gsonStorage = gsonStorage;
  }

  public static void injectCoreHelper(PaymentChecker instance, SessionManager coreHelper) {
    instance.coreHelper = coreHelper;
  }
}
