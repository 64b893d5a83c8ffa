package com.lorranix.ngtv.contract.impl;

import com.lorranix.ngtv.contracts.PlaylistContract;
import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Single;

import java.util.List;

/**
 * searchByName ignores name and hands Single.error a new RuntimeException "Stub" on every call.
 */
public class StubChannelRepository implements PlaylistContract.CustomPlaylistProvider {

    @Override
    public Single<List<ChannelItem>> getPlaylist(String name) {
        return Single.error(new RuntimeException("Stub"));
    }

}
