/*
 * Keeps the catalog's lookup tables, the current filter set and paged video lists for each
 * category, and announces changes through `updateObservable`. `getListCategory` fetches every
 * filter once and seeds the page and item maps that `getListByCategory` and
 * `getNextItemsByCategory` then extend one page at a time. Each filter or sort setter swaps in a
 * new `Filters`, wipes the cached pages and items, and emits a `CauseUpdate` so observers reload
 * from page 1. `loadDetail` joins loader data with database positions and then resolves which
 * season and episode to show.
 */
package com.lorranix.ngtv.kinozal.data.service

import android.util.SparseArray
import com.devbrackets.android.exomedia.core.video.AspectRatio
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.kinozal.data.model.AgeLimit
import com.lorranix.ngtv.kinozal.data.model.AudioTrack
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Country
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType
import com.lorranix.ngtv.kinozal.data.model.VideoDetail
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.model.YearsPeriod
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import com.lorranix.ngtv.kinozal.ui.data.SubListData
import com.lorranix.ngtv.kinozal.ui.presenters.VideoDetailWithMetadata
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import ua.`in`.wifihouse.tv.R

class KinozalRepository constructor(
    val kinozalLoader: KinozalLoader,
    val kinozalDb: KinozalDb,
    val priorityLang: Array<String>,
    private val resourceProvider: ResourceProvider,
    val appStorage: AppStorage
) {
    /**
     * Lookup tables keyed by server id; `getListCategory` fills them and `clearData` empties them.
     */
    val countries = SparseArray<Country>()
    val genres = SparseArray<Genre>()
    val ageLimits = SparseArray<AgeLimit>()
    val years = SparseArray<YearsPeriod>()
    val categories = SparseArray<Category>()
    private var lastDetailVideoItem: Pair<Int, VideoDetailWithMetadata>? = null
    private var favoritesDisposable: Disposable? = null

    /**
     * Items loaded so far per category; Favorite and WatchedMe never get an entry here, so their
     * results are never cached.
     */
    private val mapCategoryItems = LinkedHashMap<Category, MutableList<VideoItem>>()
    /**
     * Last loaded page per category: 0 means nothing loaded yet, -2 means the last page was
     * reached; insertion order sets the order of the category list.
     */
    private val mapCategoryPages = LinkedHashMap<Category, Int>()

    /**
     * A PublishSubject, so subscribers only receive causes emitted after they subscribe.
     */
    private val updateSubject = PublishSubject.create<CauseUpdate>()
    val updateObservable: Observable<CauseUpdate> get() = updateSubject

    /**
     * Replaced as a whole by the setters below, never changed in place, and passed to every
     * `loadVideoItems` request.
     */
    var filters = Filters.Builder().build()

    var searchCategory: Category.SearchCategory =
        Category.SearchCategory(resourceProvider.getString(R.string.kinozal_search_header))
        private set
    var watchedCategory: Category.WatchedMe = Category.WatchedMe.instance
        private set
    var favoriteCategory: Category.Favorite = Category.Favorite.instance
        private set

    val mapSubListData = LinkedHashMap<Category, SubListData>()

    fun getListCategory(): Single<List<Category>> {
        // Only a non-predefined key proves the filters were fetched, because `doFinally` and
        // `onChangeCategory` also add keys to this map.
        val isLoaded = mapCategoryPages.keys.any { !it.isPredefined }
        return if (isLoaded) {
            Single.just(
                mapCategoryPages.keys.toList().filter { it.isVisible }.filterNot(Category::isPredefined)
            )

        } else {
            // The device language picks the language of the returned names; the result is cached
            // in the maps, so later calls skip the network.
            kinozalLoader.loadAllFilters(Locale.getDefault().language)
                .map { it }
                .doOnSuccess {
                    it.categories.forEach {
                        mapCategoryPages[it] = 0
                    }

                    it.categories.forEach {
                        mapCategoryItems[it] = ArrayList()
                    }

                    it.categories.forEach {
                        categories.put(it.categoryId, it)
                    }

                    // Countries, years and age limits with a null id are skipped; genres and
                    // categories are stored by their id directly.
                    it.countries.forEach { country -> country.id?.let { id -> countries.put(id, country) } }

                    it.genres.forEach { genres.put(it.id, it) }

                    // Each type's name, or an empty string when it has none, is pushed into its
                    // `type` object.
                    it.types.forEach { it.type?.setValue(it.name ?: "") }

                    it.years.forEach { yearsPeriod -> yearsPeriod.id?.let { id -> years.put(id, yearsPeriod) } }

                    it.ageLimits.forEach { ageLimit -> ageLimit.id?.let { id -> ageLimits.put(id, ageLimit) } }
                }.map { allFilters ->
                    mapCategoryPages.keys
                        .toList()
                        .filter { it.isVisible }
                        .filter {
                            !it.isPredefined
                        }
                }.doFinally {
                    // `doFinally` runs on both success and error, so the watched and favorite keys
                    // get page 0 even when the load fails; the list has already been built, so
                    // they are not part of it.
                    mapCategoryPages[watchedCategory] = 0
                    mapCategoryPages[favoriteCategory] = 0
                }
        }
    }

    fun getAllFiltersForAnalytics(): Single<Pair<List<Category>, List<Genre>>> {
        // Always asks for English names and caches nothing, leaving the user-language tables
        // untouched.
        return kinozalLoader.loadAllFilters("en")
            .map { it.categories to it.genres }
    }

    fun getListByCategory(category: Category): Single<List<VideoItem>> {
        // INIT is emitted synchronously, before any cached or loaded data is returned.
        updateSubject.onNext(CauseUpdate.INIT)
        onChangeCategory(category)
        // A non-empty cache is returned as a copy; an empty or missing list falls through to a
        // network page.
        mapCategoryItems[category]?.let {
            return if (it.isNotEmpty()) {
                Single.just(it.toList())
            } else {
                getNextItemsByCategory(category)
            }

        } ?: kotlin.run {
            return getNextItemsByCategory(category)
        }
    }

    fun getNextItemsByCategory(category: Category): Single<List<VideoItem>> {
        // After the last page, further requests return an empty list without calling the loader.
        if (mapCategoryPages[category] == -2) return Single.just(emptyList())
        val request = if (category is Category.SearchCategory) {
            val query = category.query
            // The next page is one past the stored one: a fresh category at 0 requests page 1.
            val page = (mapCategoryPages[category] ?: 0) + 1
            kinozalLoader
                .searchByQuery(query, page)

        } else {
            val page = (mapCategoryPages[category] ?: 0) + 1
            kinozalLoader
                .loadVideoItems(category, page, filters)
        }

        return request
            .doOnSuccess {
                // The page number stored is the one the response reports, not the one requested.
                mapCategoryPages[category] = it.page
            }
            .doOnSuccess {
                // Lists are created only for ordinary categories, so the `addAll` below does
                // nothing for Favorite and WatchedMe.
                if (mapCategoryItems[category] == null) {
                    if (category !is Category.Favorite && category !is Category.WatchedMe) {
                        mapCategoryItems[category] = ArrayList()
                    }
                }
            }
            .doOnSuccess {
                mapCategoryItems[category]?.addAll(it.videoItems ?: emptyList())
            }
            .doOnSuccess {
                // This runs after the page was stored and overwrites it with -2, so `isLastPage`
                // becomes true and `isFirstPage` false.
                if (it.isLastPage) {
                    mapCategoryPages[category] = -2
                }
            }
            .doOnError { it.printStackTrace() }
            .map { it.videoItems }
    }

    /**
     * A category with no entry counts as being on its first page.
     */
    fun isFirstPage(category: Category) = (mapCategoryPages[category] ?: 0) == 0
    fun isLastPage(category: Category) = (mapCategoryPages[category] ?: 0) == -2

    fun setSort(sortType: KinozalSortType) {
        // Re-selecting the current sort changes nothing; otherwise the caches are cleared before
        // the new filters are built and SORT is emitted.
        if (filters.sortType != sortType) {
            clearCacheData()
            filters = Filters.Builder()
                .from(filters)
                .setSort(sortType)
                .build()

            updateSubject.onNext(CauseUpdate.SORT)
        }
    }

    private fun clearCacheData() {
        // Lists are cleared in place and keys are kept, so each category stays in the list and
        // only its content and page (including -2) are reset.
        mapCategoryItems.entries.forEach {
            it.value.clear()
        }
        mapCategoryPages.entries.forEach {
            mapCategoryPages[it.key] = 0
        }
        mapSubListData.clear()
    }

    // add - if true the genre is added to the filter, otherwise removed
    fun setGenre(genre: Genre, add: Boolean) {
        // Adding a genre already present, or removing one that is absent, returns early without
        // clearing caches; when `genreIdsOrNull` is null both checks fail and the change goes
        // ahead.
        if (add && filters.genreIdsOrNull?.contains(genre.id) == true) {
            return
        }
        if (!add && filters.genreIdsOrNull?.contains(genre.id) == false) {
            return
        }

        clearCacheData()

        val builder = Filters.Builder()
            .from(filters)
        if (add)
            builder.addGenre(genre)
        else
            builder.removeGenre(genre.id)

        filters = builder.build()
        updateSubject.onNext(CauseUpdate.GENRE)
    }

    fun loadPlaylist(idVideo: Int): Single<VideoPlaylists> {
        return kinozalLoader.loadPlaylist(idVideo)
            .map { sortLanguage(it, priorityLang) }
    }

    /**
     * Moves the first track of each priority language to the front, in priority order, then
     * selects the new first track. Example: tracks [en, uk, ru] with priority [ru, uk] give [ru,
     * uk, en], and ru is selected. A null track list stays null and nothing is selected.
     */
    private fun sortLanguage(
        playlist: VideoPlaylists,
        priorityLang: Array<String>
    ): VideoPlaylists {
        val audioTracks = playlist.audioTracks?.toMutableList()
        val tracks = arrayListOf<AudioTrack>()
        priorityLang.forEach { priorityString ->
            val track = audioTracks?.find { it.language == priorityString }
            track?.let {
                audioTracks.remove(track)
                tracks.add(track)
            }
        }
        audioTracks?.addAll(0, tracks)
        audioTracks?.forEach {
            it.selected = false
        }
        audioTracks?.firstOrNull()?.let {
            it.selected = true
            // The selected track's url is passed on to the playlist as its language choice.
            playlist.setLanguageSelect(it.url)
        }

        playlist.audioTracks = audioTracks
        return playlist
    }

    private fun sortLanguage(
        videoDetail: VideoDetail,
        priorityLang: Array<String>
    ): VideoDetail {
        return videoDetail
    }

    /**
     * The choice follows the position's own favorite flag as given, not a fresh read of the
     * database.
     */
    fun toggleFavorites(position: KinozalPosition) {
        if (!position.isFavorites()) {
            kinozalDb.addFavorites(position)
        } else {
            kinozalDb.removeFavorites(position)
        }
    }

    fun toggleBlocked(position: KinozalPosition, value: Boolean? = null) {
        // With no explicit value, the choice follows the blocked flag: a position that is not
        // blocked gets added to blocked.
        if (value ?: !position.blocked) {
            kinozalDb.addBlocked(position)
        } else {
            kinozalDb.removeBlocked(position)
        }
    }

    /**
     * The position is looked up on the io scheduler; if the lookup fails, the given fallback
     * position is toggled instead, and if no position is found nothing happens.
     */
    fun toggleFavoritesByFilmItemId(filmItemId: Int?, position: KinozalPosition? = null) {
        filmItemId?.let {
            kinozalDb.getPosition(filmItemId).subscribeOn(Schedulers.io())
                .doOnSuccess { element ->
                    toggleFavorites(element)
                }
                .subscribe({
                }) {
                    position?.let { fallbackPosition -> toggleFavorites(fallbackPosition) }
                }
        }
    }

    /**
     * Lookup errors are ignored, and no position found means nothing is toggled.
     */
    fun toggleBlockedByFilmItemId(filmItemId: Int?, value: Boolean? = null) {
        filmItemId?.let {
            kinozalDb.getPosition(it).subscribeOn(Schedulers.io())
                .doOnSuccess { element ->
                    toggleBlocked(element, value)
                }
                .subscribe({
                }) {
                }
        }
    }

    /**
     * Builds a fresh position from the detail: season numbers (null becomes -1) and the episode
     * ids of the first season only.
     */
    fun VideoDetail.createKinozalPositions(
        videoItem: VideoItem
    ): KinozalPosition {
        val kinozalPosition = KinozalPosition()
        return kinozalPosition.copy(
            videoItem = videoItem,
            currentSubt = 0,
            seasons = ArrayList(seasons.map { it.number ?: -1 }),
            episodesCount = 0,
            episodes = ArrayList(seasons.firstOrNull()?.episodes?.mapNotNull { it.id } ?: ArrayList()),
            audioLanguage = "",
            aspectRatio = AspectRatio.HORIZONTAL,
            duration = videoItem.duration,
            isWatched = false
        )
    }

    /**
     * Setting the same query again does nothing; otherwise the search results and page are reset
     * before the query changes, so the next request starts from page 1.
     */
    fun setSearchQuery(query: String) {
        if (searchCategory.query == query) return

        mapCategoryItems[searchCategory] = ArrayList()
        mapCategoryPages[searchCategory] = 0
        searchCategory.query = query
        updateSubject.onNext(CauseUpdate.FIND)
    }

    /**
     * A missing id gives null from the SparseArray; the catch also maps runtime errors to null.
     */
    fun getCountryById(countryId: Int): Country? {
        return try {
            countries[countryId]
        } catch (e: RuntimeException) {
            null
        }
    }

    fun getGenreById(genreId: Int): Genre? {
        return try {
            genres[genreId]
        } catch (e: RuntimeException) {
            null
        }
    }

    /**
     * Negative ids stand for predefined categories; -4 returns the current search category
     * instance with its query.
     */
    fun getCategoryById(categoryId: Int?): Category? {
        return categoryId?.let {
            when (it) {
                -3 -> Category.WatchedMe.instance
                -4 -> searchCategory
                -2 -> Category.Favorite.instance
                else -> {
                    try {
                        categories[it]
                    } catch (e: RuntimeException) {
                        null
                    }
                }
            }
        }
    }

    fun loadDetail(videoId: Int): Single<VideoDetailWithMetadata> {
        val request = if (lastDetailVideoItem != null && lastDetailVideoItem?.first == videoId) {
            Single.just(lastDetailVideoItem!!.second)
        } else {
            // `zip` waits for all three sources; a missing database position becomes a default
            // `KinozalPosition`, and its id of 0 marks that a new position must be built from the
            // detail.
            Single
                .zip(
                    kinozalLoader
                        .loadDetail(videoId)
                        .map { sortLanguage(it, priorityLang) },
                    kinozalDb
                        .getPosition(videoId)
                        .toSingle(KinozalPosition()),
                    kinozalDb
                        .getSeriesPositions(videoId)
                ) { detail, _pos, seriesPos ->
                    VideoDetailWithMetadata.of(
                        detail,
                        if (_pos.id == 0) detail.createKinozalPositions(VideoItem.from(detail)) else _pos,
                        seriesPos,
                        this@KinozalRepository
                    )
                }
        }
        // Season and episode resolution runs for both the cached and the freshly built result.
        return request
            .flatMap { calculateCurrentSeasonAndEpisode(it) }
            .doOnSuccess {
            }
    }

    /**
     * Picks the season whose number matches the stored season, otherwise the first season; the
     * episode is matched by id, otherwise the first one. Example: stored season 2 with no season
     * numbered 2 falls back to the first season. A season with a null id stops here, and when no
     * series position exists, that season's episode list is fetched before returning.
     */
    private fun calculateCurrentSeasonAndEpisode(metadata: VideoDetailWithMetadata): Single<VideoDetailWithMetadata> {
        val position = metadata.videoItem ?: return Single.just(metadata)
        val seasonId = position.season
        val episodeId = position.seria
        metadata.setSeasonAndEpisode(seasonId to episodeId)

        metadata.season =
            metadata.seasons.firstOrNull { it.number == seasonId } ?: metadata.seasons.firstOrNull()

        metadata.season?.let { season ->
            season.id ?: return Single.just(metadata)

            metadata.episode =
                season.episodes?.firstOrNull { it.id == episodeId } ?: season.episodes?.firstOrNull()

            if (metadata.seriesPosition == null) {
                return kinozalLoader.getEpisodesBySeason(season.id!!)
                    .doOnSuccess { metadata.episodeList = it }
                    .map { metadata.episodeList = it; metadata }
            }
        }

        return Single.just(metadata)
    }

    /**
     * Removes the lookups, caches and all page entries, including watched and favorite, and resets
     * the filters; `mapSubListData` and the search category are kept.
     */
    fun clearData() {
        countries.clear()
        genres.clear()
        categories.clear()
        ageLimits.clear()
        years.clear()
        mapCategoryItems.clear()
        mapCategoryPages.clear()
        filters = Filters.Builder().build()
        favoritesDisposable.disposeSafely()
    }

    /**
     * Runs on io and stores the checking flag as the inverse of `isApproved`; completion is
     * delivered on the main thread.
     */
    fun approveUser(): Completable {
        return kinozalLoader.approve()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                appStorage.putBoolean(AppStorage.checkingNowKey, !it.isApproved)
            }
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateLanguage() {
        searchCategory.partTitle = resourceProvider.getString(R.string.kinozal_search_header)
    }

    fun setCountryFilter(country: Country?) {
        // Builds the candidate filters and compares them by equality, so clearing the caches and
        // emitting FILTER happen only on a real change.
        val filtersBuilder = Filters.Builder().from(filters).setCountry(country).build()
        if (filters != filtersBuilder) {
            filters = filtersBuilder
            clearCacheData()
            updateSubject.onNext(CauseUpdate.FILTER)
        }
    }

    fun setAgeLimitFilter(ageLimit: AgeLimit?) {
        val filtersBuilder = Filters.Builder().from(filters).setAgeLimit(ageLimit).build()
        if (filters != filtersBuilder) {
            filters = filtersBuilder
            clearCacheData()
            updateSubject.onNext(CauseUpdate.FILTER)
        }
    }

    fun setYearsPeriodFilter(yearsPeriod: YearsPeriod?) {
        val filtersBuilder = Filters.Builder().from(filters).setYearsPeriod(yearsPeriod).build()
        if (filters != filtersBuilder) {
            filters = filtersBuilder
            clearCacheData()
            updateSubject.onNext(CauseUpdate.FILTER)
        }
    }

    fun clearFilters() {
        // Same change-only rule as the setters above, using the result of `clearOthersFilter`.
        val clearedFilters = filters.clearOthersFilter()
        if (filters != clearedFilters) {
            filters = clearedFilters
            clearCacheData()
            updateSubject.onNext(CauseUpdate.FILTER)
        }
    }

    fun onChangeCategory(category: Category) {
        if (category is Category.Favorite) {
            // While Favorite is open, a single subscription to the favorites count stays alive;
            // each distinct count resets the favorite page and emits UPDATE_LIST so the list
            // reloads.
            if (favoritesDisposable == null || favoritesDisposable?.isDisposed == true) {
                favoritesDisposable = kinozalDb.favoritesCount
                    .distinctUntilChanged()
                    .doOnNext {
                        mapCategoryPages[favoriteCategory] = 0
                        updateSubject.onNext(CauseUpdate.UPDATE_LIST)
                    }
                    .subscribe({
                    }, {
                    })
            }
        } else {
            // Leaving Favorite ends that subscription, so count changes stop emitting.
            favoritesDisposable.disposeSafely()
        }
        // Both predefined categories are reset to page 0 on every switch; since they have no
        // cached items, each visit reloads them from page 1.
        mapCategoryPages[Category.Favorite.instance] = 0
        mapCategoryPages[Category.WatchedMe.instance] = 0
    }

    fun reset(category: Category) {
    }

    // Language changed: drop what was loaded in the old language
    fun reset() {
        // The caches are cleared before the search header is reread from resources.
        clearData()
        updateLanguage()
    }

    fun hasAnyError(): Boolean {
        return false
    }

    companion object
}
