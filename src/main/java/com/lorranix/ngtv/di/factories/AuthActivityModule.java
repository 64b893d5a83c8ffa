/*
 * Declares, only as nested interfaces, a Dagger AndroidInjector subcomponent for AuthActivity and
 * the factory type that builds it.
 */
package com.lorranix.ngtv.di.factories;

import com.lorranix.ngtv.ui.auth.AuthActivity;

import dagger.android.AndroidInjector;

public abstract class AuthActivityModule {

   public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
      interface AuthActivitySubcomponentBuilder extends AndroidInjector.Factory<AuthActivity> {

      }
   }
}
