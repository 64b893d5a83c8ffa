package com.lorranix.ngtv.contract.impl;

import com.lorranix.ngtv.contracts.Epg;
import com.lorranix.ngtv.data.models.epg.response.EpgResponse;

import io.reactivex.t;

/**
 * getEpg ignores name and hands t.b a new RuntimeException "Stub" on every call.
 */
public class StubSourceRepository implements Epg.EpgByName {

    @Override
    public t<EpgResponse> getEpg(String name) {
        return t.b(new RuntimeException("Stub"));
    }

}
