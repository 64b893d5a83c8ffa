/*
 * Each remote call first builds its full address with url(), then flatMaps into the matching
 * KinozalApi call and unwraps the envelope with convertToSuccess. When url() fails, no request is
 * sent and the error passes straight to the subscriber. All requests except loadAllFilters send
 * the device locale's language code.
 */
package com.lorranix.ngtv.kinozal.data.service

import com.lorranix.core.SessionManager
import com.lorranix.ngtv.kinozal.data.errors.KinozalServerError
import com.lorranix.ngtv.kinozal.data.model.AllFilters
import com.lorranix.ngtv.kinozal.data.model.Approve
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.PersonFilmography
import com.lorranix.ngtv.kinozal.data.model.VideoDetail
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.model.VideosPage
import com.lorranix.ngtv.kinozal.data.model.convertToSuccess
import com.lorranix.ngtv.kinozal.data.service.KinozalClient.KinozalApi
import com.lorranix.ngtv.kinozal.repository.KinozalDb
import io.reactivex.Single
import java.util.Locale

/**
 * Catalogue requests against the address the signed-in session was issued; Favourites and
 * Watched come from the local database instead.
 */
class KinozalLoaderImpl(
    private val api: KinozalApi,
    private val sessionManager: SessionManager,
    private val db: KinozalDb
) : KinozalLoader {

    /**
     * Read on each call, so a locale change applies to the next request.
     */
    private val language: String get() = Locale.getDefault().language

    // No session or no catalogue address: no catalogue
    private fun url(path: String): Single<String> {
        // Read when the method is called, not when the Single is subscribed, so a Single kept and
        // subscribed later still uses this address.
        val base = sessionManager.getSession()?.contentHolder?.archiveKinozalBaseUrl
        // trimEnd removes every trailing slash so exactly one separates base and path. For
        // example, base x/api// with path filters gives x/api/filters.
        return if (base.isNullOrBlank()) Single.error(KinozalServerError("no catalogue address in the session"))
        else Single.just(base.trimEnd('/') + "/" + path)
    }

    override fun approve(): Single<Approve> =
        url("approve").flatMap { api.approve(it).convertToSuccess() }

    /**
     * Favorite and WatchedMe ignore page size and filters. Each call returns the whole stored
     * list, tagged with the requested page number.
     */
    override fun loadVideoItems(category: Category, page: Int, filters: Filters?): Single<VideosPage> =
        when (category) {
            is Category.Favorite -> db.getFavoriteItems().map { VideosPage().apply { this.page = page; videoItems = it } }
            is Category.WatchedMe -> db.getWatchedItems().map { VideosPage().apply { this.page = page; videoItems = it } }
            else -> url("categories/${category.categoryId}/videos?page=$page").flatMap {
                // The page number rides inside the path string, and the other filters go as
                // separate arguments. Genre and country ids are comma-joined, so [3, 7] becomes
                // 3,7. A null filters object or sort falls back to POPULAR.
                api.getVideosByCategory(
                    it, language,
                    filters?.yearMax, filters?.yearMin,
                    filters?.genreIdsOrNull?.joinToString(","),
                    filters?.countryIdsOrNull?.joinToString(","),
                    filters?.sortType ?: com.lorranix.ngtv.kinozal.data.model.KinozalSortType.POPULAR
                ).convertToSuccess()
            }
        }

    /**
     * The language parameter shadows the locale property here, so the filter labels follow the
     * caller's choice.
     */
    override fun loadAllFilters(language: String): Single<AllFilters> =
        url("filters").flatMap { api.getAllFilters(it, language).convertToSuccess() }

    override fun searchByQuery(query: String, page: Int): Single<VideosPage> =
        url("search").flatMap { api.searchByQuery(it, query, page, language).convertToSuccess() }

    override fun personInfo(personId: Int): Single<PersonFilmography> =
        url("persons/$personId").flatMap { api.personInfo(it, language).convertToSuccess() }

    override fun loadDetail(videoItemId: Int): Single<VideoDetail> =
        url("videos/$videoItemId").flatMap { api.getVideoDetail(it, language).convertToSuccess() }

    override fun loadPlaylist(videoItemId: Int): Single<VideoPlaylists> =
        url("videos/$videoItemId/playlist").flatMap { api.getVideoPlaylists(it, language).convertToSuccess() }

    override fun getEpisodesBySeason(seasonId: Int): Single<List<Episode>> =
        url("seasons/$seasonId/episodes").flatMap { api.getEpisodesBySeason(it, language).convertToSuccess() }
}
