/*
 * Declares Room queries over kinozal_positions that return RxJava types. PositionDao fulfils each
 * one by hand, so a change to a query string here has to be made there too.
 */
package com.lorranix.ngtv.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Kinozal film state (table kinozal_positions: favourites, blocked, seen point, last position),
 * implemented by PositionDao.
 */
@Dao
interface KinozalDao {
    /**
     * An insert whose key is already stored deletes the old row and writes the new one, so every
     * field must be filled.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(position: KinozalPosition): Completable

    @Query("SELECT * FROM kinozal_positions WHERE id = :id")
    fun getPosition(id: Int): Maybe<KinozalPosition>

    /**
     * favorites also orders the rows: larger values come first.
     */
    @Query("SELECT * FROM kinozal_positions WHERE favorites > 0 ORDER BY favorites DESC")
    fun getFavorites(): Single<List<KinozalPosition>>

    @Query("SELECT COUNT(*) FROM kinozal_positions WHERE favorites > 0")
    fun getFavoritesCount(): Flowable<Int>

    @Query("SELECT * FROM kinozal_positions WHERE seen = 1 ORDER BY seenDate DESC")
    fun getWatched(): Single<List<KinozalPosition>>
}
