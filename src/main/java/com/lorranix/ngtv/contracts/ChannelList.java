package com.lorranix.ngtv.contracts;

import android.content.res.Resources;

import com.lorranix.ngtv.data.models.categories.Category;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.domain.playlist.DownloadPlaylistResolution;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;

import io.reactivex.g_2;
import io.reactivex.n;
import io.reactivex.t;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface ChannelList {

    /**
     * The positional methods take an index into the current category or channel list, while
     * selectCategory and playChannel take the item itself.
     */
    interface ChannelListPresenter {
        g_2<Boolean> isLoading();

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

        g_2<List<Category>> categories();

        g_2<List<ChannelItem>> channels();

        n<ArrayList<ChannelItem>> channelsStream();

        g_2<Category> selectedCategory();

        g_2<ChannelItem> selectedChannel();

        g_2<DownloadPlaylistResolution.Resolution> playlistResolution();

        void release();

        void setResources(Resources resources);

        void toggleFavorite(final ChannelItem channel);

        /**
         * Each pair holds a channel together with its new favorite or blocked flag.
         */
        g_2<Pair<ChannelItem, Boolean>> favoriteChanges();

        g_2<Pair<ChannelItem, Boolean>> blockChanges();

        n<Boolean> favoriteStream();

        void setShowFavorites(boolean show);

        void setShowBlocked(boolean show);
    }

    /**
     * A playlist source has an id with no setter, unlike its name, index and url, which can change
     * after creation.
     */
    interface PlaylistSource {
        int getId();

        String getName();

        void setName(String name);

        int getIndex();

        void setIndex(int index);

        String getUrl();

        void setUrl(String url);

        t<List<ChannelItem>> channels();

        io.reactivex.a_2 load();

        void setSelectedId(int selectedId);

        void clear();
    }

    /**
     * Also carries every member of Openable.
     */
    interface View2 extends Openable {
        void showLoading();

        void hideLoading();

        void setDrawer(MultiLevelNavigationDrawer drawer);

    }

}
