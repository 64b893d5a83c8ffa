/*
 * Builds a Retrofit-backed HTTP client for a media catalogue API whose endpoints return RxJava
 * Singles wrapped in WrapperResponse. kinozalApiCreate puts the shared OkHttpClient, Gson
 * conversion and an io-scheduler call adapter into Retrofit, then creates a KinozalApi proxy. If
 * building throws a RuntimeException, it returns KinozalApiStub instead, so callers still get an
 * API whose calls fail through the Rx error path. Each endpoint takes its path through @Url, so
 * callers choose the resource and this interface fixes only the query parameters.
 */
package com.lorranix.ngtv.kinozal.data.service

import com.lorranix.core.SessionManager
import com.lorranix.ngtv.kinozal.data.errors.KinozalServerError
import com.lorranix.ngtv.kinozal.data.model.AllFilters
import com.lorranix.ngtv.kinozal.data.model.Approve
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType
import com.lorranix.ngtv.kinozal.data.model.PersonFilmography
import com.lorranix.ngtv.kinozal.data.model.VideoDetail
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.model.VideosPage
import com.lorranix.ngtv.kinozal.data.model.WrapperResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.Locale

class KinozalClient(private val okHttpClient: OkHttpClient,
                    private val sessionManager: SessionManager) {

    companion object {
        private val TAG: String = KinozalClient::class.java.getSimpleName()
    }

    /**
     * Each call builds a new Retrofit and proxy, so callers that want one shared instance must
     * keep the result.
     */
    fun kinozalApiCreate(): KinozalApi{
        // An invalid base URL makes baseUrl throw IllegalArgumentException, which is caught below
        // as a RuntimeException.
        return try {
            // Relative @Url values resolve against this base, while absolute ones replace it.
            // createWithScheduler(Schedulers.io()) makes each Single run its request on io
            // threads, so callers only need observeOn to get results on another thread.
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://media-api.example")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
            retrofit.create(KinozalApi::class.java)
        } catch (ex: RuntimeException) {
            // Fall back to an API whose every call fails
            KinozalApiStub()
        }
    }

    interface KinozalApi {
        @GET
        fun getAllFilters(@Url url: String, @Query("lang") language: String): Single<WrapperResponse<AllFilters>>

        /**
         * Retrofit leaves out query parameters whose value is null, so only the year, genre and
         * country filters actually given reach the server. sortType goes out as text through
         * toString and defaults to POPULAR.
         */
        @GET
        fun getVideosByCategory(@Url url: String,
                                @Query("lang") language: String = Locale.getDefault().language,
                                @Query("year_max") year_max: Int? = null,
                                @Query("year_min") year_min: Int? = null,
                                @Query("genre") genresIds: String? = null,
                                @Query("country") countriesIds: String? = null,
                                @Query("sort") sortType: KinozalSortType = KinozalSortType.POPULAR): Single<WrapperResponse<VideosPage>>

        /**
         * The language default is read again on every call, so a device locale of English sends
         * lang=en.
         */
        @GET
        fun getVideoDetail(@Url url: String, @Query("lang") language: String = Locale.getDefault().language): Single<WrapperResponse<VideoDetail>>

        @GET
        fun getVideoPlaylists(@Url url: String, @Query("lang") language: String = Locale.getDefault().language): Single<WrapperResponse<VideoPlaylists>>

        @GET
        fun getEpisodesBySeason(@Url url: String, @Query("lang") language: String = Locale.getDefault().language): Single<WrapperResponse<List<Episode>>>

        /**
         * page goes out as a plain number, so the caller keeps track of paging.
         */
        @GET
        fun searchByQuery(@Url url: String, @Query("query") query: String, @Query("page") page: Int, @Query("lang") language: String = Locale.getDefault().language): Single<WrapperResponse<VideosPage>>

        @GET
        fun personInfo(@Url url: String, @Query("lang") language: String = Locale.getDefault().language): Single<WrapperResponse<PersonFilmography>>

        /**
         * Unlike the other endpoints, this one sends no lang parameter, only the given URL.
         */
        @GET
        fun approve(@Url approveUrl: String): Single<WrapperResponse<Approve>>
    }

    /**
     * Each method returns Single.error, so nothing fails at call time. The KinozalServerError
     * reaches every subscriber through onError, and callers handle it just like a failed request.
     */
    class KinozalApiStub: KinozalApi {
        override fun getAllFilters(url: String, language: String) = Single.error<WrapperResponse<AllFilters>>(KinozalServerError("unavailable"))
        override fun getVideosByCategory(url: String, language: String, year_max: Int?, year_min: Int?, genresIds: String?, countriesIds: String?, sortType: KinozalSortType) = Single.error<WrapperResponse<VideosPage>>(KinozalServerError("unavailable"))
        override fun getVideoDetail(url: String, language: String) = Single.error<WrapperResponse<VideoDetail>>(KinozalServerError("unavailable"))
        override fun getVideoPlaylists(url: String, language: String) = Single.error<WrapperResponse<VideoPlaylists>>(KinozalServerError("unavailable"))
        override fun getEpisodesBySeason(url: String, language: String) = Single.error<WrapperResponse<List<Episode>>>(KinozalServerError("unavailable"))
        override fun searchByQuery(url: String, query: String, page: Int, language: String) = Single.error<WrapperResponse<VideosPage>>(KinozalServerError("unavailable"))
        override fun personInfo(url: String, language: String) = Single.error<WrapperResponse<PersonFilmography>>(KinozalServerError("unavailable"))
        override fun approve(approveUrl: String) = Single.error<WrapperResponse<Approve>>(KinozalServerError("unavailable"))
    }
}
