/*
 * Contract for a parental-control gate. Play, block and unblock requests each return a
 * Single<Boolean>, and onResult records an outcome tagged with a RequestType and a channel name.
 * PIN and status changes are published as Observables.
 */
package com.lorranix.ngtv.contracts;

import android.app.Activity;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface ParentalControl {

    public interface ParentalControlManager {

        /**
         * Kinds of request passed to onResult; ChangePlaylist has no matching request method in
         * this interface.
         */
        enum RequestType {Play, Block, Unblock, ChangePlaylist}

        boolean isPlayProtected();

        Single<Boolean> requestPlay(ChannelItem channel);

        Single<Boolean> requestBlock(ChannelItem channel);

        Single<Boolean> requestUnblock(ChannelItem channel);

        void onResult(RequestType requestType, String channelName, boolean result);

        void reset();

        void resetState();

        void savePin(String pin);

        boolean checkPin(String pin);

        boolean requiresPin(String channelPin, String savedPin);

        void attachActivity(Activity activity);

        Observable<String> observePin();

        Observable<Boolean> observeStatus();

        void detach();
    }
}
