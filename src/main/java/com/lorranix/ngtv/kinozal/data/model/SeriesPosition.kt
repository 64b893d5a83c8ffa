/*
 * Stores one episode's playback state, keyed by series and video ids and mapped to JSON by Gson.
 * create() builds a fresh object from its arguments and saves liveDurationSec as durationVideoSec.
 * getProgress() divides seenDot by the duration plus one using whole numbers. For example, seenDot
 * 9000 with duration 3000 gives 2, and a null duration counts as 7200.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SeriesPosition {
  @Expose
  @SerializedName("id_series")
  var idSeries: Int = 0
  @Expose
  @SerializedName("id_video")
  var idVideo: Int = 0
  @Expose
  @SerializedName("season")
  var season = 0
  @Expose
  @SerializedName("series")
  var series:Int = 0
  @Expose
  @SerializedName("seen_date")
  var seenDate:Long = 0
  @Expose
  @SerializedName("language_select")
  var languageSelect: String? = null
  @Expose
  @SerializedName("seen_dot")
  var seenDot:Long = 0
  @Expose
  @SerializedName("duration_video")
  var durationVideoSec: Long? = null


  fun create(
    idSeries: Int,
    idVideo: Int,

    languageSelect: String? = null,
    season: Int = 0,
    series: Int = 0,
    seenDate: Long = System.currentTimeMillis(),
    seenDot: Long = 0L,
    liveDurationSec: Long? = null
  ): SeriesPosition {
    return SeriesPosition().apply {
      this.idSeries = idSeries
      this.idVideo = idVideo
      this.languageSelect = languageSelect
      this.season = season
      this.series = series
      this.seenDate = seenDate
      this.seenDot = seenDot
      this.durationVideoSec = liveDurationSec
    }
  }

  // Null while the seen position is below 5000
  fun getProgress(): Int? =
    if (seenDot < 5000) null else (seenDot / ((durationVideoSec ?: 7200L) +1)).toInt()

  val episodeId: Int get() = idSeries

  val progress: Long get() = seenDot

  /**
   * Same value as getProgress(), including null while seenDot is below 5000.
   */
  val progressPercent: Int? get() = getProgress()
}
