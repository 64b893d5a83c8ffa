package com.lorranix.ngtv.contract.impl;

import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.data.models.epg.response.EpgResponse;

import io.reactivex.Single;

/**
 * getEpg ignores name and hands Single.error a new RuntimeException "Stub" on every call.
 */
public class StubSourceRepository implements EpgContract.CustomEpgProvider {

    @Override
    public Single<EpgResponse> getEpg(String name) {
        return Single.error(new RuntimeException("Stub"));
    }

}
