/*
 * Builds the HTTP clients and default data sources for playlist, EPG and timeshift loading through
 * Dagger. provideOkHttpClient hands out a builder that already carries ChannelRequestInterceptor.
 * Each client provider then adds a header-level Timber logger, its own read timeout and the
 * injected interceptor set, and wraps the built OkHttpClient in a client class. The playlist and
 * EPG clients then feed DefaultPlaylistRepository and DefaultEpgRepository, which are exposed as
 * the contract providers.
 */
package com.lorranix.ngtv.di

import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.api.timeshift.DefaultTimeshiftClient
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PlaylistContract
import com.lorranix.ngtv.contracts.SourceContract
import com.lorranix.ngtv.data.network.DefaultEpgClient
import com.lorranix.ngtv.data.network.DefaultPlaylistClient
import com.lorranix.ngtv.data.network.interceptors.ChannelRequestInterceptor
import com.lorranix.ngtv.data.epg.DefaultEpgRepository
import com.lorranix.ngtv.data.playlist.DefaultPlaylistRepository
import com.lorranix.ngtv.domain.helpers.ScreenHelper
import com.lorranix.ngtv.domain.playlist.SourcesConfig
import com.lorranix.ngtv.misc.features.FeaturesManager
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.util.concurrent.TimeUnit

@Module
class DefaultSourceModule {

    companion object {
        // Log tags and read timeouts (in seconds) of the HTTP clients
        private val TAG_EPG = "EPG -> HTTP"
        private val TAG_PLAYLIST = "PLAYLIST -> HTTP"
        private val TAG_TIMESHIFT = "TIMESHIFT -> HTTP"
        /**
         * These bound the wait between socket reads, not the whole call; without them OkHttp would
         * use its default of 10 seconds.
         */
        private val EPG_TIMEOUT: Int = 20
        private val PLAYLIST_TIMEOUT: Int = 15
        private val TIMESHIFT_TIMEOUT: Int = 5
    }

    /**
     * HEADERS level logs request and response lines with their headers but no bodies, each line
     * under the EPG tag.
     */
    @Provides
    fun epgHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Timber.tag(TAG_EPG).d(it) }
            .setLevel(HttpLoggingInterceptor.Level.HEADERS)

    /**
     * Same logging as for EPG, but tagged for playlist traffic.
     */
    @Provides
    fun playlistHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Timber.tag(TAG_PLAYLIST).d(it) }
            .setLevel(HttpLoggingInterceptor.Level.HEADERS)

    /**
     * Same logging again, tagged for timeshift traffic.
     */
    @Provides
    fun timeshiftHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { Timber.tag(TAG_TIMESHIFT).d(it) }
            .setLevel(HttpLoggingInterceptor.Level.HEADERS)


    /**
     * Changes the builder it receives, so it needs a builder of its own. provideOkHttpClient has
     * no scope, so Dagger calls it again for each client. OkHttp runs the interceptors in list
     * order: ChannelRequestInterceptor, then the logger, then the injected set.
     */
    @Provides
    fun providePlaylistClient(
        builder: OkHttpClient.Builder,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): DefaultPlaylistClient {

        // It comes after ChannelRequestInterceptor, so the logged headers show that interceptor's
        // changes but not those made by the set added below.
        builder.addInterceptor(httpLoggingInterceptor)
        // A playlist response may stall up to 15 seconds between reads before the call fails with
        // a timeout.
        builder.readTimeout(PLAYLIST_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // interceptors() is the builder's live list, so addAll appends to it; an empty set leaves
        // the chain unchanged.
        builder.interceptors().addAll(interceptors)
        return DefaultPlaylistClient(builder.build())
    }

    @Provides
    fun provideEpgClient(
        builder: OkHttpClient.Builder,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): DefaultEpgClient {

        builder.addInterceptor(httpLoggingInterceptor)
        // EPG downloads get the longest wait, 20 seconds per read.
        builder.readTimeout(EPG_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.interceptors().addAll(interceptors)
        return DefaultEpgClient(builder.build())
    }

    @Provides
    fun provideTimeshiftClient(
        builder: OkHttpClient.Builder,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        sessionManager: SessionManager
    ): DefaultTimeshiftClient {

        // The read timeout is the dedicated timeshift one, 5 seconds per socket read.
        builder.addInterceptor(httpLoggingInterceptor)
        builder.readTimeout(TIMESHIFT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.interceptors().addAll(interceptors)
        // Unlike the other two clients, this one also receives the session manager.
        return DefaultTimeshiftClient(builder.build(), sessionManager)
    }

    @Provides
    fun provideOkHttpClient(sessionManager: SessionManager): OkHttpClient.Builder {

        val okHttpClientBuilder = OkHttpClient.Builder()
        // As the first interceptor, it sees every request from all three clients before logging or
        // the injected set.
        okHttpClientBuilder.addInterceptor(ChannelRequestInterceptor(sessionManager))
        return okHttpClientBuilder
    }

    /**
     * Binds the EPG contract to DefaultEpgRepository, which reads through the EPG client built
     * above.
     */
    @Provides
    fun defaultEpgProvider(
        defaultEpgClient: DefaultEpgClient,
        sourceManager: SourceContract.SourceManager,
        sourcesConfig: SourcesConfig
    ): EpgContract.DefaultEpgProvider = DefaultEpgRepository(
        defaultEpgClient,
        sourceManager,
        sourcesConfig
    )

    /**
     * Binds the playlist contract to DefaultPlaylistRepository, which gets the playlist client
     * along with the tariff, screen, auth, storage, source-config and feature dependencies.
     */
    @Provides
    fun defaultPlaylistProvider(
        defaultPlaylistClient: DefaultPlaylistClient,
        tariffRepository: TariffRepository,
        sourceManager: SourceContract.SourceManager,
        screenHelper: ScreenHelper,
        authConfig: AuthConfig,
        appStorage: AppStorage,
        sourcesConfig: SourcesConfig,
        featuresManager: FeaturesManager
    ): PlaylistContract.DefaultPlaylistProvider = DefaultPlaylistRepository(
        defaultPlaylistClient,
        tariffRepository,
        sourceManager,
        screenHelper,
        authConfig,
        appStorage,
        sourcesConfig,
        featuresManager
    )
}
