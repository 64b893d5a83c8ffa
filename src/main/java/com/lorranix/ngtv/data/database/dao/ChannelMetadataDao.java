package com.lorranix.ngtv.data.database.dao;

import com.lorranix.ngtv.data.models.MetadataChannel;

import io.reactivex.g_2;

import java.util.List;

public interface ChannelMetadataDao {
    void insert(MetadataChannel metadataChannel);

    void deleteAll();

    /**
     * Returns every stored row, in no guaranteed order.
     */
    g_2<List<MetadataChannel>> getAll();
}
