package com.lorranix.ngtv.contracts;

import android.content.res.Resources;

import com.lorranix.ngtv.data.models.categories.Category;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface ChannelsContract {

    /**
     * The channel list of the app: categories, the channels of the selected category and the
     * channel being played, each published as a stream.
     */
    interface Interactor {
        void init();

        Flowable<DownloadPlaylistResolution.State> observePlaylistState();

        Flowable<Boolean> observeLoading();

        Flowable<ChannelItem> observeCurrentChannel();

        ChannelItem getCurrentChannel();

        void restoreChannel();

        /**
         * Plays the channel and switches to the category it is listed under.
         */
        void selectChannel(ChannelItem channel);

        /**
         * Plays the channel and keeps the selected category.
         */
        void setCurrentChannel(ChannelItem channel);

        void setCategory(Category category);

        Flowable<List<Category>> getCategoriesUpdate();

        Flowable<Category> getSelectedCategoryUpdate();

        Flowable<List<ChannelItem>> getChannelsUpdate();

        Observable<ArrayList<ChannelItem>> observeSortedChannels();

        ArrayList<ChannelItem> getChannelsFor(Category category);

        /**
         * Null when no channel of the playlist has this id.
         */
        ChannelItem findChannelById(int channelId);

        void setFavorite(boolean favorite);

        void setBlocked(boolean blocked);

        /**
         * Each pair holds a channel together with its new favorite or blocked flag.
         */
        Flowable<Pair<ChannelItem, Boolean>> getFavoriteChannelsUpdate();

        Flowable<Pair<ChannelItem, Boolean>> getBlockedChannelsUpdate();

        void setChannelId(int id);

        void setChannelTitle(String title);

        void setChannelOrder(int order);

        void updateLanguage(Resources resources);

        void requestRefresh();

        Observable<Boolean> observeRefresh();

        void release();
    }

    /**
     * Downloads and caches the playlist of the current source and keeps the last channel and
     * category.
     */
    interface PlaylistRepository {
        Single<List<ChannelItem>> getPlaylist();

        Completable clearCachedPlaylist();

        void clearDataOfPlaylist();

        int getLastCategoryId();

        String getLastCategoryName();

        int getLastChannelId();

        String getLastChannelURL();

        void saveLastCategory(int categoryId);

        void saveLastCategory(String name);

        void saveLastChannel(int channelId);

        void saveLastChannel(String channelUrl);
    }

    /**
     * The side menu of categories, channels and programmes on the playback screen.
     */
    interface ChannelMenuPresenter extends Openable {
        void show();

        void hide();

        boolean isOpen();

        @Override
        default boolean isOpened() {
            return isOpen();
        }

        void attach(MultiLevelNavigationDrawer multiLevelNavigationDrawer);

        void detach();

        void release();
    }
}
