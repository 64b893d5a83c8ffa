/*
 * Holds one media-library program as read from JSON through Gson field names, plus display and
 * poster settings set locally. EndPoint and ProgramProgressItem are singleton subclasses that let
 * marker items share a list with real programs. toProgram turns a record into the EPG Program
 * model. Two records are equal when id, startAt, progId and channel match, and hashCode mixes the
 * same four fields.
 */
package com.lorranix.ngtv.mediateka.data.model

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorranix.ngtv.data.models.epg.Program
import java.io.Serializable
import java.util.regex.Pattern

open class MediatekaProgram : Serializable {

    object EndPoint : MediatekaProgram()

    object ProgramProgressItem : MediatekaProgram()

    @SerializedName("id")
    @Expose
    var id = -1

    @SerializedName("start_at")
    @Expose
    var startAt: Long = 0

    @SerializedName("ts_offset")
    @Expose
    var tsOffset = 0

    @SerializedName("stop_at")
    @Expose
    var stopAt: Long = 0

    @SerializedName("channel")
    @Expose
    var channel: Channel? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("categoryId")
    @Expose
    var categoryId = 0

    @SerializedName("title_part")
    @Expose
    var titlePart: String? = null

    @SerializedName("poster")
    @Expose
    var poster: String? = null

    @SerializedName("detail")
    @Expose
    var detail: String? = null

    @SerializedName("prog_id")
    @Expose
    var progId: Int? = null

    var isPaidContent: Boolean = false

    var isShows: Boolean = false

    var ratingImdb = 0f

    // ограничивается диапазоном 200..800
    var maxHeightPoster = 800
        set(maxHeight) {
            // A value above 800 becomes 800 and one below 200 becomes 200, so 1000 is stored as
            // 800, 150 as 200, and 500 as given.
            if (maxHeight > 800) {
                field = 800
            } else if (maxHeight < 200) {
                field = 200
            } else if (maxHeight == 0) {
                field = 300
            } else {
                field = maxHeight
            }
        }

    var quality = Quality.SD

    @SerializedName("timeFlag")
    @Expose
    var timeFlagAddToWatchedMe: Long = 0


    val fullNameWithoutType: String?
        get() {
            val str = fullName ?: ""
            // The lookbehind and lookahead keep the quote marks out of the match, and the greedy
            // .* runs from the first quote to the last one on the line, so Film "Name" 2 yields
            // Name.
            val p = Pattern.compile("(?<=\\\").*(?=\\\")")
            val m = p.matcher(str)
            if (m.find()) {
                val res = m.group()
                // A blank quoted part, or a name with no quotes at all, falls back to fullName, or
                // to an empty string when that is null.
                return if (!res.isNullOrBlank()) res else fullName ?: ""
            }
            return fullName ?: ""
        }

    val fullName: String?
        get() = if (!titlePart.isNullOrBlank()) {
            title + " " + titlePart
        } else {
            title
        }

    override fun toString(): String {
        return "Program{" +
                "id=" + id +
                ", programId=" + progId +
                ", title='" + title + '\''.toString() +
                ", titlePart='" + titlePart + '\''.toString() +
                ", startAt=" + startAt +
                ", stopAt=" + stopAt +
                ", detailUrl='" + detail + '\''.toString() +
                '}'.toString()
    }

    fun toProgram(): Program {
        val program = Program()
        // A missing channel or progId becomes 0 and a missing title becomes an empty string,
        // because Program takes non-null values for these fields.
        program.channelId = channel?.id ?: 0
        program.startAt = startAt
        program.offsetProgress = tsOffset

        program.programId = progId ?: 0
        program.title = title ?: ""
        program.titlePart = titlePart
        program.stopAt = stopAt
        program.detailUrl = detail
        program.id = id
        program.isCanHasRecordProgram = true
        return program
    }

    /**
     * Gson converts between a Channel and its JSON text without reading or changing this program's
     * fields.
     */
    fun fromChannel(channel: Channel): String {
        return Gson().toJson(channel)
    }

    fun toChannel(channel: String): Channel {
        return Gson().fromJson(channel, Channel::class.java)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Comparing concrete classes means a marker singleton never equals a plain
        // MediatekaProgram, even when their fields match.
        if (javaClass != other?.javaClass)
            return false

        other as MediatekaProgram

        if (id != other.id)
            return false
        if (startAt != other.startAt)
            return false
        if (progId != other.progId)
            return false
        if (channel != other.channel)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + startAt.hashCode()
        result = 31 * result + (progId ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        return result
    }
}
