/*
 * Connects eight views of the playback screen's layout to PlaybackActivity fields by resource id
 * and later disconnects them. The constructor performs every lookup against source at once, so a
 * missing id stops construction before the activity can use any of them. unbind() clears the same
 * set of fields and may be called only once per instance.
 */
package com.lorranix.ngtv.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorranix.ngtv.kinozal.ui.views.KinozalView;
import com.lorranix.ngtv.ui.homemenu.HomeMenu;
import com.lorranix.ngtv.ui.portraitmenu.views.PortraitMenuChanelView;
import com.lorranix.ngtv.ui.screen.ScreenView;
import com.lorranix.ngtv.ui.selector.SelectorOfChannelView;
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;

import ua.in.wifihouse.tv.R;

public final class PlaybackActivity_ViewBinding implements Unbinder {

    private PlaybackActivity target;

    public PlaybackActivity_ViewBinding(PlaybackActivity target, View source
    ) {
        this.target = target;

        target.multiLevelNavigationDrawer = Utils.findRequiredViewAsType(source, R.id.channel_menu, "field 'multiLevelNavigationDrawer'", MultiLevelNavigationDrawer.class);
        target.chanelMenuPortraitView = Utils.findRequiredViewAsType(source, R.id.channel_menu_portrait, "field 'chanelMenuPortraitView'", PortraitMenuChanelView.class);
        target.kinozalView = Utils.findRequiredViewAsType(source, R.id.kinozal_fragment_container, "field 'kinozalView'", KinozalView.class);
        target.screenView = Utils.findRequiredViewAsType(source, R.id.screen_view, "field 'screenView'", ScreenView.class);
        target.homeMenu = Utils.findRequiredViewAsType(source, R.id.home_menu, "field 'homeMenu'", HomeMenu.class);
        target.selectorOfChannelView = Utils.findRequiredViewAsType(source, R.id.selector_of_channel, "field 'selectorOfChannelView'", SelectorOfChannelView.class);
        target.downloadPlaylistStateView = Utils.findRequiredViewAsType(source, R.id.view_download_playlist_state, "field 'downloadPlaylistStateView'", DownloadPlaylistStateView.class);
        // Unlike the other lookups this one has no type argument, so no widget type is checked for
        // clockView.
        target.clockView = Utils.findRequiredView(source, R.id.clock_view, "field 'clockView'");
    }

    @Override
    public void unbind() {
        PlaybackActivity target = this.target;
        // A second unbind() throws because this.target is already null. The following lines clear
        // the activity's fields through the local copy after this.target has been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiLevelNavigationDrawer = null;
        target.chanelMenuPortraitView = null;
        target.kinozalView = null;
        target.screenView = null;
        target.homeMenu = null;
        target.selectorOfChannelView = null;
        target.downloadPlaylistStateView = null;
        target.clockView = null;
    }
}
