/*
 * Declares the Retrofit interface for the EPG endpoints and builds implementations backed by the
 * injected OkHttpClient, with Gson decoding the JSON bodies. Every endpoint takes its address
 * through @Url, so the base URL only resolves relative paths. Callers execute the returned Call
 * themselves.
 */
package com.lorranix.ngtv.data.network

import com.lorranix.ngtv.data.models.epg.Epg
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.epg.ProgramDetail
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

class DefaultEpgClient(private val okHttpClient: OkHttpClient) {

    companion object {
        private val TAG = DefaultEpgClient::class.java.simpleName
        private const val baseUrl = "https://epg.example"
    }

    interface EpgApi {

        /**
         * Appends lang and all to the given URL as query parameters, for example ?lang=en&all=1.
         */
        @GET
        fun getEpg(
            @Url url: String?,
            @Query("lang") language: String,
            @Query("all") allEpgParam: Int
        ): Call<MutableList<Epg>>

        /**
         * Appends lang, from and to as query parameters on the channel URL.
         */
        @GET
        fun getEpgForSpecifiedNumberOfDays(
            @Url url: String?,
            @Query("lang") language: String,
            @Query("from") from: Int,
            @Query("to") to: Int
        ): Call<List<Program>>

        @GET
        fun getProgramDetail(@Url url: String?): Call<ProgramDetail>

    }

    /**
     * Every read of this property builds a new Retrofit instance and proxy, so the repository pays
     * that setup cost on each request.
     */
    val epgApi: EpgApi
        get() {
            return Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttpClient)
                            .build()
                            .create(EpgApi::class.java)
        }
}
