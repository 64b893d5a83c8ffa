/*
 * Keeps per-genre caches of paged program lists for a media library, backed by a programs
 * repository and a watched-me repository. Genres are fetched at construction and whenever
 * getListGenre is asked to update. putGenres resets every per-genre cache and schedules a periodic
 * clear on a Handler. loadNextPage stores the page number the repository returns, or a last-page
 * marker, and appends only programs not already cached for that genre. Errors from both kinds of
 * load are kept in two fields that hasAnyError reads and then clears.
 */
package com.lorranix.ngtv.mediateka.data.repository

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.util.SparseIntArray
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsItemsHolder
import com.lorranix.ngtv.mediateka.MediatekaContract.ProgramsRepository
import com.lorranix.ngtv.mediateka.MediatekaContract.WatchedMeRepository
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Locale

class ProgramsGenreItemsHolder(
    private val programsRepository: ProgramsRepository,
    private val watchedMeRepository: WatchedMeRepository
) : ProgramsItemsHolder {

    companion object {
        /**
         * Stored page 0 means nothing has been loaded yet for that genre, so getProgramsForGenre
         * fetches instead of returning the cache.
         */
        const val EMPTY_PAGE_INDEX = 0
        /**
         * Stored when a response contains MediatekaProgram.EndPoint, so isLastPage reports true.
         */
        const val LAST_PAGE_INDEX = -1
    }

    private var loadGenresError: Throwable? = null

    /**
     * @see getProgramsForGenre
     * @see loadNextPage
     * */
    private var loadProgramsError: Throwable? = null
    private val handler: Handler

    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms between cache clears.
     */
    private var periodUpdate: Long = 5 * 60 * 60 * 1000L // 5 hours
    private val periodicUpdate = Runnable { periodicClearPrograms() }


    private val mapItemsByGenreId = SparseArray<MutableList<MediatekaProgram>>()
    private val mapPagesByGenreId = SparseIntArray()
    private val genreListById = SparseArray<Genre>()
    private val genreList = mutableListOf<Genre>()
    private var firstInitDisposable: Disposable

    init {
        // Posts to the constructing thread's looper, or to the main looper when that thread has
        // none.
        handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())


        // для вызова putGenres(...)
        firstInitDisposable = getListGenre(true).subscribe({}, {})
    }

    override fun getGenreById(genreId: Int?): Genre? {
        // A null or unknown id resolves to Genre.All rather than null.
        return if (genreId == Genre.WatchedMe.id) Genre.WatchedMe
        else genreId?.let { genreListById[it, Genre.All] } ?: Genre.All
    }

    override fun getCurrentListGenre(): List<Genre> = genreList

    override fun isLastPage(genre: Genre) = genre is Genre.WatchedMe || mapPagesByGenreId[genre.id, EMPTY_PAGE_INDEX] == LAST_PAGE_INDEX

    override fun isFirstPage(genre: Genre): Boolean = true

    override fun nextPageByGenre(genre: Genre): Int {
        // A genre with no stored page defaults to 0, so the first request asks for page 1.
        return mapPagesByGenreId[genre.id, EMPTY_PAGE_INDEX] + 1
    }

    override fun loadNextPage(
        genre: Genre,
        minCount: Int,
        sortType: MediatekaSortType?
    ): Single<List<MediatekaProgram>> {
        val nextPage = nextPageByGenre(genre)
        // The second value of the returned pair replaces the stored page for the genre in
        // dispatchSuccessNextLoad.
        return programsRepository.getProgramsForGenre(
            genre,
            nextPage,
            minCount,
            sortType
        ).doOnError { loadProgramsError = it }.doOnSuccess { loadProgramsError = null }
            .map { data: Pair<List<MediatekaProgram>, Int> ->
                dispatchSuccessNextLoad(
                    genre,
                    data.first,
                    data.second
                )
            }
    }

    private fun dispatchSuccessNextLoad(genre: Genre, programs: List<MediatekaProgram>, page: Int): List<MediatekaProgram> {
        // MediatekaProgram.EndPoint is a sentinel item marking the final page; it is never handed
        // to callers or cached.
        return if (!programs.contains(MediatekaProgram.EndPoint)) {
            mapPagesByGenreId.put(genre.id, page)
            removeEqualsPrograms(programs, genre).also { getListByGenre(genre).addAll(it) }
        } else {
            // Paging.EndPoint
            mapPagesByGenreId.put(genre.id, LAST_PAGE_INDEX)
            // Only the first EndPoint occurrence is removed before deduplication, and the page is
            // fixed to LAST_PAGE_INDEX instead of the returned one.
            programs.toMutableList().apply { remove(MediatekaProgram.EndPoint) }
                .let { removeEqualsPrograms(it, genre) }.also { getListByGenre(genre).addAll(it) }
        }
    }

    /**
     * Filters against the genre's cache using equals. Duplicates inside newPrograms itself
     * survive, because the cache is only extended after this returns.
     */
    private fun removeEqualsPrograms(
        newPrograms: List<MediatekaProgram>,
        genre: Genre
    ): List<MediatekaProgram> {
        return mutableListOf<MediatekaProgram>().apply {
            newPrograms.forEach { newProgram ->
                if (!getListByGenre(genre).contains(newProgram)) this.add(newProgram)
            }
        }
    }

    /**
     * Creates and registers an empty list on first access, so callers can append without null
     * checks.
     */
    private fun getListByGenre(genre: Genre): MutableList<MediatekaProgram> {
        var list = mapItemsByGenreId[genre.id]
        if (list == null) {
            list = mutableListOf()
            mapItemsByGenreId.put(genre.id, list)
        }
        return list
    }

    override fun hasWatchedMeItems(): Single<Boolean> = watchedMeRepository.hasWatchedMeItems()

    /**
     * Drops loaded pages and items but keeps the genre list and the periodic timer running.
     */
    override fun release() {
        mapPagesByGenreId.clear()
        mapItemsByGenreId.clear()
    }

    override fun reset() {

    }

    /**
     * Unlike release, also cancels the initial genre fetch, stops the timer and releases the
     * repository.
     */
    override fun clearContent() {
        firstInitDisposable.disposeSafely()
        handler.removeCallbacks(periodicUpdate)
        programsRepository.release()
        mapPagesByGenreId.clear()
        mapItemsByGenreId.clear()
        genreListById.clear()
        genreList.clear()
    }

    /**
     * Read-and-clear: a second call returns false unless a new error occurred in between.
     */
    override fun hasAnyError(): Boolean {
        val hasAnyError = loadGenresError != null || loadProgramsError != null
        loadGenresError = null
        loadProgramsError = null
        return hasAnyError
    }

    /**
     * A fresh fetch happens when no genres are cached or update is true. The final toList gives
     * callers a copy that later putGenres calls cannot change.
     */
    override fun getListGenre(update: Boolean): Single<List<Genre>> {
        return if (genreListById.size() == 0 || update) {
            programsRepository.getListGenre()
                .doOnSuccess { putGenres(it) }
                .doOnError { loadGenresError = it }
                .doOnSuccess { loadGenresError = null }
                .map { it }
        } else {
            Single.just(genreList)

        }.also { loadGenresError = null }.map { it.toList() }
    }

    /**
     * Every per-genre cache is rebuilt because the new genre ids may differ. The timer restarts so
     * the next clear comes a full period after this load.
     */
    private fun putGenres(genres: List<Genre>) {
        genreList.clear()
        genreListById.clear()
        mapItemsByGenreId.clear()
        mapPagesByGenreId.clear()
        genreList.addAll(genres)
        genres.forEach {
            genreListById.put(it.id, it)
            mapPagesByGenreId.put(it.id, EMPTY_PAGE_INDEX)
            mapItemsByGenreId.put(it.id, mutableListOf())
        }
        handler.removeCallbacks(periodicUpdate)
        handler.postDelayed(periodicUpdate, periodUpdate)
    }

    override fun getProgramsForGenre(
        genre: Genre,
        minCount: Int,
        sortType: MediatekaSortType?
    ): Single<List<MediatekaProgram>> {
        // Watched-me items are always fetched fresh. Other genres fetch only while their stored
        // page is still 0.
        return if (genre is Genre.WatchedMe) getWatchedMeItems()
        else if (mapPagesByGenreId[genre.id, EMPTY_PAGE_INDEX] == EMPTY_PAGE_INDEX) {
            loadNextPage(
                genre,
                minCount,
                sortType
            ).doOnError { loadProgramsError = it }.doOnSuccess { loadProgramsError = null }
        } else {
            loadProgramsError = null
            // Returns the cached list object itself, not a copy.
            Single.just(mapItemsByGenreId[genre.id, mutableListOf()])
        }
    }

    private fun getWatchedMeItems(): Single<List<MediatekaProgram>> {
        // Read once per call, before the zip runs.
        val lang = Locale.getDefault().toLanguageTag()
        return Single.zip(
            watchedMeRepository.getPrograms(),
            programsRepository.getAvailableChannelIds(),
            { programs, ids ->
                programs.forEach { program ->
                    val channel = ids[program.channel?.id ?: -2] ?: ChannelItem()
                    program.channel = channel.toProgramChannel()
                    // substitute the current locale tag for the "lang=" value
                    program.detail = program.detail?.replace(Regex("(?<=lang=)(\\w++)"), replacement = lang)
                }
                programs
            })
    }

    /**
     * Genres survive, but every genre's page drops back to the 0 default, so the next
     * getProgramsForGenre refetches page 1. The method reschedules itself, so it repeats until
     * clearContent removes it.
     */
    private fun periodicClearPrograms() {
        mapItemsByGenreId.clear()
        mapPagesByGenreId.clear()
        handler.postDelayed(periodicUpdate, periodUpdate)
    }

}
