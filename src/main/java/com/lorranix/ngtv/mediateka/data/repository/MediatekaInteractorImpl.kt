package com.lorranix.ngtv.mediateka.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The media library state the screens share: which genre and program are open or pending, the
 * sort, and the cached programs (through the items holder). Every Single and Completable it
 * returns is delivered on the UI thread.
 */
class MediatekaInteractorImpl(
    override val programsGenreItemsHolder: MediatekaContract.ProgramsItemsHolder,
    private val watchedMeRepository: MediatekaContract.WatchedMeRepository,
    private val schedulerProvider: SchedulerProvider
) : MediatekaContract.MediatekaInteractor {

    /**
     * The program the library should open on. Setting it also selects it, so the next open shows
     * its detail; setting null drops the selection.
     */
    override var pendingProgram: MediatekaProgram? = null
        set(value) {
            field = value
            selectedProgram = value
        }
    override var selectedProgram: MediatekaProgram? = null
    override var lastWatchedProgram: MediatekaProgram? = null
    override var parentGenre: Genre = Genre.All
    override var pendingGenreId: Int? = null

    private var watchedGenre: Genre? = null

    /**
     * The genre last opened; before any, the pending genre (All when none is pending).
     */
    override var lastWatchedGenre: Genre
        get() = watchedGenre ?: programsGenreItemsHolder.getGenreById(pendingGenreId) ?: Genre.All
        set(value) {
            watchedGenre = value
        }

    private val updateContentSubject = PublishSubject.create<Boolean>()

    override val notifyUpdateContent: Observable<Boolean>
        get() = updateContentSubject

    override var currentSortType: MediatekaSortType? = null
        private set

    override val sortList: List<MediatekaSortType> = MediatekaSortType.values().toList()

    /**
     * A new sort drops the cached pages, so every genre loads again from its first page.
     */
    override fun setSort(sortType: MediatekaSortType) {
        currentSortType = sortType
        updateProgramsList()
    }

    override fun getProgramsForGenre(item: Genre, minCount: Int): Single<List<MediatekaProgram>> =
        programsGenreItemsHolder.getProgramsForGenre(item, minCount, currentSortType).onUi()

    override fun getGenreById(categoryId: Int): Genre? = programsGenreItemsHolder.getGenreById(categoryId)

    override fun getListGenre(update: Boolean): Single<List<Genre>> =
        programsGenreItemsHolder.getListGenre(update).onUi()

    /**
     * Genres with the "watched" row and a divider in front when something was watched lately.
     */
    override fun getListGenreExtended(update: Boolean): Single<List<Genre>> =
        Single.zip(
            programsGenreItemsHolder.getListGenre(update),
            programsGenreItemsHolder.hasWatchedMeItems(),
            { genres: List<Genre>, hasWatchedMe: Boolean ->
                if (hasWatchedMe) listOf(Genre.WatchedMe, Genre.Divider) + genres else genres
            }
        ).onUi()

    override fun addWatchedProgram(program: MediatekaProgram): Completable =
        watchedMeRepository.putPrograms(program)

    /**
     * Makes the program's genre the open one and loads its pages until the program is among them,
     * so the grid can focus it.
     */
    override fun preloadWhileProgramAppear(program: MediatekaProgram): Completable =
        programsGenreItemsHolder.getListGenre()
            .flatMapCompletable {
                val genre = programsGenreItemsHolder.getGenreById(pendingGenreId ?: program.categoryId) ?: Genre.All
                lastWatchedGenre = genre
                parentGenre = genre
                lastWatchedProgram = program
                loadUntilFound(genre, program)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    private fun loadUntilFound(genre: Genre, program: MediatekaProgram): Completable =
        programsGenreItemsHolder.getProgramsForGenre(genre, PRELOAD_COUNT, currentSortType)
            .flatMapCompletable { programs ->
                if (programs.contains(program) || programsGenreItemsHolder.isLastPage(genre)) {
                    Completable.complete()
                } else {
                    programsGenreItemsHolder.loadNextPage(genre, PRELOAD_COUNT, currentSortType)
                        .flatMapCompletable { next ->
                            if (next.isEmpty()) Completable.complete() else loadUntilFound(genre, program)
                        }
                }
            }

    override fun loadNextPage(minCount: Int): Single<List<MediatekaProgram>> =
        programsGenreItemsHolder.loadNextPage(lastWatchedGenre, minCount, currentSortType).onUi()

    /**
     * Drops the cached programs and tells the screens to load the open genre again.
     */
    override fun updateProgramsList() {
        programsGenreItemsHolder.release()
        updateContentSubject.onNext(true)
    }

    override fun clear() {
        programsGenreItemsHolder.clearContent()
        watchedGenre = null
        lastWatchedProgram = null
        selectedProgram = null
    }

    override fun release() {
        programsGenreItemsHolder.release()
    }

    override fun hasAnyError(): Boolean = programsGenreItemsHolder.hasAnyError()

    private fun <T> Single<T>.onUi(): Single<T> =
        subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

    companion object {
        /**
         * Programs asked for per step while looking for a pending program.
         */
        private const val PRELOAD_COUNT = 1
    }
}
