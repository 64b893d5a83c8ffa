/*
 * Declares the operations on stored per-channel metadata: insert one MetadataChannel, delete every
 * row, and read all rows as a Flowable of lists.
 */
package com.lorranix.ngtv.data.database.dao;

import com.lorranix.ngtv.data.models.MetadataChannel;

import io.reactivex.Flowable;

import java.util.List;

public interface ChannelMetadataDao {
    void insert(MetadataChannel metadataChannel);

    void deleteAll();

    Flowable<List<MetadataChannel>> getAll();
}
