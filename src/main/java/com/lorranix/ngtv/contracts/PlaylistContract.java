package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Single;

import java.util.List;

public interface PlaylistContract {

    /**
     * The operator's playlist for the current session.
     */
    interface DefaultPlaylistProvider {
        Single<List<ChannelItem>> getPlaylist();
    }

    /**
     * A playlist loaded from an address the user entered.
     */
    interface CustomPlaylistProvider {
        Single<List<ChannelItem>> getPlaylist(String url);
    }
}
