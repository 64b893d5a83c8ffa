package com.lorranix.ngtv.kinozal.ui.presenters

import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import com.lorranix.ngtv.kinozal.data.model.Person
import com.lorranix.ngtv.kinozal.data.model.Season
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import com.lorranix.ngtv.kinozal.data.model.VideoDetail
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.service.KinozalRepository

/**
 * A film's detail together with what the device knows about it: its stored position (favourite,
 * seen point, last season and episode), the episode positions and the season and episode picked
 * on screen.
 */
class VideoDetailWithMetadata private constructor(
    val detail: VideoDetail,
    val kinozalPosition: KinozalPosition?,
    val seriesPositions: List<SeriesPosition>?,
    val category: Category?
) {
    val id: Int? get() = detail.id
    val name: String? get() = detail.title ?: detail.name
    val nameOriginal: String? get() = detail.nameOriginal
    val description: String? get() = detail.description
    val posterUrl: String? get() = detail.poster?.url
    val duration: Long? get() = detail.duration
    val languageId: String? get() = detail.languageId ?: ""
    val trailerId: Int? get() = detail.trailerId
    val hasTrailer: Boolean? get() = detail.trailerId != null
    val persons: List<Person> get() = detail.persons.orEmpty()
    val recommendations: List<VideoItem> get() = detail.recommendations.orEmpty()
    val seasons: List<Season> get() = detail.seasons

    // Favourites are kept on the device
    var favorite: Boolean? = kinozalPosition?.favoritesBoolean ?: false

    // The stored position; its season and seria are the last watched ones
    val videoItem: KinozalPosition? get() = kinozalPosition

    // The episode watched last
    val seriesPosition: SeriesPosition? get() = seriesPositions?.maxByOrNull { it.seenDate }

    var season: Season? = null
    var episode: Episode? = null
    var episodeList: List<Episode> = emptyList()

    // Season number and episode last watched
    var lastWatchedEpisode: Pair<Int?, Int?>? = null
        private set

    val currentSeason: Season? get() = season
    val selectedSeason: Season? get() = season
    val selectedEpisode: Episode? get() = episode

    fun setSeasonAndEpisode(seasonAndEpisode: Pair<Int, Int>) {
        lastWatchedEpisode = seasonAndEpisode
    }

    fun selectSeason(season: Season?) {
        this.season = season
    }

    fun selectEpisode(episode: Episode?) {
        this.episode = episode
    }

    companion object {
        fun of(
            detail: VideoDetail,
            position: KinozalPosition,
            seriesPositions: List<SeriesPosition>,
            repository: KinozalRepository
        ) = VideoDetailWithMetadata(detail, position, seriesPositions, repository.getCategoryById(detail.categoryId))
    }
}
