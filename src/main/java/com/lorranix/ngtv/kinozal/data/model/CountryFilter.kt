/*
 * Wraps a Country as a filter with type id -4, titled by its name.
 */
package com.lorranix.ngtv.kinozal.data.model

class CountryFilter(val country: Country): Filter<Country>(typeId = -4) {

    override var titleFilter: String? = country.name
    override var filterObject: Country? = country

}
