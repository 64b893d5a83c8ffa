/*
 * Splits player settings into small contracts by concern: playback switches, the last-watched
 * channel and category, the parental password, the homescreen channel id, launch flags, storage
 * permission and guide visibility. Several settings offer both a synchronous getter and an RxJava
 * Observable, so callers can read once or react to changes. ChannelPreferences also keeps
 * PersistState records in a map keyed by Integer.
 */
package com.lorranix.ngtv.contracts;

import io.reactivex.Observable;

import java.util.Map;

import com.lorranix.ngtv.data.models.persist.PersistState;

public interface PlayerPreferences {

    /**
     * Debug mode, lite player and show-current-program have only a setter and a stream here, with
     * no synchronous getter.
     */
    public interface PlaybackPreferences {
        void setStartAfterBoot(boolean enabled);

        boolean isStartAfterBoot();

        Observable<Boolean> startAfterBootStream();

        void setDebugMode(boolean enabled);

        Observable<Boolean> debugModeStream();

        void setFullScreen(boolean enabled);

        boolean isFullScreen();

        Observable<Boolean> fullScreenStream();

        void setLitePlayer(boolean enabled);

        Observable<Boolean> litePlayerStream();

        void setFsEnabled(boolean hasFs);

        boolean isFsEnabled();

        void setShowCurrentProgram(boolean show);

        Observable<Boolean> showCurrentProgramStream();
    }

    public interface ChannelPreferences {
        void setLastWatchedChannelId(int channelId);

        void setLastWatchedChannelUrl(String channelUrl);

        void setLastCategoryChannelName(String categoryId);

        void setLastCategoryChannelId(int categoryId);

        void clearLastCategory();

        void clearLastWatchedChannel();

        int getLastWatchedChannelId();

        String getLastWatchedChannelUrl();

        String getLastCategoryChannelName();

        int getLastCategoryChannelId();

        void setPlaybackPersistState(PersistState state);

        /**
         * Stores and returns the whole map in one call rather than entry by entry.
         */
        void setPlaybackPersistStateList(Map<Integer, PersistState> stateList);

        Map<Integer, PersistState> getPlaybackPersistStateList();
    }

    public interface ParentPreferences {
        void setParentPassword(String password);

        String getParentPassword();

        Observable<String> parentPasswordStream();
    }

    public interface HomescreenPreferences {
        /**
         * The channel id is a long here, unlike the int ids in ChannelPreferences.
         */
        void setHomescreenChannelId(long channelId);

        long getHomescreenChannelId();
    }

    public interface LaunchPreferences {
        void setFirstLaunch(boolean firstLaunch);

        boolean isFirstLaunch();

        void setSoftNavBar(boolean softNavBar);

        boolean isSoftNavBar();
    }

    public interface StoragePreferences {
        void setReadStoragePermission(boolean permission);

        boolean hasReadStoragePermission();
    }

    public interface GuidePreferences {
        void setShowGuide(boolean showGuide);

        boolean isShowGuide();
    }

}
