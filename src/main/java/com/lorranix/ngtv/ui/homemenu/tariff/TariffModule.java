package com.lorranix.ngtv.ui.homemenu.tariff;

/**
 * It has no bindings of its own and only nests the subcomponent interface for TariffFragment.
 */
public abstract class TariffModule {


    /**
     * Interface to describe the subcomponent bindings.
     */
    public interface TariffSubcomponent extends dagger.android.AndroidInjector<TariffFragment> {

        /**
         * Builder factory for the subcomponent.
         */
        interface Builder extends dagger.android.AndroidInjector.Factory<TariffFragment> {
        }
    }

}
