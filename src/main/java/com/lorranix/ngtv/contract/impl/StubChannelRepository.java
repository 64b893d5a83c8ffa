package com.lorranix.ngtv.contract.impl;

import com.lorranix.ngtv.contracts.ChannelSearch;
import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.t;

import java.util.List;

/**
 * searchByName ignores name and hands t.b a new RuntimeException "Stub" on every call.
 */
public class StubChannelRepository implements ChannelSearch.ChannelSearchByName {

    @Override
    public t<List<ChannelItem>> searchByName(String name) {
        return t.b(new RuntimeException("Stub"));
    }

}
