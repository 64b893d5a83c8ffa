/*
 * Sits between the UI and KinozalRepository: most loading calls are passed on with their work
 * moved to the background scheduler. It also builds category rows ("sublists") in batches of five.
 * Each row gets an adapter and a PaginationByGenre, and is cached in repository.mapSubListData, so
 * getSublist serves the cache and getNextSublist adds the next batch. updateLanguage clears that
 * cache and the allSubListDataLoaded flag so rows are rebuilt. Besides loading, it records the
 * last opened category, saves watch positions and assembles the filter list.
 */
package com.lorranix.ngtv.kinozal.data.service

import androidx.core.util.valueIterator
import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.data.model.AgeLimit
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Country
import com.lorranix.ngtv.kinozal.data.model.Filter
import com.lorranix.ngtv.kinozal.data.model.GenreFilter
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.model.YearFilter
import com.lorranix.ngtv.kinozal.data.model.YearsPeriod
import com.lorranix.ngtv.kinozal.data.model.toGenreFilters
import com.lorranix.ngtv.kinozal.data.model.toYearFilters
import com.lorranix.ngtv.kinozal.ui.data.SubListData
import com.lorranix.ngtv.kinozal.ui.presenters.VideoDetailWithMetadata
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationByGenre
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalProgramAdapter as ProgramAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class KinozalInteractor(
    val repository: KinozalRepository,
    val schedulerProvider: SchedulerProvider
) {

    /**
     * Read from repository.filters on every access, so it always reflects the latest setSort or
     * filter change.
     */
    val sortType: KinozalSortType get() = repository.filters.sortType
    val currentGenre: IntArray? get() = repository.filters.genreIdsOrNull

    /**
     * Set by getListByCategory and cleared by getSublist, so it holds a category only while a
     * single category list is the last one requested.
     */
    private var lastCategoryId: Int? = null

    private var allFilters: Pair<List<Category>, List<Genre>> = Pair(emptyList(), emptyList())
    /**
     * Becomes true once a batch reaches the end of the category list; only updateLanguage sets it
     * back to false.
     */
    var allSubListDataLoaded = false
    /**
     * Number of categories turned into rows per getNextSublist call.
     */
    private val countLoadSublist = 5

    fun getAllFilters(): Single<Pair<List<Category>, List<Genre>>> {
        return repository.getAllFiltersForAnalytics()
            .subscribeOn(schedulerProvider.backgroundThread())
    }

    fun getListCategory(): Single<List<Category>> {
        return repository.getListCategory()
            .subscribeOn(schedulerProvider.backgroundThread())
    }

    /**
     * Records the category id before loading, so getLastCategoryId can report it later;
     * createSublist calls the repository directly and leaves it untouched.
     */
    fun getListByCategory(category: Category): Single<List<VideoItem>> {
        lastCategoryId = category.categoryId
        return repository.getListByCategory(category)
            .subscribeOn(schedulerProvider.backgroundThread())
    }

    fun getNextItemsByCategory(category: Category): Single<List<VideoItem>> {
        return repository.getNextItemsByCategory(category)
            .subscribeOn(schedulerProvider.backgroundThread())
    }

    fun reset(category: Category) {
        repository.onChangeCategory(category)
    }

    fun isFirstPage(category: Category): Boolean =
        repository.isFirstPage(category)

    fun isLastPage(category: Category): Boolean =
        repository.isLastPage(category)

    fun isLastSublist(): Boolean = true

    fun hasAnyError(): Boolean {
        return repository.hasAnyError()
    }

    fun getSublist(): Single<List<SubListData>> {
        lastCategoryId = null
        // An empty or missing cache triggers the first batch; otherwise all cached rows are
        // returned without a network call.
        return if (repository.mapSubListData.isNullOrEmpty()) {
            getNextSublist()
        } else {
            Single.just(repository.mapSubListData.values.toList())
        }
    }

    fun getNextSublist(): Single<List<SubListData>> {
        return getListCategory()
            .map {
                // берём следующую порцию категорий после уже загруженных
                val loadedCount = repository.mapSubListData.keys.size
                // The batch starts after the rows already cached. For example, with 12 categories
                // and 5 cached, end = min(10, 12) = 10 and rows 5..9 are built. On the next call
                // 10 are cached, end = min(15, 12) = 12, the flag is set and rows 10..11 are
                // built.
                val end = minOf(countLoadSublist + loadedCount, it.size)
                if (end == it.size) {
                    allSubListDataLoaded = true
                }
                it.subList(loadedCount, end)
            }
            .flatMap {
                createSublist(it)
            }
    }

    private fun createSublist(categories: List<Category>): Single<List<SubListData>> {

        // сохраняем позицию определяемую порядком генры
        categories.forEachIndexed {
                // orderIndex is the position within this batch only (0..4), used to restore order
                // after the parallel loads below.
                index: Int, category: Category -> category.orderIndex = index
        }

        // flatMapSingle subscribes to all category loads at once, so pairs can arrive in any
        // order; the sort further down puts them back before the list is emitted.
        return Observable.fromIterable(categories)
            // Вытянем для каждого жанра список видео, ожидаем результат и добавим в ответ
            .flatMapSingle { genre ->
                repository.getListByCategory(genre)
                    .map { Pair(genre, it) }
            }
            // Сгруппируем списки, передав их в адаптеры
            .observeOn(schedulerProvider.mainThread())
            .map { pairGenreList ->
                val adapter = ProgramAdapter(0)
                //сделаем пагинатор
                val paginator = PaginationByGenre(this, schedulerProvider, 10).apply {
                    // The paginator is seeded with the first page already loaded here; later pages
                    // come through this interactor, which is passed in as `this`.
                    category = pairGenreList.first
                    itemsAdapter = adapter
                    addToEnd(pairGenreList.second)
                }
                SubListData(
                    name = pairGenreList.first.title ?: "null",
                    category = pairGenreList.first,
                    adapter = adapter,
                    pagination = paginator
                )
            }
            // вернём исходный порядок категорий
            .sorted(SubListData.comparatorByGenreOrderIndex)
            .toList()
            .doAfterSuccess { listSubListData ->
                listSubListData.forEach {
                    // Stored only after the subscriber has received the list, keyed by category,
                    // so the cache size drives the next batch offset in getNextSublist.
                    repository.mapSubListData.put(it.category!!, it)
                }
            }
    }

    fun getLastCategoryId(): Int? {
        return lastCategoryId
    }

    fun getCategoryById(categoryId: Int?): Category? {
        return repository.getCategoryById(categoryId)
    }

    fun getGenreById(genreId: Int): Genre? {
        return repository.getGenreById(genreId)
    }

    fun loadDetail(videoId: Int): Single<VideoDetailWithMetadata> {
        return repository.loadDetail(videoId)
    }

    fun loadPlaylist(idVideo: Int): Single<VideoPlaylists> {
        return repository.loadPlaylist(idVideo)
    }

    fun getUpdateObservable() = repository.updateObservable

    fun setSort(sortType: KinozalSortType) = repository.setSort(sortType)
    fun setGenre(genre: Genre, add: Boolean) = repository.setGenre(genre, add)

    fun saveSeenDot(filmItem: FilmItem, livePosition: Long, liveDurationSec: Long? = null) {
        // Nothing is saved without a video id, for trailers, or when the position is below 5000.
        filmItem.videoId?.let {
            if (filmItem.isTrailer) return
            if (livePosition < 5000) return
            // Loads the stored seen dot on the background scheduler, overwrites id, position and
            // duration, then saves it; the result is not passed back to the caller.
            repository.kinozalDb.getSeenDot(filmItem.videoId!!)
                .subscribeOn(schedulerProvider.backgroundThread())
                .map { seenDot ->
                    seenDot.apply {
                        videoId = filmItem.videoId
                        position = livePosition
                        duration = liveDurationSec
                    }
                }
                .map { repository.kinozalDb.saveSeenDot(it) }
                .subscribe({ }, { })

            //check for Serial
            if (filmItem.videoId != null && filmItem.serialId != null) {
                // Series episodes also get a series position. This call is made directly, without
                // waiting for the seen-dot chain above.
                repository.kinozalDb.savePosition(
                    SeriesPosition().create(
                        filmItem.serialId!!,
                        filmItem.videoId!!.toInt(),
                        season = filmItem.seasonNumber,
                        seenDot = livePosition,
                        liveDurationSec = liveDurationSec
                    )
                )
            }
        }
    }

    fun setSearchQuery(query: String) {
        repository.setSearchQuery(query)
    }

    /**
     * Clears only the age-limit and years-period filters; clearFilters hands the full reset to the
     * repository.
     */
    fun resetFilters() {
        repository.setAgeLimitFilter(null)
        repository.setYearsPeriodFilter(null)
    }

    fun updateLanguage() {
        // Besides resetting the repository, the cached rows and the flag are cleared so the next
        // getSublist rebuilds from the first batch.
        repository.reset()
        allSubListDataLoaded = false
        repository.mapSubListData.clear()
    }

    fun approveUser(): Completable {
        return repository.approveUser()
    }

    fun clearData() {
        repository.clearData()
    }

    fun getFiltersList() = mutableListOf<Filter<Any>>()
        .apply {
            add(
                YearFilter().apply {
                    // Years come from the repository's keyed collection in value order; the
                    // current yearsPeriod is passed so the matching entry can be marked.
                    filters = (
                        repository.years
                            .valueIterator()
                            .asSequence()
                            .toList()
                            .toYearFilters(listOf(repository.filters.yearsPeriod))
                    )
                })

            add(
                GenreFilter().apply {
                    filters = (
                        repository.genres
                            .valueIterator()
                            .asSequence()
                            .toList()
                            .toGenreFilters(repository.filters.genreIdsOrNull?.map { repository.getGenreById(it) }
                                ?: listOf())
                    )
                })

            // True when any genre, country or years-period filter is set; only then is the clear
            // entry appended after the two filter groups.
            if (!(repository.filters.genreIdsOrNull
                    == null) || (repository.filters.countryIdsOrNull != null || repository.filters.yearsPeriod != null)
            )
                add(Filter.FilterClear)
        }

    fun setCountryFilter(country: Country?) {
        repository.setCountryFilter(country)
    }

    fun setAgeLimitFilter(ageLimit: AgeLimit?) {
        repository.setAgeLimitFilter(ageLimit)
    }

    fun setYearsPeriodFilter(yearsPeriod: YearsPeriod?) {
        repository.setYearsPeriodFilter(yearsPeriod)
    }

    fun clearFilters() {
        repository.clearFilters()
    }
}
