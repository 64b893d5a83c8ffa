/*
 * Declares a Dagger subcomponent that injects DevicesFragment, made a child of any component that
 * installs this module.
 */
package com.lorranix.ngtv.ui.homemenu.devices;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects {@link DevicesFragment}.
 */
@Module(subcomponents = DevicesFragmentModule.DevicesFragmentSubcomponentBuilder.class)
public abstract class DevicesFragmentModule {

	/**
	 * Injector for {@link DevicesFragment}.
	 */
	@Subcomponent
	public interface DevicesFragmentSubcomponentBuilder extends AndroidInjector<DevicesFragment> {

		/**
		 * Dagger implements this factory; its create method takes the fragment and returns the
		 * injector that fills it.
		 */
		@Subcomponent.Factory
		interface DevicesFragmentSubcomponentFactory extends AndroidInjector.Factory<DevicesFragment> {}
	}
}
