/*
 * Builds a Retrofit client for the media-library catalog, with its base URL taken from the current
 * session's CDN URL. The service is created on first access of mediatakaApi, so a signed-in
 * session must exist then; the host is read once and kept.
 */
package com.lorranix.ngtv.mediateka.data.service

import com.lorranix.core.SessionManager
import com.lorranix.ngtv.mediateka.data.model.response.GenresResponse
import com.lorranix.ngtv.mediateka.data.model.response.MediatekaDetailProgramsResponse
import com.lorranix.ngtv.mediateka.data.model.response.ProgramsResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.regex.Pattern

class MediatekaClient(private val okHttpClient: OkHttpClient, private val sessionManager: SessionManager) {

    interface MediatakaApi {
        @GET("/v1/catalog/tags.json")
        fun getGenreList(@Query("lang") language: String): Single<GenresResponse>

        /**
         * A null sortType leaves the sort parameter out of the request.
         */
        @GET("/v1/catalog/{tag_id}/{page}/list.json")
        fun getProgramsByGenre(@Path("tag_id") genreId: Int, @Path("page") page: Int, @Query("lang") language: String,
                               @Query("sort") sortType: String?): Single<ProgramsResponse>

        /**
         * The caller passes the whole address, which Retrofit resolves against the base host.
         */
        @GET
        fun getProgramDetail(@Url url: String?): Single<MediatekaDetailProgramsResponse>
    }

    /**
     * If the session check throws, no value is stored and the next access tries again.
     */
    val mediatakaApi: MediatakaApi by lazy {
        val currentSession = sessionManager.currentSession
        var hostUrl = currentSession?.contentHolder?.cdnUrl
                ?: throw IllegalStateException("The media library needs a signed-in session")

        // Keep only the scheme and host part of the CDN URL
        val matcher = Pattern.compile("(https?://).*?(?=/)").matcher(hostUrl)
        if (matcher.find()) {
            hostUrl = hostUrl.substring(matcher.start(), matcher.end())
        }

        Retrofit.Builder()
                .baseUrl(hostUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(MediatakaApi::class.java)
    }

    companion object {

        private val TAG = MediatekaClient::class.java.simpleName
    }
}
