/*
 * Declares the channel table operations: a stream of all rows, a bulk insert, and clearing every
 * row.
 */
package com.lorranix.ngtv.data.database.dao;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Flowable;

import java.util.List;

public interface ChannelDao {
    Flowable<List<ChannelItem>> getAll();

    void insertAll(List<ChannelItem> channel);

    void deleteAll();
}
