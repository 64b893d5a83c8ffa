/*
 * Stores and reads the home-screen recommendation rows. deleteAll and getAll wait until they are
 * subscribed; insert returns nothing and runs when called.
 */
package com.lorranix.ngtv.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorranix.ngtv.data.models.channel.RecommendChannel
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Home-screen recommendation rows (table recommend_channels), implemented by RecommendChannelsDaoImpl.
 */
@Dao
interface RecommendChannelDao {
    /**
     * A row whose key is already stored is replaced, not rejected, so inserting the same list
     * again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<RecommendChannel>)

    @Query("DELETE FROM recommend_channels")
    fun deleteAll(): Completable

    @Query("SELECT * FROM recommend_channels")
    fun getAll(): Single<List<RecommendChannel>>
}
