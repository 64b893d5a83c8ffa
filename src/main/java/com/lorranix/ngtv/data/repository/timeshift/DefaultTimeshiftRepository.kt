/*
 * Resolves a timeshift playback source for a channel at a given time by calling the timeshift API
 * with the session's access token. A 404 body is parsed as JSON into a TimeshiftSourceException
 * that carries the server's code and message, and other errors pass through unchanged. A
 * successful response yields the session playlist token followed by the response's playlist token,
 * and an unsuccessful one becomes an "Invalid Response" error. Both tokens are read from the
 * current session when getSource is called, not when the Single is subscribed.
 */
package com.lorranix.ngtv.data.repository.timeshift

import com.google.gson.Gson
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient
import com.lorranix.ngtv.api.timeshift.response.TimeshiftErrorResponse
import com.lorranix.ngtv.api.timeshift.response.TimeshiftResponse
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.domain.catchup.exception.TimeshiftSourceException
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import io.reactivex.Single
import retrofit2.HttpException

class DefaultTimeshiftRepository(
    private val timeshiftClient: DefaultTimeshiftClient,
    private var resourceProvider: ResourceProvider,
    private val sourceManager: SourceContract.SourceManager,
    private val screenHelper: ScreenHelper,
    private val sourcesConfig: SourcesConfig,
    private val sessionManager: SessionManager
) : TimeshiftRepository {
    /**
     * Delegates to getSource with the same arguments, so it behaves the same way.
     */
    fun getSource2(channelId: Int, timestampSec: Long): Single<String> = getSource(channelId, timestampSec)

    override fun getSource(channelId: Int, timestampSec: Long): Single<String> {
        // If there is no current session or content holder, accessToken is null and no request is
        // made.
        val accessToken = sessionManager.currentSession?.contentHolder?.accessToken
        val playListToken = sessionManager.currentSession?.contentHolder?.playlistToken
        return if (accessToken != null) {
            timeshiftClient.api.getSource(channelId, timestampSec, accessToken)
                .onErrorResumeNext { t: Throwable ->
                    // A 404 carries an error description in its body
                    if (t is HttpException && t.code() == 404) {
                        val gson = Gson()
                        val message = t.response()?.errorBody()?.string()
                        // When the error body is null or empty, Gson returns null, so the
                        // exception below falls back to the HTTP status message.
                        val timeshiftErrorResponse: TimeshiftErrorResponse? = gson.fromJson<TimeshiftErrorResponse>(
                            message,
                            TimeshiftErrorResponse::class.java
                        )
                        Single.error<TimeshiftResponse>(
                            if (timeshiftErrorResponse != null) {
                                TimeshiftSourceException(
                                    errorCode = timeshiftErrorResponse.code,
                                    msg = timeshiftErrorResponse.message
                                )
                            } else {
                                TimeshiftSourceException(msg = t.message())
                            }
                        )
                    } else if (t is HttpException && t.code() == 502) {
                        Single.error<TimeshiftResponse>(t)
                    } else {
                        Single.error<TimeshiftResponse>(t)
                    }
                }
                .flatMap {
                    if (it.isSuccess) {
                        // Example: a session token "abc" and a response token "def" give the
                        // source "abcdef".
                        Single.just(playListToken + it.playlistToken)
                    } else {
                        Single.error(
                            TimeshiftSourceException(
                                msg = "Invalid Response"
                            )
                        )
                    }
                }
        } else {
            // Reached when no access token is available, and the error is emitted to the
            // subscriber rather than thrown.
            Single.error(TimeshiftSourceException(msg = "playlist token is null"))
        }
    }
}
