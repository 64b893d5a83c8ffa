/*
 * Declares the data operations: approval, paged category listings narrowed by an optional Filters,
 * the filter choices for a language, paged search, person filmography, video detail, playlists and
 * a season's episodes. Each returns an RxJava Single, which emits one value or one error per
 * subscription.
 */
package com.lorranix.ngtv.kinozal.data.service

import com.lorranix.ngtv.kinozal.data.model.AllFilters
import com.lorranix.ngtv.kinozal.data.model.Approve
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.PersonFilmography
import com.lorranix.ngtv.kinozal.data.model.VideoDetail
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.model.VideosPage

import io.reactivex.Single

interface KinozalLoader {
    fun approve(): Single<Approve>
    fun loadVideoItems(category: Category, page: Int, filters: Filters?): Single<VideosPage>
    fun loadAllFilters(language: String): Single<AllFilters>
    fun searchByQuery(query: String, page: Int): Single<VideosPage>
    fun personInfo(personId: Int): Single<PersonFilmography>
    fun loadDetail(videoItemId: Int): Single<VideoDetail>
    fun loadPlaylist(videoItemId: Int): Single<VideoPlaylists>
    fun getEpisodesBySeason(seasonId: Int): Single<List<Episode>>
}
