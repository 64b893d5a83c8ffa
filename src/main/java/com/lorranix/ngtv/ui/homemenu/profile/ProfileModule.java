/*
 * Declares an AndroidInjector subcomponent for ProfileFragment, with a nested factory interface
 * that creates it.
 */
package com.lorranix.ngtv.ui.homemenu.profile;

import dagger.android.AndroidInjector;

public abstract class ProfileModule {

    public interface ProfileSubcomponent extends AndroidInjector<ProfileFragment> {

        interface ProfileSubcomponentBuilder extends AndroidInjector.Factory<ProfileFragment> {}
    }
}
