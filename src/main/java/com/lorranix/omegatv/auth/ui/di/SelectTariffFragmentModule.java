package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [SelectTariffFragment].
 */
public abstract class SelectTariffFragmentModule {
  /**
   * Injector for [SelectTariffFragment].
   */
  public interface SelectTariffFragmentSubcomponent extends AndroidInjector<SelectTariffFragment> {
    /**
     * Creates the injector for [SelectTariffFragment].
     */
    public interface Factory extends AndroidInjector.Factory<SelectTariffFragment> {
    }
  }
}
