/*
 * Holds the saved playback state of one video as a record that Gson maps to and from JSON. The
 * state covers the chosen season and episode, the seen position, a favorite timestamp, the audio
 * language and the aspect ratio. Every field is exposed under a fixed JSON key, so renaming a key
 * changes the stored format. New instances come from create(), which takes id from the video item.
 * Both copy() overloads and duplicate() go through create(). The copy() overload that takes a
 * video item ignores the receiver's state and starts with no favorite, a zero seen position and
 * blocked set to false.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.devbrackets.android.exomedia.core.video.AspectRatio
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KinozalPosition {
  @Expose
  @SerializedName("video_item")
  lateinit var videoItem: VideoItem
  @Expose
  @SerializedName("id")
  var id: Int = 0
  @Expose
  @SerializedName("season")
  var season = 0
  @Expose
  @SerializedName("seria")
  var seria:Int = 0
  @Expose
  @SerializedName("favorites")
  var favorites:Long = 0
  @Expose
  @SerializedName("seen")
  var seen:Boolean = false
  @Expose
  @SerializedName("seen_date")
  var seenDate:Long = 0
  @Expose
  @SerializedName("seen_dot")
  var seenDot:Long = 0
  @Expose
  @SerializedName("last_position")
  var lastPosition:Boolean = false
  @Expose
  @SerializedName("duration_video")
  var durationVideoSec: Long? = null
  @Expose
  @SerializedName("blocked")
  var blocked: Boolean = false
  @Expose
  @SerializedName("seasons")
  var seasons: ArrayList<Int> = arrayListOf()
  @Expose
  @SerializedName("series")
  var series: ArrayList<Int> = arrayListOf()
  @Expose
  @SerializedName("language_select")
  var languageSelect: String = ""
  @Expose
  @SerializedName("aspect_ratio")
  var aspectRatio: AspectRatio = AspectRatio.HORIZONTAL

  /**
   * Builds a new object and leaves the receiver unchanged. It throws if videoItem.id is null. The
   * seasons and series lists are stored as passed, so a copy shares them with its source. seenDate
   * defaults to the time of the call.
   */
  fun create(
    videoItem: VideoItem,
    favorites: Long = 0,
    seen: Boolean = false,
    seenDate: Long = System.currentTimeMillis(),
    seenDot: Long = 0L,

    season: Int,
    seasons: ArrayList<Int>,
    seria: Int,
    series: ArrayList<Int>,
    lastPosition: Boolean = false,

    languageSelect: String?,
    aspectRatio: AspectRatio = AspectRatio.HORIZONTAL,
    durationVideoSec: Long? = null,
    blocked: Boolean
  ): KinozalPosition {
    val position = KinozalPosition()
    position.id = videoItem.id!!
    position.videoItem = videoItem
    position.favorites = favorites
    position.seen = seen
    position.seenDate = seenDate
    position.seenDot = seenDot
    position.season = season
    position.seasons = seasons
    position.seria = seria
    position.series = series
    position.lastPosition = lastPosition
    // A null language becomes an empty string, so languageSelect is never null.
    position.languageSelect = languageSelect ?: ""
    position.aspectRatio = aspectRatio
    position.durationVideoSec = durationVideoSec
    position.blocked = blocked
    return position
  }

  // A non-zero favorites value holds the time the item was marked as favorite
  var favoritesBoolean : Boolean
  get() = favorites > 0
  set(value) {
    favorites = if (value) System.currentTimeMillis() else 0L
  }

  // Null while the seen position is below 5000
  fun getProgress(): Int? =
    if (seenDot < 5000) null else (seenDot / ((durationVideoSec ?: 7200L) +1)).toInt()

  /**
   * Passes every stored field back to create(), so the copy keeps the old seenDate instead of
   * taking the current time.
   */
  fun copy(): KinozalPosition = KinozalPosition().create(
    videoItem = videoItem,
    favorites = favorites,
    seen = seen,
    seenDate = seenDate,
    seenDot = seenDot,

    season = season,
    seasons = seasons,
    seria = seria,
    series = series,
    lastPosition = lastPosition,

    languageSelect = languageSelect,
    aspectRatio = aspectRatio,
    durationVideoSec = durationVideoSec,
    blocked = blocked
  )

  /**
   * Same as favoritesBoolean: true only while favorites holds a value above zero.
   */
  fun isFavorites(): Boolean = favoritesBoolean

  fun duplicate(): KinozalPosition = copy()

  /**
   * Same value as seenDot.
   */
  val lastView: Long get() = seenDot

  // Fresh position of a video not stored yet
  fun copy(videoItem: VideoItem, currentSubt: Int, seasons: ArrayList<Int>, episodesCount: Int, episodes: ArrayList<Int>,
           audioLanguage: String?, aspectRatio: AspectRatio, duration: Long?, isWatched: Boolean): KinozalPosition =
    create(videoItem = videoItem, season = currentSubt, seasons = seasons, seria = episodesCount, series = episodes,
      languageSelect = audioLanguage, aspectRatio = aspectRatio, durationVideoSec = duration, seen = isWatched, blocked = false)
}
