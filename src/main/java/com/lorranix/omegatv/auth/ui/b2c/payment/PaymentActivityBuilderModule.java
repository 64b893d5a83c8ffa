/*
 * Declares the Dagger Android subcomponent that injects PaymentActivity, with a builder typed as
 * the matching AndroidInjector.Factory.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment;

import dagger.android.AndroidInjector;

public abstract class PaymentActivityBuilderModule {
  public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
    interface Builder extends AndroidInjector.Factory<PaymentActivity> {
    }
  }
}
