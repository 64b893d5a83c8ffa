/*
 * Declares the Dagger Android subcomponent that injects PaymentTariffOmegaFragment, together with
 * its AndroidInjector.Factory builder.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment;

import dagger.android.AndroidInjector;

public abstract class PaymentFragmentBuilderModule {
  public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentTariffOmegaFragment> {
    interface Builder extends AndroidInjector.Factory<PaymentTariffOmegaFragment> {
    }
  }
}
