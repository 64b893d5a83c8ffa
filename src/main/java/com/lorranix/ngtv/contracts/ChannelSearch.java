/*
 * Two single-method contracts: one supplies the full channel list, and the other returns channels
 * matching a name, each as a one-shot Single.
 */
package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Single;

import java.util.List;

public interface ChannelSearch {
    interface ChannelSearchSource {
        Single<List<ChannelItem>> getChannels();
    }

    interface ChannelSearchByName {
        Single<List<ChannelItem>> search(String name);
    }
}
