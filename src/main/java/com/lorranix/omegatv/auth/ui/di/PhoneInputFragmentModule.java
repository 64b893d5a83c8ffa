package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [PhoneInputFragment].
 */
public abstract class PhoneInputFragmentModule {
  /**
   * Injector for [PhoneInputFragment].
   */
  public interface PhoneInputFragmentSubcomponent extends AndroidInjector<PhoneInputFragment> {
    /**
     * Creates the injector for [PhoneInputFragment].
     */
    public interface Factory extends AndroidInjector.Factory<PhoneInputFragment> {
    }
  }
}
