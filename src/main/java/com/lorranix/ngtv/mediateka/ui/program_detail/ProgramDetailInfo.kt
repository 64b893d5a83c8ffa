/*
 * Gathers everything the program detail panel draws into one object that cannot change after it is
 * built. A Builder starts from a MediatekaProgram, which supplies the default quality, IMDb rating
 * and shows flag; the setters can replace these. Callers set the text, gallery, tags and seasons
 * before build copies the values out. The paid flag, channel logo, poster and start time come
 * straight from the program and have no setters.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail

import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.Quality
import com.lorranix.ngtv.mediateka.data.model.Season
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.lorranix.ngtv.widgets.tagview.TagView

/**
 * What the detail panel shows for one program. The program gives the paid flag, logo and poster;
 * the detail response the rest.
 */
typealias InfoDetailProgramItem = ProgramDetailInfo

class ProgramDetailInfo private constructor(builder: Builder) {
    val title: String = builder.title
    val isTitleVisible: Boolean = builder.titleVisible
    val channelName: String? = builder.channelName
    val date: String? = builder.date
    val description: String = builder.description
    val isTitleFocusable: Boolean = builder.focusOnTitle
    val isSingleImage: Boolean = builder.singleImage
    val hasDescriptionFocus: Boolean = builder.hasDescription
    /**
     * Both focus properties read the same builder flag, so they always match.
     */
    val isDescriptionFocusable: Boolean = builder.hasDescription
    val hasGallery: Boolean = builder.hasPosters
    val galleryImages: ArrayList<GalleryImage> = builder.posters
    val hasTags: Boolean = builder.hasTags
    val tags: ArrayList<TagView.Tag> = builder.tags
    val quality: Quality = builder.quality
    val rating: Float = builder.rating
    val isShows: Boolean = builder.shows
    val isContinueWatching: Boolean = builder.current
    /**
     * toList copies the seasons, so seasons added to the builder after build do not reach this
     * object. galleryImages and tags are different: they hold the same lists that were passed to
     * setPosters and setTags.
     */
    val seasons: List<Season> = builder.seasons.toList()
    val isPaidContent: Boolean = builder.program.isPaidContent
    /**
     * canWatch is computed once, when build runs. The clock is converted to seconds and compared
     * with startAt: with startAt 1000, a clock of 999 seconds gives false and 1000 gives true. The
     * value does not change until the object is built again.
     */
    val canWatch: Boolean = System.currentTimeMillis() / 1000 >= builder.program.startAt
    val channelLogoUrl: String? = builder.program.channel?.logoUrl
    val posterUrl: String? = builder.program.poster

    class Builder(internal val program: MediatekaProgram) {
        internal var title: String = ""
        internal var titleVisible = true
        internal var channelName: String? = null
        internal var date: String? = null
        internal var description: String = ""
        internal var focusOnTitle = false
        /**
         * If the builder is told nothing about posters, the defaults describe a single image and
         * no gallery.
         */
        internal var singleImage = true
        internal var hasDescription = false
        internal var hasPosters = false
        internal var posters = ArrayList<GalleryImage>()
        internal var hasTags = false
        internal var tags = ArrayList<TagView.Tag>()
        /**
         * These three start from the program's own values, so a build that never calls their
         * setters still carries the program's quality, rating and shows flag.
         */
        internal var quality: Quality = program.quality
        internal var rating: Float = program.ratingImdb
        internal var shows = program.isShows
        internal var current = false
        internal val seasons = mutableListOf<Season>()

        fun setTitle(title: String) = apply { this.title = title }
        fun setTitleVisible(visible: Boolean) = apply { titleVisible = visible }
        fun setChannelName(name: String?) = apply { channelName = name }
        fun setDate(date: String?) = apply { this.date = date }
        fun setDescription(description: String) = apply { this.description = description }
        fun setFocusOnTitle(focus: Boolean) = apply { focusOnTitle = focus }
        fun setSingleImage(single: Boolean) = apply { singleImage = single }
        fun setHasDescription(has: Boolean) = apply { hasDescription = has }
        fun setHasPosters(has: Boolean) = apply { hasPosters = has }
        fun setPosters(posters: ArrayList<GalleryImage>) = apply { this.posters = posters }
        fun setHasTags(has: Boolean) = apply { hasTags = has }
        fun setTags(tags: ArrayList<TagView.Tag>) = apply { this.tags = tags }
        fun setQuality(quality: Quality) = apply { this.quality = quality }
        fun setRatingImdb(rating: Float) = apply { this.rating = rating }
        fun setShows(shows: Boolean) = apply { this.shows = shows }

        /**
         * The program is the one playing now, so watching it continues playback.
         */
        fun setCurrent(current: Boolean) = apply { this.current = current }
        /**
         * Each call adds to the list already there, so calling it twice keeps both lists,
         * duplicates included.
         */
        fun addSeasons(seasons: List<Season>) = apply { this.seasons.addAll(seasons) }

        fun build() = ProgramDetailInfo(this)
    }
}
