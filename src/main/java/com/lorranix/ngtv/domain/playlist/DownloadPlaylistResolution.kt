/*
 * Turns an error from a playlist fetch into the error or cached channel list the caller should
 * get, and tracks the load state shown to the UI. tryResolve passes the throwable to a resolver
 * chosen by the strategy number. Each resolver maps HTTP codes, missing files, storage permission
 * and connectivity into domain exceptions and logs the failure. Where caching is on and
 * cachedPlaylist holds channels, it falls back to that list. The rest of the class publishes
 * Loading, Loaded and Failed states, polls for connectivity after a network failure to trigger a
 * reload, and supplies a retry policy for transient errors.
 */
package com.lorranix.ngtv.domain.playlist

import com.lorranix.common.android.ConnectionChecker
import com.lorranix.core.SourceType
import com.lorranix.ngtv.contracts.PermissionContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException
import com.lorranix.ngtv.domain.exceptions.TvServiceUnavailableException
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import com.lorranix.ngtv.domain.playlist.exception.GeneralPlaylistDownloadException
import com.lorranix.ngtv.domain.playlist.exception.NetworkUnavailableException
import com.lorranix.ngtv.domain.playlist.exception.NoPermissionOnReadStorageException
import com.lorranix.ngtv.domain.playlist.exception.OpenPlaylistFileException
import com.lorranix.ngtv.domain.playlist.exception.EmptyPlaylistException
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.reactivestreams.Publisher
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import java.io.FileNotFoundException
import java.net.UnknownHostException

class DownloadPlaylistResolution(
    private val connectionChecker: ConnectionChecker,
    private val permissionManager: PermissionContract.PermissionManager,
    private val sourcesConfig: SourcesConfig
) {
    /**
     * Matches STRATEGY_DEFAULT (0) or STRATEGY_CUSTOM (1); any other value makes tryResolve fail
     * with the general exception, tagged as a custom source.
     */
    private var currentStrategy = 0
    /**
     * When null, or when it emits an empty list, the cache fallback fails with
     * GeneralPlaylistDownloadException.
     */
    var cachedPlaylist: Single<List<ChannelItem>>? = null

    fun setStrategy(currentStrategy: Int) {
        this.currentStrategy = currentStrategy
    }

    /**
     * The replacement Single is built right away from the current strategy and, in some branches,
     * from the connection state at this moment.
     */
    fun tryResolve(throwable: Throwable): Single<List<ChannelItem>> = when (currentStrategy) {
        0 -> defaultResolver(throwable)
        1 -> customResolver(throwable)
        else -> throwGeneralPlaylistException(throwable)
    }

    private fun defaultResolver(file: Throwable) = when {
        // 403 and 422 both become HttpForbiddenException, with no logging and no cache fallback.
        file.is403HttpException() || file.is422HttpException() -> {
            throwErrorForbidden()
        }
        else -> {
            // Subscribed only for the logging: the Single always fails, and its error handler logs
            // the failure. Offline or with an unresolved host, the error becomes
            // NetworkUnavailableException and is skipped.
            file
                .transformIfNetworkUnavailable()
                .subscribe({ }, { logDefaultPlaylistDownloadException(it) })

            when {
                file.is403HttpException() -> throwErrorForbidden()
                // A 402 response becomes TvServiceUnavailableException without trying the cache.
                file.is402HttpException() -> Single.error<List<ChannelItem>>(TvServiceUnavailableException())
                else -> {
                    // If the cache cannot help, the resulting GeneralPlaylistDownloadException is
                    // rechecked when it arrives: with no connection it turns into
                    // NetworkUnavailableException, otherwise it passes through unchanged.
                    tryFetchCachedPlaylistOrForwardException(file)
                        .onErrorResumeNext { it.transformIfNetworkUnavailable() }
                }
            }
        }
    }

    private fun customResolver(file: Throwable) = when (file) {
        is FileNotFoundException -> {
            when {
                // Without read permission the cache is not tried at all.
                !permissionManager.hasReadStoragePermission() -> {
                    throwErrorNoPermissionOnReadFile()
                }
                else -> {
                    // Any failure of the cache fallback, including caching being off, is replaced
                    // by OpenPlaylistFileException.
                    tryFetchCachedPlaylistOrForwardException(file)
                        .onErrorResumeNext(throwErrorOpenPlaylistFile())
                }
            }
        }
        else -> {
            // Same logging pattern as the default resolver, but reported through
            // logCustomPlaylistException.
            file.transformIfNetworkUnavailable()
                .subscribe({ }, { logCustomPlaylistDownloadException(it) })

            tryFetchCachedPlaylistOrForwardException(file)
                .onErrorResumeNext { it.transformIfNetworkUnavailable() }
        }
    }

    private fun logCustomPlaylistDownloadException(it: Throwable) {
        when (it) {
            is NetworkUnavailableException -> {
            }
            else -> {
                AnalyticsHelper.eventTracker().logEvent(it)
                AnalyticsHelper.errorReporter().logCustomPlaylistException(it)
            }
        }
    }

    // Нужно логировать, только в этом месте можно получить информацию, что произошла именно ошибка
    // скачивания плейлиста поставщика контента, и в случае чего, отсечь ошибку NetworkUnavailableException.
    private fun logDefaultPlaylistDownloadException(it: Throwable) {
        when (it) {
            is NetworkUnavailableException -> {
            }
            else -> {
                AnalyticsHelper.eventTracker().logEvent(it)
                AnalyticsHelper.errorReporter().logException(it)
            }
        }
    }

    /**
     * Example: with caching on and cachedPlaylist emitting three channels, the result is those
     * three. Caching off, no cached Single, or an empty list each give
     * GeneralPlaylistDownloadException wrapping the original error. An error from cachedPlaylist
     * itself passes through flatMap unchanged.
     */
    private fun tryFetchCachedPlaylistOrForwardException(file: Throwable) = when {
        !sourcesConfig.shouldUseCachingForPlaylistFetch() -> throwGeneralPlaylistException(file)
        else -> {
            cachedPlaylist?.flatMap {
                when {
                    it.isEmptyCachedPlaylist() -> throwGeneralPlaylistException(file)
                    else -> Single.just(it)
                }
            } ?: throwGeneralPlaylistException(file)
        }
    }

    /**
     * The source tag follows currentStrategy when the error is built: 0 gives DEFAULT, while 1 or
     * any other value gives CUSTOM.
     */
    private fun throwGeneralPlaylistException(file: Throwable) = when (currentStrategy) {
        0 -> SourceType.DEFAULT
        else -> SourceType.CUSTOM
    }.let { source ->
        Single.error<List<ChannelItem>>(GeneralPlaylistDownloadException(file, source))
    }

    /**
     * The connection is checked when this is called, not when the returned Single is subscribed.
     * An UnknownHostException also counts as no network even if the checker reports a connection.
     */
    private fun Throwable.transformIfNetworkUnavailable() = when {
        !connectionChecker.hasInternetConnection() || this is UnknownHostException -> {
            throwErrorNetworkUnavailable()
        }
        else -> Single.error<List<ChannelItem>>(this)
    }

    private fun throwErrorNetworkUnavailable() = Single.error<List<ChannelItem>>(
        NetworkUnavailableException()
    )

    private fun throwErrorOpenPlaylistFile() = Single.error<List<ChannelItem>>(
        OpenPlaylistFileException()
    )

    private fun throwErrorNoPermissionOnReadFile() = Single.error<List<ChannelItem>>(
        NoPermissionOnReadStorageException()
    )

    private fun throwErrorForbidden() = Single.error<List<ChannelItem>>(
        HttpForbiddenException()
    )

    private fun List<ChannelItem>.isEmptyCachedPlaylist() = this.isEmpty()

    private fun Throwable.is403HttpException() = this is HttpException && code() == 403
    private fun Throwable.is422HttpException() = this is HttpException && code() == 422
    private fun Throwable.is402HttpException() = this is HttpException && code() == 402

    /**
     * Where the channel list load stands: loading, loaded, or failed with the error to show.
     */
    sealed interface State {
        object Loading : State
        object Loaded : State
        class Failed(val error: Throwable) : State
    }

    /**
     * Replays the latest state to each new observer; observeState keeps only the newest state for
     * a slow consumer.
     */
    private val stateSubject = BehaviorSubject.create<State>()
    /**
     * Read when the connectivity poll fires, so an action set after onLoadError still runs.
     */
    private var onPlaylistReady: Runnable? = null
    /**
     * At most one poll is kept; a new load or a new network failure disposes the previous one.
     */
    private var waitForNetwork: Disposable? = null

    /**
     * [action] runs when a playlist that failed for lack of network can be loaded again.
     */
    fun setOnPlaylistReady(action: Runnable) {
        onPlaylistReady = action
    }

    fun observeState(): Flowable<State> = stateSubject.toFlowable(BackpressureStrategy.LATEST)

    /** A new load starts. */
    fun resetPlaylist() {
        // Stops any pending network poll so an old failure cannot trigger a reload during the new
        // load.
        waitForNetwork?.dispose()
        stateSubject.onNext(State.Loading)
    }

    /**
     * A load failed. Without network, the connection is checked every few seconds and the
     * playlist is loaded again once it is back.
     */
    fun onLoadError(error: Throwable) {
        stateSubject.onNext(State.Failed(error))
        if (error is NetworkUnavailableException) {
            waitForNetwork?.dispose()
            // The first check comes after NETWORK_CHECK_PERIOD_SEC (5 s), then every 5 s.
            // firstElement ends the poll at the first tick with a connection, so the action runs
            // once. Other errors leave any running poll in place.
            waitForNetwork = Observable.interval(NETWORK_CHECK_PERIOD_SEC, TimeUnit.SECONDS)
                .filter { connectionChecker.hasInternetConnection() }
                .firstElement()
                .subscribe { onPlaylistReady?.run() }
        }
    }

    /**
     * Does not stop a running network poll.
     */
    fun onChannelsLoaded() {
        stateSubject.onNext(State.Loaded)
    }

    /**
     * A playlist without channels is an error of its own.
     */
    fun processChannels(channels: List<*>): Completable =
        if (channels.isEmpty()) Completable.error(EmptyPlaylistException()) else Completable.complete()

    /**
     * A timed-out request or a server error (5xx) is tried again up to [MAX_RETRIES] times,
     * [RETRY_DELAY_SEC] seconds apart; any other error ends the load.
     */
    fun retryWhenNeeded(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, MAX_RETRIES + 1), { e: Throwable, attempt: Int -> e to attempt })
            .flatMap { (e, attempt) ->
                val transient = e is SocketTimeoutException || (e is HttpException && e.code() >= 500) ||
                        (e is GeneralPlaylistDownloadException && e.cause.let { it is SocketTimeoutException || (it is HttpException && it.code() >= 500) })
                // Each error is paired with its attempt number, from 1 to MAX_RETRIES + 1.
                // Example: a first timeout is attempt 1, so it waits 3 s and resubscribes, and a
                // second timeout (attempt 2) waits again. A third timeout (attempt 3) exceeds
                // MAX_RETRIES and is re-emitted, so at most three loads run. A 404 fails on
                // attempt 1 without delay. A GeneralPlaylistDownloadException counts as transient
                // when its cause does.
                if (transient && attempt <= MAX_RETRIES) Flowable.timer(RETRY_DELAY_SEC, TimeUnit.SECONDS)
                else Flowable.error<Long>(e)
            }

    companion object {
        private const val NETWORK_CHECK_PERIOD_SEC = 5L
        private const val MAX_RETRIES = 2
        private const val RETRY_DELAY_SEC = 3L
        /**
         * Values tryResolve switches on and setStrategy expects.
         */
        const val STRATEGY_DEFAULT = 0
        const val STRATEGY_CUSTOM = 1
    }
}
