package com.lorranix.ngtv.contracts;

import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.response.EpgResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse;
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse;

import io.reactivex.t;

public interface Epg {
    interface EpgSource {
        t<EpgResponse> getEpg();

        /**
         * Takes a channel id and a from/to pair, while EpgView.getPrograms takes a channel index
         * and a span named seconds, so the two argument lists are not interchangeable.
         */
        t<ProgramResponse> getPrograms(int channelId, int from, int to);

        t<ProgramDetailResponse> getProgramDetail(String uid);
    }

    interface EpgByName {
        t<EpgResponse> loadByName(String name);
    }

    interface EpgRepository {
        t<EpgResponse> getEpg();

        /**
         * Looks a program up by position, not by channel id.
         */
        t<ProgramResponse> getProgram(int position);

        t<ProgramResponse> getPrograms(int channelId, int from, int to);

        t<ProgramDetailResponse> getProgramDetail(String uid);
    }

    interface EpgView {

        t<ProgramResponse> getPrograms(int channelIndex, int fromTime, int seconds);

        t<ProgramResponse> getCurrentProgram(ChannelItem item);

        void showLoading();

        void hideLoading();

        void refresh();
    }
}
