package com.lorranix.ngtv.ui.portraitmenu;

import android.content.Context;
import android.view.View;

import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;

/**
 * The portrait channel menu: pages (0 categories, 1 channels, 2 programmes, 3 programme detail,
 * 4 paid content) under tabs.
 */
public interface ChanelMenuPortraitContract {

    interface PortraitMenuView {
        Context getContext();

        void addPage(View page, int position);

        void setChannelDrawer(ExpandableListDrawer<ChannelItem> drawer);

        void setOnTabClickListener(TabClickListener listener);

        void selectTab(int position);

        /** With fromSelection the page is shown without moving focus into it. */
        void selectTab(int position, boolean fromSelection);

        void setTabEnabled(int position, boolean enabled);

        /** Back to the channel page. */
        void reset();

        void clearPages();

        /** A programme started playing from the menu; the menu closes. */
        Object onWatchSuccess();

        TabChangeListener getTabChangeListener();
    }

    /** The tab bar's titles. */
    interface TabChangeListener {
        /** The subtitle of the page opened: the chosen category or channel. */
        void onTabChanged(String title);

        void selectTab(String title);

        void setTitle(int titleRes);

        void setCategoryTitle(int titleRes);

        void setChannelTitle(int titleRes);

        void setProgramTitle(int titleRes);
    }

    interface TabClickListener {
        void onCategoryTab();

        void onChannelTab();

        void onProgramTab();

        void onEpgTab();
    }

    /** A page asks to open another page (its position) with a value for it. */
    interface ActionToOpenListener {
        void onAction(int position, Object value);

        void onReset();

        default void onActionToOpen(int position, Object value) {
            onAction(position, value);
        }

        default void openAction(int position, Object value) {
            onAction(position, value);
        }
    }
}
