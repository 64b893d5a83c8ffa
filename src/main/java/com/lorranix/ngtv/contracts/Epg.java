/*
 * Contracts for program guide data, each returning RxJava Singles. EpgSource fetches the guide,
 * the programs for a channel between two int bounds, and program details by uid. EpgByName loads a
 * guide by name, and EpgRepository adds lookup by position. EpgView exposes program queries along
 * with loading and refresh hooks.
 */
package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.response.EpgResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse;

import io.reactivex.Single;

public interface Epg {
    interface EpgSource {
        Single<EpgResponse> getEpg();

        Single<ProgramResponse> getPrograms(int channelId, int from, int to);

        Single<ProgramDetailResponse> getProgramDetail(String uid);
    }

    interface EpgByName {
        Single<EpgResponse> loadByName(String name);
    }

    interface EpgRepository {
        Single<EpgResponse> getEpg();

        Single<ProgramResponse> getProgram(int position);

        Single<ProgramResponse> getPrograms(int channelId, int from, int to);

        Single<ProgramDetailResponse> getProgramDetail(String uid);
    }

    interface EpgView {

        /**
         * Unlike the source and repository, this takes a channel index and a seconds count rather
         * than a channel id and a to bound.
         */
        Single<ProgramResponse> getPrograms(int channelIndex, int fromTime, int seconds);

        Single<ProgramResponse> getCurrentProgram(ChannelItem item);

        void showLoading();

        void hideLoading();

        void refresh();
    }
}
