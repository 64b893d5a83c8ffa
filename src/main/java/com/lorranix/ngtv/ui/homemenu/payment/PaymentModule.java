/*
 * Declares a Dagger subcomponent that injects PaymentFragment, made a child of any component that
 * installs this module.
 */
package com.lorranix.ngtv.ui.homemenu.payment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects {@link PaymentFragment}.
 */
@Module(subcomponents = PaymentModule.PaymentSubcomponentBuilder.class)
public abstract class PaymentModule {

	/**
	 * Injector for {@link PaymentFragment}.
	 */
	@Subcomponent
	public interface PaymentSubcomponentBuilder extends AndroidInjector<PaymentFragment> {

		/**
		 * Dagger implements this factory; its create method takes the fragment and returns the
		 * injector for it.
		 */
		@Subcomponent.Factory
		interface PaymentSubcomponentFactory extends AndroidInjector.Factory<PaymentFragment> {}
	}
}
