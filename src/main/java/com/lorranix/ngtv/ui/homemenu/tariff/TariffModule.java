package com.lorranix.ngtv.ui.homemenu.tariff;

/**
 * It has no bindings of its own and only nests the subcomponent interface for TariffFragment.
 */
public abstract class TariffModule {


    /**
     * Interface to describe the subcomponent bindings.
     */
    public interface TariffSubcomponent extends dagger.android.b<TariffFragment> {

        /**
         * Builder factory for the subcomponent.
         */
        interface Builder extends dagger.android.b.a_2<TariffFragment> {
        }
    }

}
