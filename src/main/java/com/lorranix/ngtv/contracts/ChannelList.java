/*
 * Groups the contracts for browsing channels. ChannelListPresenter mixes commands, such as
 * searching, selecting by position or by object, playing, reloading, toggling favorites and
 * filtering, with RxJava streams for loading state, categories, channels, selections, playlist
 * resolution state and favorite or block changes. Views subscribe to those streams and call the
 * commands. PlaylistSource describes one playlist by id, name, index and url; it loads as a
 * Completable and hands out its channels as a Single. View2 adds loading indicators and a drawer
 * setter to an Openable view.
 */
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

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface ChannelList {

    interface ChannelListPresenter {
        Flowable<Boolean> isLoading();

        void search(String query);

        void clearSearch();

        ArrayList<ChannelItem> channelsOf(Category cat);

        void reload();

        void selectCategoryAt(int pos);

        void selectCategory(Category category);

        void selectChannelAt(int pos);

        void playChannel(ChannelItem channel);

        ChannelItem channelAt(int pos);

        ChannelItem currentChannel();

        void refresh();

        Flowable<List<Category>> categories();

        Flowable<List<ChannelItem>> channels();

        Observable<ArrayList<ChannelItem>> channelsStream();

        Flowable<Category> selectedCategory();

        Flowable<ChannelItem> selectedChannel();

        Flowable<DownloadPlaylistResolution.State> playlistResolution();

        void release();

        void setResources(Resources resources);

        void toggleFavorite(final ChannelItem channel);

        /**
         * Each emission pairs a channel with a boolean for that change.
         */
        Flowable<Pair<ChannelItem, Boolean>> favoriteChanges();

        Flowable<Pair<ChannelItem, Boolean>> blockChanges();

        Observable<Boolean> favoriteStream();

        void setShowFavorites(boolean show);

        void setShowBlocked(boolean show);
    }

    interface PlaylistSource {
        int getId();

        String getName();

        void setName(String name);

        int getIndex();

        void setIndex(int index);

        String getUrl();

        void setUrl(String url);

        /**
         * A Single yields exactly one list or an error per subscription.
         */
        Single<List<ChannelItem>> channels();

        /**
         * Completes or errors without carrying data.
         */
        io.reactivex.Completable load();

        void setSelectedId(int selectedId);

        void clear();
    }

    interface View2 extends Openable {
        void showLoading();

        void hideLoading();

        void setDrawer(MultiLevelNavigationDrawer drawer);

    }

}
