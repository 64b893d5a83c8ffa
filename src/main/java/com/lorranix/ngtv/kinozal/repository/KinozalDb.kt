/*
 * Keeps per-video Kinozal state with raw SQL over the Room database, apart from episode positions,
 * which go through seriesDao. Reads build a SimpleSQLiteQuery, walk the cursor and turn each row
 * into a KinozalPosition with fromCursor. The fromCallable reads run when and where the caller
 * subscribes. Every flag write goes through update: it first inserts the whole row built from the
 * given KinozalPosition, ignoring a conflict, then overwrites only the changed columns. A video
 * seen for the first time therefore gets a row, while an existing row keeps its other columns.
 */
package com.lorranix.ngtv.kinozal.repository

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RxRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.database.db.DatabaseConverters
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Local Kinozal state in the app database: favourites, blocked videos, watch history and seen
 * points in kinozal_positions, episode positions in series_positions. Writes run by themselves on
 * the io scheduler, so callers may ignore them.
 */
class KinozalDb(private val appDatabase: AppDatabase) {

    // Seen point of one video: position in ms, duration in seconds
    class SeenDot(var videoId: Int? = null, var position: Long = 0L, var duration: Long? = null)

    /**
     * Room re-runs the count whenever it reports kinozal_positions as changed, so subscribers get
     * a fresh total after each write and do not need to poll.
     */
    val favoritesCount: Observable<Int>
        get() = RxRoom.createObservable(appDatabase, arrayOf(TABLE), Callable {
            /**
             * A row counts as a favourite while its favorites column holds a positive timestamp.
             * removeFavorites sets it to 0, which drops the row from both this count and
             * getFavoriteItems.
             */
            count("SELECT COUNT(*) FROM $TABLE WHERE favorites > 0")
        })

    /**
     * firstOrNull gives null for an unknown id, and that makes the Maybe complete empty instead of
     * emitting.
     */
    fun getPosition(id: Int): Maybe<KinozalPosition> =
        Maybe.fromCallable { positions("SELECT * FROM $TABLE WHERE id = ?", id).firstOrNull() }

    fun getSeriesPositions(videoId: Int): Single<List<SeriesPosition>> =
        appDatabase.seriesDao().getSeriesByVideoId(videoId)

    /**
     * Ordering by the stored timestamp puts the most recently added favourite first.
     */
    fun getFavoriteItems(): Single<List<VideoItem>> =
        Single.fromCallable { positions("SELECT * FROM $TABLE WHERE favorites > 0 ORDER BY favorites DESC").map { it.videoItem } }

    fun getWatchedItems(): Single<List<VideoItem>> =
        Single.fromCallable { positions("SELECT * FROM $TABLE WHERE seen = 1 ORDER BY seenDate DESC").map { it.videoItem } }

    /**
     * The current time is stored, so the one value both marks the favourite and orders the list.
     */
    fun addFavorites(position: KinozalPosition) =
        update(position, ContentValues().apply { put("favorites", System.currentTimeMillis()) })

    fun removeFavorites(position: KinozalPosition) =
        update(position, ContentValues().apply { put("favorites", 0L) })

    fun addBlocked(position: KinozalPosition) =
        update(position, ContentValues().apply { put("blocked", 1) })

    fun removeBlocked(position: KinozalPosition) =
        update(position, ContentValues().apply { put("blocked", 0) })

    /**
     * seen and seenDate are set in the same update, so a repeat view moves the item to the top of
     * getWatchedItems.
     */
    fun addToHistory(position: KinozalPosition) =
        update(position, ContentValues().apply {
            put("seen", 1)
            put("seenDate", System.currentTimeMillis())
        })

    fun addHistoryDetail(seriesPosition: SeriesPosition) = savePosition(seriesPosition)

    /**
     * The insert is subscribed on io here and its errors are only printed, so callers cannot wait
     * for it or react to a failure.
     */
    fun savePosition(seriesPosition: SeriesPosition) {
        appDatabase.seriesDao().insertSeries(seriesPosition)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    fun getSeenDot(videoId: Int): Single<SeenDot> = Single.fromCallable {
        val position = positions("SELECT * FROM $TABLE WHERE id = ?", videoId).firstOrNull()
        // A video with no row yields position 0 and a null duration rather than an error.
        SeenDot(videoId, position?.seenDot ?: 0L, position?.durationVideoSec)
    }

    fun saveSeenDot(seenDot: SeenDot) {
        // Nothing is written without a video id. There is no insert first, so for a video with no
        // row the UPDATE matches nothing.
        val id = seenDot.videoId ?: return
        write {
            it.update(TABLE, SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
                put("seenDot", seenDot.position)
                put("durationVideoSec", seenDot.duration)
            }, "id = ?", arrayOf<Any>(id))
        }
    }

    // Adds the row if the video is new, then changes only the given columns
    private fun update(position: KinozalPosition, values: ContentValues) = write {
        // When the id already exists, CONFLICT_IGNORE makes this insert a no-op, and the full row
        // from position is used only the first time.
        it.insert(TABLE, SQLiteDatabase.CONFLICT_IGNORE, toValues(position))
        it.update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "id = ?", arrayOf<Any>(position.id))
    }

    /**
     * Each call subscribes separately on Schedulers.io(), so two calls made one after another are
     * not bound to commit in that order. The transaction only keeps one call's statements
     * together.
     */
    private fun write(block: (androidx.sqlite.db.SupportSQLiteDatabase) -> Unit) {
        Completable.fromAction { appDatabase.runInTransaction { block(appDatabase.openHelper.writableDatabase) } }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /**
     * An empty result leaves moveToFirst false, so the count falls back to 0.
     */
    private fun count(sql: String): Int =
        appDatabase.query(SimpleSQLiteQuery(sql)).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /**
     * The args are bound to the ? placeholders. use closes the cursor even if fromCursor throws.
     */
    private fun positions(sql: String, vararg args: Any): List<KinozalPosition> =
        appDatabase.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            val list = ArrayList<KinozalPosition>()
            while (cursor.moveToNext()) list.add(fromCursor(cursor))
            list
        }

    /**
     * Booleans are stored as 1 or 0. Lists, videoItem and aspectRatio go through
     * DatabaseConverters so they fit single columns.
     */
    private fun toValues(position: KinozalPosition) = ContentValues().apply {
        put("id", position.id)
        put("videoItem", DatabaseConverters.kinozalSeriesInfoToString(position.videoItem))
        put("season", position.season)
        put("seasons", DatabaseConverters.integerListToString(position.seasons))
        put("seria", position.seria)
        put("series", DatabaseConverters.integerListToString(position.series))
        put("favorites", position.favorites)
        put("seen", if (position.seen) 1 else 0)
        put("seenDate", position.seenDate)
        put("seenDot", position.seenDot)
        put("languageSelect", position.languageSelect)
        put("lastPosition", if (position.lastPosition) 1 else 0)
        put("aspectRatio", DatabaseConverters.aspectRatioToInt(position.aspectRatio))
        put("durationVideoSec", position.durationVideoSec)
        put("blocked", if (position.blocked) 1 else 0)
    }

    private fun fromCursor(c: Cursor) = KinozalPosition().apply {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // row.
        fun col(name: String) = c.getColumnIndexOrThrow(name)
        id = c.getInt(col("id"))
        videoItem = DatabaseConverters.stringToKinozalSeriesInfo(c.getString(col("videoItem")))
        season = c.getInt(col("season"))
        seasons = DatabaseConverters.stringToIntegerList(c.getString(col("seasons")))
        seria = c.getInt(col("seria"))
        series = DatabaseConverters.stringToIntegerList(c.getString(col("series")))
        favorites = c.getLong(col("favorites"))
        seen = c.getInt(col("seen")) != 0
        seenDate = c.getLong(col("seenDate"))
        seenDot = c.getLong(col("seenDot"))
        // A NULL language is read as an empty string.
        languageSelect = c.getString(col("languageSelect")) ?: ""
        lastPosition = c.getInt(col("lastPosition")) != 0
        aspectRatio = DatabaseConverters.aspectRatioFromInt(c.getInt(col("aspectRatio")))
        // getLong returns 0 for a NULL column, so isNull is what keeps an unknown duration as null
        // rather than 0 seconds.
        durationVideoSec = if (c.isNull(col("durationVideoSec"))) null else c.getLong(col("durationVideoSec"))
        blocked = c.getInt(col("blocked")) != 0
    }

    companion object {
        private const val TABLE = "kinozal_positions"
    }
}
