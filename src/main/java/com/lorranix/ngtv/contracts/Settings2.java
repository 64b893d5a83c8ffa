package com.lorranix.ngtv.contracts;

import android.content.Context;

import com.lorranix.ngdialogs.AppDialog;
import com.lorranix.omegatv.auth.ui.b2c.ActivationDialog;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.kinozal.data.model.Episode;
import com.lorranix.ngtv.kinozal.data.model.Season;
import com.lorranix.ngtv.kinozal.data.model.VideoItem;
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists;

import kotlin.Pair;

public interface Settings2 {
    /**
     * Most actions return an io.reactivex result for the caller to chain, while buildDialog and
     * getActivationDialog hand back dialog objects directly.
     */
    public interface SettingsView {
        AppDialog buildDialog();

        /**
         * btn1 and btn2 each pair a button label with the Runnable tied to it; image is an
         * Integer, so null is allowed.
         */
        void showMessage(String positive, String negative, Integer image, Pair<String, Runnable> btn1, Pair<String, Runnable> btn2);

        io.reactivex.a_2 resetPlayer();

        io.reactivex.a_2 saveSettings();

        io.reactivex.a_2 playVideo(VideoPlaylists playlist, VideoItem video, Season season,
                      Episode episode, long offset, long duration);

        io.reactivex.a_2 playProgram(ChannelItem channel, Program program, long offset);

        io.reactivex.a_2 playUrl(String channelUrl);

        void openSettings(Context ctx);

        void openSystemSettings(Context ctx);

        io.reactivex.a_2 clearCache();

        io.reactivex.a_2 showLogin();

        ActivationDialog getActivationDialog();

        io.reactivex.a_2 showFeedback();

        io.reactivex.a_2 showAbout();

        io.reactivex.a_2 showPrivacy();

        io.reactivex.a_2 logout();
    }
}
