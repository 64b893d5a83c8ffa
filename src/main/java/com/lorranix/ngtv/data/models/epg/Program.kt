/*
 * Describes one guide entry, with start and stop stored as epoch seconds and converted to
 * milliseconds on request. Fields without @Expose, such as channelId, isFilmOnTv and
 * offsetProgress, carry no Gson mapping. Equality and hash use only id, startAt and stopAt, which
 * lets Epg.merge deduplicate entries.
 */
package com.lorranix.ngtv.data.models.epg

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Program {
    @Expose
    @SerializedName("id")
    var id = 0

    @Expose
    @SerializedName("prog_id")
    var programId = 0

    var channelId = 0

    @Expose
    @SerializedName("title")
    var title = ""

    @Expose
    @SerializedName("title_part")
    var titlePart: String? = null

    @Expose
    @SerializedName("start_at")
    var startAt: Long = 0

    @Expose
    @SerializedName("stop_at")
    var stopAt: Long = 0

    val duration: Long
        get() = stopAt - startAt

    /**
     * For example, startAt 1000 and stopAt 4600 give a duration of 3600 and a durationMs of
     * 3600000.
     */
    val durationMs: Long
        get() = duration * 1000

    val startAtMillis: Long
        get() = startAt * 1000

    val stopAtMillis: Long
        get() = stopAt * 1000

    /**
     * This uses Int arithmetic, so the result fits only while offsetProgress stays below about
     * 2147483 seconds.
     */
    val offsetProgressMs: Int
        get() = offsetProgress * 1000

    @Expose
    @SerializedName("detail")
    var detailUrl: String? = null

    var isFilmOnTv: Boolean = false

    var offsetProgress: Int = 0

    val isCurrent: Boolean
        get() {
            val currentTime = System.currentTimeMillis() / 1000
            return startAt <= currentTime && stopAt >= currentTime
        }

    /**
     * This is true only before the start second, so a finished programme still counts as
     * available.
     */
    val isUnavailable: Boolean get() = System.currentTimeMillis() / 1000 < startAt

    val fullName: String?
        get() {
            // A title of "News" with a part of "Part 2" gives "News Part 2"; a null or blank part
            // yields the title alone.
            return if (titlePart != null && titlePart!!.isNotBlank()) {
                "$title $titlePart"
            } else title
        }

    var isCanHasRecordProgram: Boolean = false

    fun canPlayRecordProgram(): Boolean {
        // This compares milliseconds, so it turns true once the programme has started and stays
        // true after it ends.
        return isFilmOnTv && this.startAtMillis < System.currentTimeMillis()
    }

    override fun toString(): String {
        return "Program{" +
                "id=" + id +
                ", programId=" + programId +
                ", title='" + title + '\''.toString() +
                ", titlePart='" + titlePart + '\''.toString() +
                ", startAt=" + startAt +
                ", stopAt=" + stopAt +
                ", duration=" + duration +
                ", detailUrl='" + detailUrl + '\''.toString() +
                '}'.toString()
    }

    override fun hashCode(): Int {
        var result = 31 * id
        result = 31 * (31 * result + startAt.hashCode()) + stopAt.hashCode()
        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val program = o as Program?

        if (id != program!!.id) return false
        return if (startAt != program.startAt) false else stopAt == program.stopAt

    }
}
