/*
 * Fetches channel playlists over Retrofit: both calls take the full request address as @Url, and
 * the lazily built Retrofit instance, running on the OkHttpClient it is given, turns the JSON
 * reply into channel lists with Gson.
 */
package com.lorranix.ngtv.data.network

import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.channel.ChannelItemTwoTranscoder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The operator's playlist server. Every request carries its full address (from the session), so
 * the Retrofit base address is never used.
 */
class DefaultPlaylistClient(private val okHttpClient: OkHttpClient) {

    companion object {
        private const val baseUrl = "https://playlist.example"
    }

    interface PlaylistApi {

        @GET
        fun getPlaylist(
            @Url url: String,
            @Query("lang") language: String,
            @Query("quality") quality: String
        ): Single<List<ChannelItem>>

        @GET
        fun getPlaylistTwoTranscoder(@Url url: String): Single<List<ChannelItemTwoTranscoder>>
    }

    private val playlistApi: PlaylistApi by lazy {
        // The call adapter subscribes every call on Schedulers.io(), so callers get their Single
        // off the main thread without adding subscribeOn.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(PlaylistApi::class.java)
    }

    fun api(): PlaylistApi = playlistApi
}
