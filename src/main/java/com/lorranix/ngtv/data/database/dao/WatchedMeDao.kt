package com.lorranix.ngtv.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Mediateka "watched me" history over table watched_me_table, implemented by WatchedMeDaoImpl.
 * The impl calls the default body through DefaultImpls, so the interface keeps that class.
 */
@JvmDefaultWithCompatibility
@Dao
interface WatchedMeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(program: MediatekaProgram): Completable

    @Query("SELECT * FROM watched_me_table")
    fun getAll(): Single<List<MediatekaProgram>>

    /**
     * Removes history entries that started before [timestamp] (seconds).
     */
    @Query("DELETE FROM watched_me_table WHERE startAt < :timestamp")
    fun deleteProgramsLaterThan(timestamp: Long)

    @Query("SELECT * FROM watched_me_table ORDER BY id DESC LIMIT 1")
    fun getLastPrograms(): MediatekaProgram?

    @Query("SELECT * FROM watched_me_table ORDER BY startAt DESC LIMIT 1")
    fun getLatestProgram(): MediatekaProgram?

    /**
     * Purges the entries older than [timeStamp] and tells whether any entry is left.
     */
    fun hasAvailablePrograms(timeStamp: Long): Boolean {
        deleteProgramsLaterThan(timeStamp)
        return getLastPrograms() != null
    }

    fun getPrograms(): Single<List<MediatekaProgram>> = getAll()

    fun hasWatchedMeItems(timeStamp: Long): Boolean = hasAvailablePrograms(timeStamp)
}
