/*
 * View contract for app-level actions. Most commands return a Completable, so callers can chain
 * them and learn when each finishes: player reset, saving settings, playing a video episode, a
 * program or a raw url, clearing the cache, login, feedback, about, privacy and logout. Building
 * dialogs, showing a message and opening app or system settings from a Context are synchronous.
 */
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

public interface Settings {
    public interface SettingsView {
        AppDialog buildDialog();

        /**
         * Each button argument pairs a label string with a Runnable.
         */
        void showMessage(String positive, String negative, Integer image, Pair<String, Runnable> btn1, Pair<String, Runnable> btn2);

        io.reactivex.Completable resetPlayer();

        io.reactivex.Completable saveSettings();

        /**
         * Takes the playlist, video, season and episode together with long offset and duration
         * values.
         */
        io.reactivex.Completable playVideo(VideoPlaylists playlist, VideoItem video, Season season,
                      Episode episode, long offset, long duration);

        io.reactivex.Completable playProgram(ChannelItem channel, Program program, long offset);

        io.reactivex.Completable playUrl(String channelUrl);

        void openSettings(Context ctx);

        void openSystemSettings(Context ctx);

        io.reactivex.Completable clearCache();

        io.reactivex.Completable showLogin();

        ActivationDialog getActivationDialog();

        io.reactivex.Completable showFeedback();

        io.reactivex.Completable showAbout();

        io.reactivex.Completable showPrivacy();

        io.reactivex.Completable logout();
    }
}
