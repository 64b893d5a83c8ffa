package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.t;

import java.util.List;

public interface ChannelSearch {
    interface ChannelSearchSource {
        t<List<ChannelItem>> getChannels();
    }

    interface ChannelSearchByName {
        /**
         * Filters by name, while ChannelSearchSource returns channels without a query.
         */
        t<List<ChannelItem>> search(String name);
    }
}
