package com.lorranix.omegatv.auth.ui.di;

import com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFragment;

import dagger.android.AndroidInjector;

/**
 * Injection support for [TutorialFragment].
 */
public abstract class TutorialFragmentModule {
  /**
   * Injector for [TutorialFragment].
   */
  public interface TutorialFragmentSubcomponent extends AndroidInjector<TutorialFragment> {
    /**
     * Creates the injector for [TutorialFragment].
     */
    public interface Factory extends AndroidInjector.Factory<TutorialFragment> {
    }
  }
}
