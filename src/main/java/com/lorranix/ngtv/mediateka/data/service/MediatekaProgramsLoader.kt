/*
 * Loads mediateka genres and per-genre program pages from mediatekaClient's API, and retries
 * failed requests with growing delays. getProgramsForGenre and getListGenre attach
 * solveErrorPrograms and solverErrorGenre as error fallbacks. Each fallback re-issues the same
 * request after a delay chosen by tryResolveErrorCount, then handles any new error the same way.
 * Both paths share that one counter, which resets on success, on giving up, or through release().
 * A 403 becomes HttpForbiddenException and is not retried.
 */
package com.lorranix.ngtv.mediateka.data.service

import android.content.Context
import android.util.SparseArray
import com.lorranix.common.extensions.isNotNull
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import com.lorranix.ngtv.mediateka.data.model.response.GenresResponse
import com.lorranix.ngtv.mediateka.data.model.response.MediatekaDetailProgramsResponse
import com.lorranix.ngtv.mediateka.data.model.response.ProgramsResponse
import com.lorranix.ngtv.mediateka.data.service.exeption.EmptyListGenreException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit

class MediatekaProgramsLoader(
    private val mediatekaClient: MediatekaClient,
    context: Context
) : MediatekaContract.MediatekaProgramsLoader {

    private val genreIconsHelper = TagIconsHelper(mediatekaClient, context)

    // delays in milliseconds between consecutive retries
    val tryResolveErrorTimeouts: Array<Long> = arrayOf(1000, 5000, 10000)
    /**
     * Index into tryResolveErrorTimeouts for the next retry. Genre and program retries share it,
     * so failures on both paths advance the same count.
     */
    var tryResolveErrorCount = 0

    override fun getDetailProgram(mediateka: MediatekaProgram):
            Single<MediatekaDetailProgramsResponse> {
        return mediatekaClient.mediatakaApi.getProgramDetail(mediateka.detail)
    }


    override fun getProgramsForGenre(
        genre: Genre,
        page: Int,
        minCountPrograms: Int,
        sortType: MediatekaSortType?
    ):
            Single<Pair<MutableList<MediatekaProgram>, Int>> {

        // The language comes from the device's default locale when the call is made.
        return mediatekaClient.mediatakaApi.getProgramsByGenre(
            genreId = genre.id,
            page = page,
            language = Locale.getDefault().language,
            sortType = sortType?.queryStr
        )
            .onErrorResumeNext { solveErrorPrograms(it, genre, page, minCountPrograms, sortType) }
            .map {
                // the last page gets an end marker appended
                if (it.page >= it.pages) {
                    it.programs.add(MediatekaProgram.EndPoint)
                }
                // Pairs the list with the page the server reported. For example, page 3 of 3
                // yields the programs plus EndPoint, paired with 3.
                it.programs to it.page
            }
    }

    override fun getListGenre(): Single<List<Genre>> {
        // zip emits only if both sources succeed. Only the genre request has a retry fallback, so
        // an icon failure fails the whole call at once.
        return Single.zip(
            mediatekaClient.mediatakaApi.getGenreList(Locale.getDefault().language)
                .onErrorResumeNext { solverErrorGenre(it) }
                .map { it.genre },
            genreIconsHelper.getMapIconsByIdTag(),
            addIconToGenre()
        )
            .flatMap {
                // A list that passes isNotNull is emitted. Otherwise the caller gets
                // EmptyListGenreException.
                if (it.isNotNull()) {
                    Single.just(it)
                } else {
                    Single.error(EmptyListGenreException())
                }
            }
            .doOnSuccess { tryResolveErrorCount = 0 }

    }

    /**
     * Combiner for the zip: it returns the genre list as given, and the icon map plays no part in
     * the result.
     */
    private fun addIconToGenre() =
        BiFunction { genres: List<Genre>, icons: SparseArray<String> ->
            genres
        }

    override fun release() {
        // Clears retry progress so the next failure starts again at the 1000 ms delay.
        tryResolveErrorCount = 0
    }

    fun solverErrorGenre(error: Throwable): SingleSource<GenresResponse>? {
        // Trace: the first failure runs at count 0, waits 1000 ms and leaves count at 1. Later
        // failures wait 5000 ms, then 10000 ms. A fourth failure finds count 3, resets it and
        // returns that error.
        if (tryResolveErrorCount < tryResolveErrorTimeouts.size) {
            // This is checked before the broader HttpException branch, so forbidden responses are
            // never retried.
            if (error is HttpException && error.code() == 403) {
                return Single.error(HttpForbiddenException())
            } else if (error is UnknownHostException || error is SocketTimeoutException ||
                error is IOException || error is HttpException
            ) {
                // The counter is incremented when this fallback is built, not when the delayed
                // request runs. UnknownHostException and SocketTimeoutException are already
                // IOException subclasses.
                return mediatekaClient.mediatakaApi.getGenreList(Locale.getDefault().language)
                    .delaySubscription(tryResolveErrorTimeouts[tryResolveErrorCount++], TimeUnit.MILLISECONDS)
                    .onErrorResumeNext { solverErrorGenre(it) }
                    .doOnSuccess { tryResolveErrorCount = 0 }
            }
        }
        // Reached for non-network errors or after the retries run out. Resetting lets later calls
        // retry from the start.
        tryResolveErrorCount = 0
        return Single.error(error)
    }

    fun solveErrorPrograms(
        error: Throwable,
        genre: Genre,
        page: Int,
        minCountPrograms: Int,
        sortType: MediatekaSortType?
    ):
            SingleSource<ProgramsResponse> {
        // Retries use delays of 1000, 5000 and 10000 ms. Each retry's own error is judged again
        // (a 403 on a retry still means re-auth); after the third, the count equals the table
        // size and the last error is returned.
        if (tryResolveErrorCount < tryResolveErrorTimeouts.size) {
            if (error is HttpException && error.code() == 403) {
                // The counter is left unchanged here, unlike on the give-up path below.
                return Single.error(HttpForbiddenException())
            } else if (
                error is UnknownHostException || error is SocketTimeoutException ||
                error is IOException || error is HttpException
            ) {
                // Re-issues the identical page request. minCountPrograms is only passed along
                // through the recursion.
                return mediatekaClient.mediatakaApi.getProgramsByGenre(
                    genreId = genre.id,
                    page = page,
                    language = Locale.getDefault().language,
                    sortType = sortType?.queryStr
                )
                    .delaySubscription(tryResolveErrorTimeouts[tryResolveErrorCount++], TimeUnit.MILLISECONDS)
                    .onErrorResumeNext {
                        solveErrorPrograms(
                            it, genre, page,
                            minCountPrograms, sortType
                        )
                    }
                    .doOnSuccess { tryResolveErrorCount = 0 }
            }
        }
        tryResolveErrorCount = 0
        return Single.error(error)
    }
}
