package com.lorranix.ngtv.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Room DAO for SeriesPosition rows. Inserts use the default ABORT strategy, so a duplicate key
 * fails the Completable.
 */
@Dao
interface SeriesDao {

    /**
    * Добавляет данные о видео в базу данных
    *
    * @param seriesPosition - данные о позиции серий видео
    */
    @Insert
    fun insertSeries(seriesPosition: SeriesPosition): Completable

    /**
     * Получает список позиций серий по id видео
     * @param idVideo id видео
     *
     * @return список позиций серий
     */

    @Query("SELECT * FROM series_positions WHERE idVideo = :idVideo")
    fun getSeriesByVideoId(idVideo : Int): Single<List<SeriesPosition>>

}
