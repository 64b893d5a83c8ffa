package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.response.EpgResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse;

import io.reactivex.Single;

public interface EpgContract {

    /**
     * The operator's EPG server.
     */
    interface DefaultEpgProvider {
        Single<EpgResponse> getEpg();

        Single<ProgramDetailResponse> getProgramDetail(String path);

        /**
         * from and to are day offsets from today, e.g. -7 and 1.
         */
        Single<ProgramResponse> getEpgForSpecifiedNumberOfDays(int channelId, int from, int to);
    }

    /**
     * An EPG loaded from a source the user entered.
     */
    interface CustomEpgProvider {
        Single<EpgResponse> getEpg(String source);
    }

    /**
     * Picks the provider that fits the current source.
     */
    interface EpgRepository {
        Single<EpgResponse> getEpg();

        Single<ProgramDetailResponse> getProgramDetail(String path);

        Single<ProgramResponse> getFullEpgForChannel(int channelId);

        Single<ProgramResponse> getEpg(int channelId, int from, int to);
    }

    interface EpgInteractor {
        void initialize();

        void updateEpg();

        Single<ProgramResponse> getFullEpgForChannel(ChannelItem channelItem);

        Single<ProgramResponse> getPrograms(int channelId, int from, int to);

        void release();
    }
}
