/*
 * Renders a two-column overlay of live playback diagnostics into the supplied ViewGroup and
 * redraws it once a second while started. Construction inflates the layout and caches the name and
 * value columns, and show toggles visibility together with start or stop. Each refresh clears both
 * columns and appends rows built from the playback controller and from the event logger's last
 * formats and bitrate estimate. It then reposts itself as a Runnable on the view group's message
 * queue. Every row adds exactly one TextView to each column, so names and values stay aligned line
 * by line.
 */
package com.lorranix.ngtv.ui.screen.debugview

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.lorranix.ngtv.ui.screen.playback.PlaybackController
import com.lorranix.ngtv.ui.screen.playback.PlaybackMode
import java.text.SimpleDateFormat
import java.util.Locale
import ua.`in`.wifihouse.tv.R

class TimeshiftDebugViewHelper(
    private val mDebugViewGroup: ViewGroup,
    private val context: Context,
    private val playbackController: PlaybackController,
    private val exoEventLogger: ExoEventLogger
) : Runnable {

  /**
   * Makes repeated start or stop calls no-ops, so only one refresh loop runs.
   */
  private var started = false

  private lateinit var column1: LinearLayout
  private lateinit var column2: LinearLayout

  companion object {
    private const val REFRESH_INTERVAL_MS = 1000
    private const val NOT_AVAILABLE = "none"
    private const val TEXT_SIZE_SP = 12f
  }

  init {
    // Runs at construction, so the lateinit columns are assigned before any refresh can read them.
    inflate()
  }

  private fun inflate() {
    // Clears the group first so the inflated debug_view is its only content.
    mDebugViewGroup.removeAllViews()
    LayoutInflater.from(context).inflate(R.layout.debug_view, mDebugViewGroup, true)

    column1 = mDebugViewGroup.findViewById(R.id.debug_view_column1)
    column2 = mDebugViewGroup.findViewById(R.id.debug_view_column2)
  }

  fun show(show: Boolean) {
    if (show) {
      mDebugViewGroup.visibility = View.VISIBLE
      start()
    } else {
      mDebugViewGroup.visibility = View.GONE
      stop()
    }
  }

  fun start() {
    if (started) {
      return
    }
    started = true
    updateAndPost()
  }

  fun stop() {
    if (!started) {
      return
    }
    started = false
    // Removing the queued callback ends the loop, because only updateAndPost posts it again.
    mDebugViewGroup.removeCallbacks(this)
  }

  private fun updateAndPost() {

    // Rows are rebuilt from scratch on every tick; without clearing, rows would pile up once per
    // second.
    column1.removeAllViews()
    column2.removeAllViews()

    appendVideoInfo()
    appendPlaybackMode()
    appendBitrate()
    appendLocalBuffer()
    appendCurrentTime()
    appendTimeshiftTime()
    appendTimeshiftResponse()

    // Removing before posting keeps at most one refresh queued for this Runnable.
    mDebugViewGroup.removeCallbacks(this)
    mDebugViewGroup.postDelayed(this, REFRESH_INTERVAL_MS.toLong())
  }

  override fun run() {
    updateAndPost()
  }

  private fun appendPlaybackMode() {
    appendRow("PlaybackMode", "[ ${playbackController.getPlaybackMode()} ]")
  }

  private fun appendLocalBuffer() {
    val liveEdge = playbackController.getLiveEdgeMs()
    val liveWindowLen = playbackController.getLiveWindowMs()

    // Window length comes first, then the live edge, each divided by 1000 to turn milliseconds
    // into seconds.
    appendRow("LiveWindow", "[  ${liveWindowLen.div(1000)} , ${liveEdge.div(1000)} ] " )
  }


  private fun appendBitrate() {
    // bits per second to KiB per second
    val bitrate = exoEventLogger.lastBitrateEstimate.toFloat().div(8.0f * 1024.0f)

    val estimate = String.format("%.2f KiB/s", bitrate)

    appendRow("Bandwidth", "[  $estimate ]")
  }

  private fun appendCurrentTime() {

    val currentTime = System.currentTimeMillis()

    // Formats epoch milliseconds as a clock time in the device's default time zone.
    val timeFormat = SimpleDateFormat("HH:mm:ss")

    appendRow("Current Time", "[  ${timeFormat.format(currentTime)} ]")
  }

  private fun appendTimeshiftTime() {
    // Timeshift rows appear only when playback is not ON_AIR.
    if (playbackController.getPlaybackMode() != PlaybackMode.ON_AIR) {
      val timeshiftTime = playbackController.getTimeshiftPositionMs()

      val timeFormat = SimpleDateFormat("HH:mm:ss")

      appendRow("Timeshift Time", "[  ${timeFormat.format(timeshiftTime)} ]")
    }
  }

  private fun appendTimeshiftResponse() {
    if (playbackController.getPlaybackMode() != PlaybackMode.ON_AIR) {
      playbackController.getLastTimeshiftResponse()?.run {
        // Server time is in seconds and is multiplied by 1000 to get the milliseconds the
        // formatter expects. The offset row is added even when the server time is null.
        this.getServerTimeSec()?.let {
          val timeFormat = SimpleDateFormat("HH:mm:ss")
          appendRow("Response Time", "[  ${timeFormat.format(it * 1000)} ]")
        }
        appendRow("Response Offset", "[  ${getOffsetSec()} ]")
      }
    }
  }

  private fun appendVideoInfo() {
    val videoFormat = exoEventLogger.lastVideoFormat
    val audioFormat = exoEventLogger.lastAudioFormat

    // Every row below needs both formats, so this whole block stays hidden until the logger has
    // seen both.
    if (videoFormat == null || audioFormat == null) {
      return
    }

    appendRow("Video Resolution", getVideoResolution(videoFormat))
    appendRow(
        "Video/Audio Codecs",
        String.format(
            "%s%s/%s%s",
            videoFormat.sampleMimeType!!.replace("video/", ""),
            getFormatId(videoFormat),
            audioFormat.sampleMimeType!!.replace("audio/", ""),
            getFormatId(audioFormat)))
    appendRow(
        "Video/Audio Bitrate",
        String.format(
            "%s/%s", toHumanReadable(videoFormat.bitrate), toHumanReadable(audioFormat.bitrate)))
    appendRow(
        "Aspect Ratio",
        if (videoFormat.pixelWidthHeightRatio != Format.NO_VALUE.toFloat() &&
            videoFormat.pixelWidthHeightRatio != 1f) {
          String.format(Locale.US, "%.02f", videoFormat.pixelWidthHeightRatio)
        } else {
          NOT_AVAILABLE
        })
    appendRow("Hardware Accelerated", isHardwareAccelerated(videoFormat))
  }

  private fun appendRow(name: String, value: Boolean) {
    appendNameColumn(createTextView(name))
    appendValueColumn(createTextView(value))
  }

  private fun appendRow(name: String, value: String) {
    appendNameColumn(createTextView(name))
    appendValueColumn(createTextView(value))
  }

  private fun appendNameColumn(view: TextView) {
    view.gravity = Gravity.END
    column1.addView(view)
  }

  private fun appendValueColumn(view: TextView) {
    column2.addView(view)
  }

  private fun createTextView(value: String): TextView {
    return TextView(context).apply {
      text = value
      setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
    }
  }

  private fun createTextView(value: Boolean): TextView {
    return TextView(context).apply {
      text = value.toString()
      setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
    }
  }

  /**
   * A negative bitrate, such as Format.NO_VALUE, prints "none". A bitrate of 2,500,000 prints
   * "2.50Mbit".
   */
  private fun toHumanReadable(bitrate: Int): String {
    return if (bitrate < 0) {
      NOT_AVAILABLE
    } else {
      String.format(Locale.ENGLISH, "%.2fMbit", bitrate.toFloat().div(1000000f))
    }
  }

  private fun getFormatId(format: Format): String {
    val id = format.id
    // Only all-digit ids are appended, in parentheses; any other id adds nothing.
    return if (id != null && TextUtils.isDigitsOnly(id)) {
      String.format("(%s)", id)
    } else {
      ""
    }
  }

  private fun getVideoResolution(format: Format): String {
    // For example, 1920, 1080 at 29.97 fps gives "1920x1080@29", because toInt truncates. A frame
    // rate of zero or below omits the "@" part.
    return format.width.toString() +
        "x" +
        format.height +
        if (format.frameRate > 0) {
          ("@" + format.frameRate.toInt())
        } else {
          ""
        }
  }

  /**
   * A missing format or MIME type reports true. A missing non-secure, non-tunneling decoder, or a
   * failed decoder query, reports false. A decoder whose lowercased name contains one of the
   * listed prefixes also reports false, and any other decoder reports true.
   */
  private fun isHardwareAccelerated(format: Format?): Boolean {
    if (format == null) {
      return true
    }
    val mimeType = format.sampleMimeType ?: return true
    return try {
      val decoderInfo = MediaCodecUtil.getDecoderInfo(mimeType, false, false) ?: return false
      // name prefixes of software decoders
      val goldfishPrefixes = arrayOf("omx.google.", "c2.android.")
      for (goldfishPrefix in goldfishPrefixes) {
        if (decoderInfo!!.name.lowercase(Locale.getDefault()).contains(goldfishPrefix)) {
          return false
        }
      }
      true
    } catch (e: MediaCodecUtil.DecoderQueryException) {
      e.printStackTrace()
      false
    }
  }
}
