/*
 * Declares, as nested interfaces, the contracts of the media library feature: dialogs, an
 * interactor holding selection and sort state, program loaders and repositories, a per-genre items
 * holder, a presenter and a watched-programs store. The interactor reaches the items holder
 * through its programsGenreItemsHolder property. Loader and repository methods take an explicit
 * page number, while the holder's methods take none and instead answer per-genre page questions.
 * Results come back as RxJava Single, Completable or Observable values.
 */
package com.lorranix.ngtv.mediateka

import android.content.Context
import android.util.SparseArray
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import com.lorranix.ngtv.mediateka.data.model.response.MediatekaDetailProgramsResponse
import com.lorranix.ngtv.mediateka.ui.views.MediatekaView
import com.lorranix.ngtv.mvp.view.Openable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MediatekaContract {

    /**
     * The same dialog manager under its other name.
     */
    interface DialogManager2 : DialogManager

    interface DialogManager {
        /**
         * The answer comes back as a Completable rather than a Boolean, so the caller chains its
         * next step onto completion.
         */
        fun showKinozalToTvConfirm(): Completable

        /**
         * Error dialog for a film or trailer that could not be loaded; onClose runs when it is
         * closed.
         */
        fun showErrorTrailerLoad(context: Context, onClose: () -> Unit)
        /**
         * Every argument defaults to null, so a caller passes only the parts it needs; each button
         * pairs its label with the action to run.
         */
        fun showDialogError(
            title: String? = null,
            msg: String? = null,
            resIdIcon: Int? = null,
            buttonPositive: Pair<String, () -> Unit>? = null,
            buttonNegative: Pair<String, () -> Unit>? = null
        )
        /**
         * Overload that takes a Throwable in place of the title, message and icon.
         */
        fun showDialogError(
            error: Throwable,
            buttonPositive: Pair<String, () -> Unit>? = null,
            buttonNegative: Pair<String, () -> Unit>? = null
        )
    }

    interface MediatekaInteractor {
        /**
         * Pending, selected and last watched programs are kept in separate slots, and each of them
         * may be null.
         */
        var pendingProgram: MediatekaProgram?
        var selectedProgram: MediatekaProgram?
        var lastWatchedProgram: MediatekaProgram?
        var parentGenre: Genre
        var lastWatchedGenre: Genre
        /**
         * Nullable, unlike parentGenre and lastWatchedGenre.
         */
        var pendingGenreId: Int?
        val notifyUpdateContent: Observable<Boolean>

        /**
         * Nullable here, although setSort accepts only a non-null sort type.
         */
        val currentSortType: MediatekaSortType?
        val sortList: List<MediatekaSortType>
        val programsGenreItemsHolder: ProgramsItemsHolder

        fun setSort(sortType: MediatekaSortType)

        /**
         * Takes no page or sort argument, unlike the loader and repository versions of this
         * method.
         */
        fun getProgramsForGenre(item: Genre, minCount: Int): Single<List<MediatekaProgram>>
        fun getGenreById(categoryId: Int): Genre?
        fun getListGenre(update: Boolean = false): Single<List<Genre>>
        fun addWatchedProgram(program: MediatekaProgram): Completable
        fun clear()

        fun getListGenreExtended(update: Boolean = false): Single<List<Genre>>

        fun preloadWhileProgramAppear(program: MediatekaProgram): Completable

        fun loadNextPage(minCount: Int): Single<List<MediatekaProgram>>

        fun updateProgramsList()

        fun release()

        fun hasAnyError(): Boolean
    }

    interface MediatekaProgramsLoader {
        /**
         * Returns the programs as a mutable list paired with an Int, and the sort type may be
         * null.
         */
        fun getProgramsForGenre(
            item: Genre,
            page: Int,
            minCountPrograms: Int,
            sortType: MediatekaSortType?
        ): Single<Pair<MutableList<MediatekaProgram>, Int>>

        fun getListGenre(): Single<List<Genre>>
        fun getDetailProgram(mediateka: MediatekaProgram): Single<MediatekaDetailProgramsResponse>

        fun release()
    }

    interface MediatekaPresenter : Openable {
        fun bindView(mediatekaView: MediatekaView)
        fun unBindView()
        fun updateLanguage()
    }

    interface WatchedMeRepository {

        fun hasWatchedMeItems(): Single<Boolean>
        /**
         * Accepts a null program.
         */
        fun putPrograms(mediatekaProgram: MediatekaProgram?): Completable
        fun getLastPrograms(): Single<MediatekaProgram>
        fun getPrograms(): Single<List<MediatekaProgram>>
    }

    interface ProgramsRepository {

        /**
         * Has the same signature as the loader's getProgramsForGenre.
         */
        fun getProgramsForGenre(
            genre: Genre,
            page: Int,
            minCount: Int,
            sortType: MediatekaSortType?
        ): Single<Pair<MutableList<MediatekaProgram>, Int>>

        fun getListGenre(): Single<List<Genre>>

        fun release()

        /**
         * Returns channels in a SparseArray, which maps Int keys to ChannelItem values.
         */
        fun getAvailableChannelIds(): Single<SparseArray<ChannelItem>>
    }

    interface ProgramsItemsHolder {
        fun reset()

        fun getProgramsForGenre(
            genre: Genre,
            minCount: Int,
            sortType: MediatekaSortType?
        ): Single<List<MediatekaProgram>>

        /**
         * With the default update of false, the caller does not ask for a refresh.
         */
        fun getListGenre(update: Boolean = false): Single<List<Genre>>

        /**
         * Answers page questions for one genre at a time, as do isFirstPage and nextPageByGenre.
         */
        fun isLastPage(genre: Genre): Boolean
        fun isFirstPage(genre: Genre): Boolean
        fun hasWatchedMeItems(): Single<Boolean>
        fun clearContent()

        fun loadNextPage(
            genre: Genre,
            minCount: Int,
            sortType: MediatekaSortType?
        ): Single<List<MediatekaProgram>>

        fun nextPageByGenre(genre: Genre): Int

        fun getCurrentListGenre(): List<Genre>

        /**
         * With no id, the genreId argument defaults to null.
         */
        fun getGenreById(genreId: Int? = null): Genre?

        fun release()

        fun hasAnyError(): Boolean
    }
}
