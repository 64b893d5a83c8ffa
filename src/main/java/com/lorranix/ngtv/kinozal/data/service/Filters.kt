/*
 * Holds an immutable set of catalogue filters (country and genre ids, year bounds, age limit, year
 * period and sort order) that only the nested Builder can construct. To change a filter, copy it
 * into a Builder with from, adjust it and call create; clearGenres and clearOthersFilter do this
 * themselves. Equality and hashing compare the id arrays by content, so two separately built
 * Filters with the same choices are equal.
 */
package com.lorranix.ngtv.kinozal.data.service

import com.lorranix.ngtv.kinozal.data.model.AgeLimit
import com.lorranix.ngtv.kinozal.data.model.Country
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType
import com.lorranix.ngtv.kinozal.data.model.YearsPeriod

class Filters private constructor(
    val countryIds: IntArray?,
    val genreIds: IntArray?,
    val yearMin: Int?,
    val yearMax: Int?,
    val ageLimit: AgeLimit?,
    val yearsPeriod: YearsPeriod?,
    val sortType: KinozalSortType
) {
    // Empty id arrays are exposed as null
    val countryIdsOrNull = countryIds?.let { if (it.isNotEmpty()) it else null }
    val genreIdsOrNull = genreIds?.let { if (it.isNotEmpty()) it else null }

    fun clearGenres(): Filters {
        // Returns the same instance when there are no genres; otherwise the rebuilt copy holds an
        // empty genre array rather than null, because clearGenre empties the existing set.
        return if (this.genreIds != null && this.genreIds.isNotEmpty()) Builder().from(this).clearGenre()
            .create()
        else this
    }

    fun clearOthersFilter(): Filters {
        return if (countryIds != null || yearMin != null || yearMax != null || ageLimit != null) {
            // setYearsPeriod(null) clears both years as well as the period, and setCountry(null)
            // leaves an empty country array; genres and sort order carry over unchanged.
            Builder().from(this).setYearsPeriod(null).setAgeLimit(null).setCountry(null).create()
        } else this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filters) return false

        // A null array and an empty one count as unequal, so Filters that differ only in that way
        // are not equal.
        if (countryIds != null) {
            if (other.countryIds == null) return false
            if (!countryIds.contentEquals(other.countryIds)) return false
        } else if (other.countryIds != null) return false
        if (genreIds != null) {
            if (other.genreIds == null) return false
            if (!genreIds.contentEquals(other.genreIds)) return false
        } else if (other.genreIds != null) return false
        if (yearMin != other.yearMin) return false
        if (yearMax != other.yearMax) return false
        if (ageLimit != other.ageLimit) return false
        if (yearsPeriod != other.yearsPeriod) return false
        if (sortType != other.sortType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countryIds?.contentHashCode() ?: 0
        result = 31 * result + (genreIds?.contentHashCode() ?: 0)
        result = 31 * result + (yearMin ?: 0)
        result = 31 * result + (yearMax ?: 0)
        result = 31 * result + (ageLimit?.hashCode() ?: 0)
        result = 31 * result + (yearsPeriod?.hashCode() ?: 0)
        result = 31 * result + sortType.hashCode()
        return result
    }

    class Builder {
        private var genreIdsBuilder: MutableSet<Int>? = null
        private var countryIdsBuilder: MutableSet<Int>? = null

        private var yearMinBuilder: Int? = null
        private var yearMaxBuilder: Int? = null
        private var ageLimit: AgeLimit? = null

        private var sortTypeBuilder = KinozalSortType.POPULAR
        private var yearsPeriod: YearsPeriod? = null

        fun from(filters: Filters): Builder {
            // Each addCountry call clears the set, so only the last country id survives; empty
            // arrays add nothing and come back as null after create.
            filters.countryIds?.forEach { addCountry(it) }
            filters.genreIds?.forEach { addGenre(it) }
            setMaxYear(filters.yearMax)
            setMinYear(filters.yearMin)
            setSort(filters.sortType)
            setAgeLimit(filters.ageLimit)
            // Runs last and overwrites the years copied above; for example, with a null period a
            // yearMin of 2000 becomes null.
            setYearsPeriod(filters.yearsPeriod)
            return this
        }

        fun addGenre(genre: Genre): Builder {
            return addGenre(genre.id)
        }

        fun addGenre(genreId: Int?): Builder {
            // The set is created even for a null id, so addGenre(null) yields an empty genre array
            // instead of null; duplicate ids collapse in the set.
            if (genreIdsBuilder == null) {
                genreIdsBuilder = mutableSetOf()
            }
            genreId?.let {
                genreIdsBuilder!!.add(genreId)
            }
            return this
        }

        fun clearGenre(): Builder {
            genreIdsBuilder?.clear()
            return this
        }

        // Only one country can be selected at a time
        fun addCountry(countryId: Int?): Builder {
            // Passing null still creates and clears the set, which then gives an empty country
            // array.
            if (countryIdsBuilder == null) {
                countryIdsBuilder = mutableSetOf()
            }
            countryIdsBuilder?.clear()
            countryId?.let {
                countryIdsBuilder!!.add(countryId)
            }

            countryId?.let {
                countryIdsBuilder?.clear()
                countryIdsBuilder!!.add(countryId)
            }
            return this
        }

        fun removeGenre(genreId: Int?): Builder {
            // Creates an empty set if none exists, so removing from a null genre list turns it
            // into an empty array.
            if (genreIdsBuilder == null) {
                genreIdsBuilder = mutableSetOf()
            }
            genreId?.let {
                genreIdsBuilder!!.remove(genreId)
            }
            return this
        }

        fun setMinYear(yearMin: Int?): Builder {
            // A null argument keeps the current year; only setYearsPeriod can reset a year to
            // null.
            yearMin?.let { yearMinBuilder = it }
            return this
        }

        fun setMaxYear(yearMax: Int?): Builder {
            yearMax?.let { yearMaxBuilder = it }
            return this
        }

        fun setSort(sortType: KinozalSortType): Builder {
            this.sortTypeBuilder = sortType
            return this
        }

        fun setAgeLimit(ageLimit: AgeLimit?): Builder {
            this.ageLimit = ageLimit
            return this
        }

        fun setCountry(country: Country?): Builder {
            return addCountry(country?.id)
        }

        fun setYearsPeriod(yearsPeriod: YearsPeriod?): Builder {
            this.yearsPeriod = yearsPeriod
            // A null period clears both year bounds, and any years set earlier are replaced by the
            // period's.
            yearMaxBuilder = yearsPeriod?.yearMax
            yearMinBuilder = yearsPeriod?.yearMin
            return this
        }

        fun build(): Filters = create()

        fun create(): Filters {
            // Selecting the "all genres" entry drops the genre filter
            if (genreIdsBuilder?.contains(Genre.All.id) == true) {
                genreIdsBuilder = null
            }
            return Filters(
                countryIdsBuilder?.toIntArray(),
                genreIdsBuilder?.toIntArray(),
                yearMinBuilder,
                yearMaxBuilder,
                ageLimit,
                yearsPeriod,
                sortTypeBuilder
            )
        }
    }
}
