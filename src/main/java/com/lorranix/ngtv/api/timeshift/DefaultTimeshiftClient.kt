package com.lorranix.ngtv.api.timeshift

import com.lorranix.core.SessionManager
import com.lorranix.ngtv.api.timeshift.response.TimeshiftResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The timeshift (catch-up) service at the session's timeshift address.
 */
class DefaultTimeshiftClient(
    private val okHttpClient: OkHttpClient,
    private val sessionManager: SessionManager
) {

    interface TimeshiftApi {
        /**
         * The stream token for [channelId] starting at [timestampSec] (unix seconds), under the
         * session's timeshift address (which names the service itself, e.g. .../timeshift/). Retrofit takes
         * the @Path parameters before the @Query one.
         */
        @GET("{channel_id}/{timestamp}")
        fun getSource(
            @Path("channel_id") channelId: Int,
            @Path("timestamp") timestampSec: Long,
            @Query("access_token") accessToken: String
        ): Single<TimeshiftResponse>
    }

    private var builtFor: String? = null
    private var timeshiftApi: TimeshiftApi? = null

    /**
     * Built for the timeshift address of the current session, and built anew when a later session
     * brings another address.
     */
    val api: TimeshiftApi
        @Synchronized get() {
            val base = sessionManager.currentSession?.contentHolder?.timeshiftCdn
                ?: throw IllegalStateException("No session: the timeshift address is unknown")
            val baseUrl = if (base.endsWith("/")) base else "$base/"
            val current = timeshiftApi
            if (current != null && builtFor == baseUrl) return current
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(TimeshiftApi::class.java)
                .also {
                    timeshiftApi = it
                    builtFor = baseUrl
                }
        }
}
