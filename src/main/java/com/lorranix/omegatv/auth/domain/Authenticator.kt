/*
 * Authenticates the device against a server and turns the server's answer into a TVSession
 * delivered through a SingleSubject. authenticate configures authRequestCreator and starts the
 * first request. Each answer is copied into the AuthDatabase in the background, then routed to the
 * success path or to error handling. The handlers share resultSubject and the attempts counter:
 * errors either end the flow, schedule another request through retry with progress published on
 * retrySubject, or fall back to the cached answer. authenticate must run first, since it replaces
 * the subject and zeroes the counter that later handlers use.
 */
package com.lorranix.omegatv.auth.domain

import com.lorranix.common.SchedulerProvider
import com.lorranix.core.AuthConfig
import com.lorranix.core.exception.OutdatedAppException
import com.lorranix.omegatv.auth.data.api.response.ApiAnswer
import com.lorranix.omegatv.auth.data.api.response.ApiAnswerBase
import com.lorranix.omegatv.auth.data.api.response.DeviceBindInfo
import com.lorranix.omegatv.auth.storage.ApiAnswerCache
import com.lorranix.omegatv.auth.di.AuthDatabase
import com.lorranix.omegatv.auth.domain.internal.AccessToken
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.domain.exception.ServerException
import com.lorranix.omegatv.auth.domain.model.DataSource
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.domain.model.toCompanyInfo
import com.lorranix.omegatv.auth.domain.model.toPromoPeriod
import com.lorranix.omegatv.auth.domain.stb.STBUniqException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import org.json.JSONObject
import retrofit2.HttpException

class Authenticator(
        private val schedulersProvider: SchedulerProvider,
        private val accessTokenManager: AccessTokenManager,
        private val apiAnswerCache: ApiAnswerCache,
        private val authRequestCreator: AuthRequestCreator,
        private val authConfig: AuthConfig,
        private val db: AuthDatabase
) {
    /**
     * Replaced on each authenticate call; every handler, including those of delayed retries, emits
     * into whichever subject is current at that moment.
     */
    private var resultSubject: SingleSubject<TVSession> = SingleSubject.create()
    /**
     * Counts calls to shouldRetryRequest in the current authentication run; it is only reset by
     * authenticate.
     */
    private var attempts = 0
    /**
     * Receives a progress string such as "2/5" before each retried request.
     */
    private val retrySubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Remembers that the last run used the without-ID mode, so a later normal run can reset the
     * request creator.
     */
    private var flagRequestWithoutID = false

    /**
     * Hot subject: subscribers receive only the retry notices sent after they subscribe.
     */
    fun getRetryChecker(): PublishSubject<String> = retrySubject

    /**
     * Returns resultSubject rather than the request itself. SingleSubject caches its terminal
     * event, so a caller that subscribes after the request has finished still gets the session or
     * error.
     */
    fun authenticate(activationCode: String? = null, whithoutId: Boolean = false, listDomainsJSON: String? = null): Single<TVSession> {
        val list = ArrayList<String>()

        if (listDomainsJSON != null) {
            // Expects an object with a "domains" array; each element is converted to a string, so
            // non-string entries are passed on in their toString form.
            val jsonArray = JSONObject(listDomainsJSON).getJSONArray("domains");
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.get(i).toString())
            }
        }

        resultSubject = SingleSubject.create()
        attempts = 0

        // Always called, so a null listDomainsJSON sets an empty domain list.
        authRequestCreator.setDomains(list)
        if (activationCode != null) {
            authRequestCreator.setActivationCode(activationCode)
        }

        if (whithoutId) {
            flagRequestWithoutID = true
            authRequestCreator.reset()
            //запрос без ID с флагом
            authRequestCreator.setWithoutId(true)
        } else {
            authRequestCreator.setWithoutId(false)
        }

        // Example: a run with whithoutId = true sets the flag; the next run with no code and
        // whithoutId = false resets the creator again and clears the flag, so the without-ID state
        // does not carry over.
        if (!whithoutId && activationCode == null && flagRequestWithoutID) {
            authRequestCreator.reset()
            flagRequestWithoutID = false
        }

        // The Disposable from subscribe is discarded through let, and results reach the caller
        // only through resultSubject.
        return authRequestCreator.createRequest()
                .subscribeOn(schedulersProvider.io())
                .doFinally { authRequestCreator.onRequestFinished() }
                .subscribe({ this.handleSuccessResponse(it) }, { this.handleAuthError(it) })
                .let { resultSubject }
    }

    /**
     * Persisting the answer runs on its own io thread and does not wait before the answer is
     * dispatched; insert failures are only logged.
     */
    private fun handleSuccessResponse(apiAnswer: ApiAnswer) {
        if (db != null) {
            // сохраняем ответ сервера в базу
            val apiAnswerBase = ApiAnswerBase()
            apiAnswerBase.setError(apiAnswer.getError())
            apiAnswerBase.setErrorMsg(apiAnswer.getErrorMsg())
            apiAnswerBase.setUniq(apiAnswer.getUniq())
            apiAnswerBase.setToken(apiAnswer.getToken())
            apiAnswerBase.setMessage(apiAnswer.getMessage())
            apiAnswerBase.setSuccess(apiAnswer.isSuccess())
            apiAnswerBase.setPlaylistUrl(apiAnswer.getPlaylistUrl())
            apiAnswerBase.setEpgV3(apiAnswer.getEpgV3())
            apiAnswerBase.setPlaylist(apiAnswer.getPlaylist())
            apiAnswerBase.setCustomCdn(apiAnswer.getCustomCdn())
            apiAnswerBase.setTimeshiftCdn(apiAnswer.getTimeshiftCdn())
            apiAnswerBase.setClientIp(apiAnswer.getClientIp())

            // Only a non-null trash info is copied, leaving the ApiAnswerBase default otherwise.
            if (apiAnswer.getTrashInfo() != null) {
                apiAnswerBase.setTrashInfo(apiAnswer.getTrashInfo())
            }

            apiAnswerBase.setTrashed(apiAnswer.getTrashed())

            // The bind record is filled with fixed values, not with data from apiAnswer.
            val deviceBindInfo = DeviceBindInfo()
            deviceBindInfo.setBound(true)
            deviceBindInfo.setBindCode(555)
            deviceBindInfo.setDeviceCode(756)
            deviceBindInfo.setActive(true)

            Single.fromCallable(Callable {
                db.authDao().insertApiAnswerBase(apiAnswerBase)
                db.authDao().insertDeviceBindInfo(deviceBindInfo)
            }).subscribeOn(Schedulers.io()).subscribe({ }, { debugLog("db insert failed = " + it.message) })
        }

        // The server's own success flag decides the path, independent of the HTTP outcome.
        if (apiAnswer.isSuccess()) {
            handleSuccessfulAuthServerResponse(apiAnswer)
        } else {
            handleServerError(apiAnswer)
        }
    }

    /**
     * A successful answer is accepted if the company is IPTV or a playlist URL is present;
     * otherwise the run fails with a ServerException built from the answer.
     */
    private fun handleSuccessfulAuthServerResponse(serverResponse: ApiAnswer) {
        val companyResponse = serverResponse.getMessage()
        if (companyResponse?.isIpTv() == true) { // todo handle IpTV false
            accessTokenManager.responseHasAccessToken(serverResponse)
            apiAnswerCache.saveApiAnswer(serverResponse)
            dispatchSuccessResult(serverResponse)
        } else {
            // если это не айпи тв то проверить плейлист
            if (serverResponse.getPlaylistUrl() != null) {
                accessTokenManager.responseHasAccessToken(serverResponse)
                apiAnswerCache.saveApiAnswer(serverResponse)
                dispatchSuccessResult(serverResponse)
            } else {
                resultSubject.onError(ServerException(serverResponse))
            }
        }
    }

    /**
     * Missing playlist and EPG URLs become empty strings. uniq and token are required: the !!
     * operators throw if either is null.
     */
    private fun dispatchSuccessResult(apiAnswer: ApiAnswer) {
        apiAnswerCache.saveApiAnswer(apiAnswer)
        val epgV2 = if (apiAnswer.getPlaylistUrl() != null) apiAnswer.getPlaylistUrl()!! else ""
        val playlistGz = if (apiAnswer.getPlaylist() != null) apiAnswer.getPlaylist()!! else ""
        val epgV3 = if (apiAnswer.getEpgV3() != null) apiAnswer.getEpgV3()!! else ""
        val customCdn = apiAnswer.getCustomCdn()
        val timeshiftCdn = apiAnswer.getTimeshiftCdn()

        val dataSource = DataSource(playlistGz, epgV2, epgV3, customCdn, timeshiftCdn)

        val uniq = apiAnswer.getUniq()!!
        val clientIp = apiAnswer.getClientIp()
        val token = apiAnswer.getToken()!!
        // Promo period and company info stay null when their source fields are absent.
        val promoPeriod = if (apiAnswer.getTrashed() != null) apiAnswer.getTrashed()!!.toPromoPeriod() else null
        val tvCompanyInfo = if (apiAnswer.getMessage() != null) apiAnswer.getMessage()!!.toCompanyInfo() else null
        val approvalInfo = apiAnswer.getArchive()
        val success = TVSession(uniq, clientIp, tvCompanyInfo, token, promoPeriod, dataSource, approvalInfo)
        resultSubject.onSuccess(success)
    }

    /**
     * Non-server failures: the two listed exceptions fail the run at once, otherwise retry while
     * attempts remain, then try the offline fallback, then fail.
     */
    private fun handleAuthError(e: Throwable) {
        debugLog("handleAuthError = " + e.message)
        when {
            e is STBUniqException || e is OutdatedAppException -> resultSubject.onError(e)
            shouldRetryRequest(e) -> retry()
            shouldContinueFurther(e) -> dispatchSuccessResult(apiAnswerCache.apiAnswer)
            else -> resultSubject.onError(e)
        }
    }

    /**
     * Even a failed answer may carry credentials; when both uniq and token are present they are
     * stored before deciding what to do next.
     */
    private fun handleServerError(serverResponse: ApiAnswer) {
        val uniq = serverResponse.getUniq()
        val token = serverResponse.getToken()
        if (uniq != null && token != null) {
            val accessToken = AccessToken(uniq, token)
            // чтоб сохранить полученные токены
            accessTokenManager.setCurrentAccessToken(accessToken, true)
        }

        // Retryable codes wait DELAY_SEC before the next request.
        if (shouldRetryRequest(ServerException(serverResponse))) {
            retry(DELAY_SEC)
        } else {
            var result: Throwable = ServerException(serverResponse)
            // Code 93 is not retried with a delay, but may be retried immediately if the request
            // creator allows it.
            if ((result as ServerException).errorCode == 93 && authRequestCreator.shouldRetryImmediately()) {
                retry(0)
            } else {
                // Code 6 is reported to the caller as OutdatedAppException instead of a
                // ServerException.
                if (result.errorCode == 6) {
                    result = OutdatedAppException()
                }
                resultSubject.onError(result)
            }
        }
    }

    /**
     * Offline fallback is allowed only when the config permits it, the error was not reported by
     * the server, it was not HTTP 403, and a cached answer exists.
     */
    private fun shouldContinueFurther(e: Throwable): Boolean {
        val isForbidden = e is HttpException && e.code() == 403
        val isServerException = e is ServerException
        return (authConfig.isOfflineAllowed()
                && !isServerException
                && !isForbidden
                && apiAnswerCache.hasCachedApiAnswer())
    }

    /**
     * Each call consumes one attempt, except for SSL handshake failures. Example: the first five
     * retryable failures give attempts 1 to 5 and retry; the sixth gives 6, which exceeds 5.
     */
    private fun shouldRetryRequest(e: Throwable): Boolean {
        debugLog("shouldRetryRequest: $e")
        if (e is ServerException) {
            val errorCode = e.errorCode
            // Listed codes stop retrying even while attempts remain; the increment still happens
            // first because of the evaluation order.
            return (++attempts <= 5
                    && errorCode != 6
                    && errorCode != 17
                    && errorCode != 3
                    && errorCode != 10
                    && errorCode != 13
                    && errorCode != 11
                    && errorCode != 12
                    && errorCode != 92
                    && errorCode != 93)
        } else if (e is SSLHandshakeException) {
            // Handshake failures are not retried and do not increase attempts.
            return false
        }

        return ++attempts <= 5
    }

    /**
     * prepareRetry runs before the new request is built. Its result goes through the same
     * handlers, so the retry loop continues until shouldRetryRequest returns false.
     */
    private fun retry(delaySec: Long = DELAY_SEC) {
        debugLog("retry")
        authRequestCreator.prepareRetry()
        retrySubject.onNext("$attempts/5")
        authRequestCreator.createRequest()
                .delay(delaySec, TimeUnit.SECONDS)
                .subscribeOn(schedulersProvider.io())
                .doFinally { authRequestCreator.onRequestFinished() }
                .subscribe({ this.handleSuccessResponse(it) }, { this.handleAuthError(it) })
    }

    /**
     * The body is empty, so the messages passed here produce no output.
     */
    fun debugLog(msg: String) {

    }

    companion object {
        /**
         * Default retry delay, in seconds (60).
         */
        private var DELAY_SEC = 60L
    }
}
