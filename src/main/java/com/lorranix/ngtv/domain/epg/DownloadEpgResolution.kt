/*
 * Turns a download error into a failed Single carrying a domain exception, choosing the mapping by
 * the strategy set through setStrategy. The default strategy maps an HTTP 403 to
 * HttpForbiddenException and anything else to a GeneralEpgDownloadException tagged DEFAULT. The
 * custom strategy wraps every error as CUSTOM, so a 403 from a custom source never takes the
 * forbidden path.
 */
package com.lorranix.ngtv.domain.epg

import com.lorranix.core.SourceType
import com.lorranix.ngtv.domain.epg.exception.GeneralEpgDownloadException
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import io.reactivex.Single
import retrofit2.HttpException

class DownloadEpgResolution<T> {
    companion object {
        const val STRATEGY_DEFAULT = 0
        const val STRATEGY_CUSTOM = 1
    }

    /**
     * Starts at STRATEGY_DEFAULT, and any value other than STRATEGY_CUSTOM behaves as default.
     */
    private var currentStrategy: Int = 0

    fun tryResolve(t: Throwable): Single<T> {
        return if (currentStrategy == STRATEGY_CUSTOM)
            customResolver(t)
        else
            defaultResolver(t)
    }

    fun setStrategy(strategy: Int) {
        currentStrategy = strategy
    }

    private fun defaultResolver(e: Throwable): Single<T> =
        if (is403HttpException(e))
            throwErrorForbidden()
        else
            throwGeneralEpgDownloadException(e, SourceType.DEFAULT)

    private fun customResolver(e: Throwable): Single<T> {
        return throwGeneralEpgDownloadException(e, SourceType.CUSTOM)
    }

    private fun throwGeneralEpgDownloadException(throwable: Throwable, sourceType: SourceType): Single<T> = Single.error(GeneralEpgDownloadException(throwable, sourceType))

    private fun throwErrorForbidden(): Single<T> = Single.error(HttpForbiddenException())

    /**
     * Only a retrofit HttpException with code 403 matches, so a 404 falls through to the general
     * exception.
     */
    private fun is403HttpException(throwable: Throwable) = throwable is HttpException && throwable.code() == 403
}
