package com.lorranix.ngtv.contracts;

import android.app.Activity;

import com.lorranix.ngtv.data.models.channel.ChannelItem;

import io.reactivex.n;
import io.reactivex.t;

/**
 * Contract for the parental lock. RequestType names the action a password request is made for:
 * playing, blocking or unblocking a channel, or changing the playlist.
 */
public interface ParentalControl {

    public interface ParentalControlManager {

        enum RequestType {Play, Block, Unblock, ChangePlaylist}

        boolean isLocked();

        t<Boolean> checkPlay(ChannelItem channel);

        t<Boolean> checkBlock(ChannelItem channel);

        t<Boolean> checkUnblock(ChannelItem channel);

        void request(RequestType type, String pass, boolean canCancel);

        void lock();

        void unlock();

        void setPassword(String pass);

        boolean checkPassword(String pass);

        boolean changePassword(String oldPass, String newPass);

        void askPassword(Activity activity);

        n<String> passwordStream();

        n<Boolean> observeLocked();

        void clear();
    }
}
