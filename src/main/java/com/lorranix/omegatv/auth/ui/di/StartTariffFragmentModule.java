package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [StartTariffFragment].
 */
public abstract class StartTariffFragmentModule {
  /**
   * Injector for [StartTariffFragment].
   */
  public interface StartTariffFragmentSubcomponent extends AndroidInjector<StartTariffFragment> {
    /**
     * Creates the injector for [StartTariffFragment].
     */
    public interface Factory extends AndroidInjector.Factory<StartTariffFragment> {
    }
  }
}
