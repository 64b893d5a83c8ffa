/*
 * Declares a Dagger subcomponent whose injector fills MysteryFragment, made a child of any
 * component that installs this module.
 */
package com.lorranix.ngtv.ui.homemenu.mystery;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects {@link MysteryFragment}.
 */
@Module(subcomponents = MysteryInfoModule.MysteryInfoSubcomponentBuilder.class)
public abstract class MysteryInfoModule {

	/**
	 * Injector for {@link MysteryFragment}.
	 */
	@Subcomponent
	public interface MysteryInfoSubcomponentBuilder extends AndroidInjector<MysteryFragment> {

		/**
		 * Dagger implements this factory; create takes a MysteryFragment and returns the injector
		 * for it.
		 */
		@Subcomponent.Factory
		interface MysteryInfoSubcomponentFactory extends AndroidInjector.Factory<MysteryFragment> {}
	}
}
