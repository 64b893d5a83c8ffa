/*
 * Coordinates a five-page portrait channel menu made of category, channel and program drawers, a
 * telecast info page and a paid-content page, added to the view at indexes 0 to 4. attachView must
 * come first: it takes the context, initialises the interactor, builds the pages through
 * setupDrawers, opens the channel tab and subscribes to the selected-channel stream. Each
 * sub-presenter receives the shared selectionListener, whose onAction switches tabs and opens or
 * closes pages by position. Channel selections go through handleChannelClick, which either opens
 * the paid page or resets the view, and it also decides whether tab 2 is enabled. release undoes
 * all of this and drops every view reference.
 */
package com.lorranix.ngtv.ui.portraitmenu.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.data.models.categories.Category;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor;
import com.lorranix.ngtv.ui.channelmenu.category.CategoryAdapter;
import com.lorranix.ngtv.ui.channelmenu.channel.ChannelAdapter;
import com.lorranix.ngtv.ui.channelmenu.epg.EpgAdapter;
import com.lorranix.ngtv.ui.channelmenu.epg.EpgPagination;
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem;
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecast;
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentView;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;
import com.lorranix.ngtv.ui.portraitmenu.ChanelMenuPortraitContract;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import ua.in.wifihouse.tv.R;

public class PortraitMenuPresenter {
    private ExpandableListDrawer<ChannelItem> channelDrawer;
    private ExpandableListDrawer<Category> categoryDrawer;
    private ExpandableListDrawer<EpgListItem> programDrawer;
    private ViewInfoTelecast telecastView;
    private PaidContentView paidContentView;
    private ChanelMenuPortraitContract.PortraitMenuView menuView;

    private CategoryPresenterPort categoryPresenter;
    private ChannelPresenter channelPresenter;
    private EpgPresenterPort programPresenter;

    private Disposable channelSubscription;

    private final ChannelMenuInteractor channelMenu;
    private final ParentalControl.ParentalControlManager parentalControl;
    private final SchedulerProvider schedulers;
    private final AppAnalytics analytics;

    /**
     * Null until attachView and again after release. Every create method reads it, so pages can
     * only be built while a view is attached.
     */
    private Context context;

    public PortraitMenuPresenter(ChannelMenuInteractor channelMenu,
                                 ParentalControl.ParentalControlManager parentalControl,
                                 SettingsContract.SettingsInteractor settingsInteractor,
                                 SchedulerProvider schedulers,
                                 AppAnalytics analytics) {
        this.channelMenu = channelMenu;
        this.parentalControl = parentalControl;
        this.schedulers = schedulers;
        this.analytics = analytics;
    }

    /**
     * Presenters are created first because each create...Drawer call reads its presenter's
     * getDrawerCallbacks. The page indexes 0 to 4 here are the positions that selectionListener
     * and tabClickListener use. menuView and context must already be set, which attachView ensures
     * before calling this.
     */
    public void setupDrawers() {
        categoryPresenter = new CategoryPresenterPort(channelMenu, selectionListener, schedulers);
        channelPresenter = new ChannelPresenter(channelMenu, parentalControl, selectionListener, schedulers);
        programPresenter = new EpgPresenterPort(channelMenu, selectionListener, schedulers);

        categoryDrawer = createCategoryDrawer();
        menuView.addPage(categoryDrawer, 0);

        channelDrawer = createChannelDrawer();
        menuView.addPage(channelDrawer, 1);

        programDrawer = createProgramDrawer();
        menuView.addPage(programDrawer, 2);

        telecastView = createTelecastView();
        menuView.addPage(telecastView, 3);

        paidContentView = createPaidContentView();
        menuView.addPage(paidContentView, 4);

        menuView.setChannelDrawer(channelDrawer);

        // Drawers reach their presenters only here, after all pages are built. Their selectItem
        // and clearSelection calls would meet a null drawer before this point.
        categoryPresenter.setDrawer(categoryDrawer);
        categoryPresenter.setMenuView(menuView);

        channelPresenter.setDrawer(channelDrawer);
        channelPresenter.setMenuView(menuView);

        programPresenter.setDrawer(programDrawer);
        programPresenter.setMenuView(menuView);
        // The interactor is initialised once, by attachView: a second initialize would replace
        // its subscriptions and leave the first ones undisposed by release().
    }


    private ExpandableListDrawer<Category> createCategoryDrawer() {
        ExpandableListDrawer.Builder<Category> builder = new ExpandableListDrawer.Builder<>(context);
        RecyclerConfig config = new RecyclerConfig()
                .setSnapEnabled(false)
                .setSpanCount(1)
                .setSnapFraction(0.5f);

        return builder
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setActionListener(categoryPresenter.getDrawerCallbacks())
                .setBackgroundColor(context.getResources().getColor(R.color.default_background_color))
                .setAdapter(new CategoryAdapter())
                .setRecyclerConfig2(config)
                .build();
    }

    private ExpandableListDrawer<ChannelItem> createChannelDrawer() {
        // The channel adapter shares the interactor's EPG holder, the same holder updateChannelTab
        // queries when enabling the program tab.
        ChannelAdapter adapter = new ChannelAdapter(channelMenu.getEpgHolder(), parentalControl);
        ExpandableListDrawer.Builder<ChannelItem> builder = new ExpandableListDrawer.Builder<>(context);
        RecyclerConfig config = new RecyclerConfig()
                .setSnapEnabled(true)
                .setSpanCount(1)
                .setSnapFraction(-1);

        return builder
                .setSize(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setActionListener(channelPresenter.getDrawerCallbacks())
                .setBackgroundRes(R.color.default_background_color)
                .setAdapter(adapter)
                .setRecyclerConfig2(config)
                .build();
    }

    private ExpandableListDrawer<EpgListItem> createProgramDrawer() {
        ExpandableListDrawer.Builder<EpgListItem> builder = new ExpandableListDrawer.Builder<>(context);

        EpgAdapter epgAdapter = new EpgAdapter();
        // The pagination object gets the same adapter instance that the drawer shows, along with
        // the interactor and schedulers, and it is registered below as the recycler listener.
        EpgPagination pagination = new EpgPagination(epgAdapter, channelMenu, schedulers);

        RecyclerConfig config = new RecyclerConfig()
                .setSnapEnabled(false)
                .setSpanCount(1)
                .setSnapFraction(0.5f)
                .setListener(pagination)
                .enableKeyRepeat();


        return builder
                .setAdapter(epgAdapter)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setActionListener(programPresenter.getDrawerCallbacks())
                .setBackgroundColor(context.getResources().getColor(R.color.default_background_color))
                .setRecyclerConfig2(config)
                .build();
    }

    private ViewInfoTelecast createTelecastView() {
        ViewInfoTelecast view = new ViewInfoTelecast(context);

        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
        // On a successful watch, the program presenter refreshes its current-playing programme
        // first. The value from menuView.onWatchSuccess is then returned to the telecast view.
        view.setListenerOnWatchSuccess(() -> {
            programPresenter.updateCurrentPlayingProgram();
            return menuView.onWatchSuccess();
        });
        return view;
    }

    private PaidContentView createPaidContentView() {
        PaidContentView view = new PaidContentView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
        return view;
    }

    /**
     * Order matters here. menuView and context are set first because setupDrawers reads them, and
     * initialize runs before the pages exist. The tab listener is registered before onChannelTab
     * is called directly, so the menu opens on tab 1 with the channel selection cleared.
     */
    public void attachView(ChanelMenuPortraitContract.PortraitMenuView menuView) {
        this.menuView = menuView;
        this.context = menuView.getContext();

        channelMenu.initialize();

        menuView.setOnTabClickListener(tabClickListener);
        setupDrawers();
        tabClickListener.onChannelTab();

        // Subscribed on the io scheduler and observed on the ui scheduler, because
        // handleChannelClick touches views. The 300 ms debounce keeps only the last of a burst:
        // three selections 100 ms apart give one handleChannelClick call, 300 ms after the third.
        channelSubscription = channelMenu.getFlowableSelectedChannel()
                .subscribeOn(schedulers.io())
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(schedulers.ui())
                .subscribe(this::handleChannelClick, PortraitMenuPresenter::handleError);
    }


    /**
     * Positions map to pages as 0 category, 1 channel, 2 program, 3 telecast and 4 paid content.
     * For positions 0 to 2, the presenter at that position clears its selection, the other two get
     * onSelected, and both overlay pages close. Positions 1 and 2 also pass value to the next
     * presenter's selectedItem.
     */
    private final ChanelMenuPortraitContract.ActionToOpenListener selectionListener = new ChanelMenuPortraitContract.ActionToOpenListener() {

        @Override
        public void onAction(int position, Object value) {
            menuView.selectTab(position);

            if (position == 0) {
                categoryPresenter.clearSelection(false);
                channelPresenter.onSelected();
                programPresenter.onSelected();
                telecastView.close();
                paidContentView.close();
            }
            if (position == 1) {
                // A non-Category value still switches to tab 1 and resets the presenters, but it
                // leaves the channel presenter's previous selectedItem in place.
                if (value instanceof Category) {
                    channelPresenter.selectedItem = value;
                }
                categoryPresenter.onSelected();
                channelPresenter.clearSelection(false);
                programPresenter.onSelected();
                telecastView.close();
                paidContentView.close();
            }
            // Unlike positions 0 and 1, positions 2, 3 and 4 need a value of the matching type;
            // with any other value only selectTab takes effect.
            if (value instanceof ChannelItem && position == 2) {
                programPresenter.selectedItem = value;
                categoryPresenter.onSelected();
                channelPresenter.onSelected();
                programPresenter.clearSelection(false);
                telecastView.close();
                paidContentView.close();
            }
            // The other overlay page closes before this one opens, so at most one of the telecast
            // and paid pages is open after either branch.
            if (value instanceof Program && position == 3) {
                paidContentView.close();
                telecastView.open();
                telecastView.setData((Program) value);
            }
            if (value instanceof Bundle && position == 4) {
                telecastView.close();
                paidContentView.open();
                paidContentView.setDataPortrait((Bundle) value);
            }
        }
        @Override
        public void onReset() {
            menuView.reset();
        }
    };


    /**
     * Mirrors the page switching of onAction but passes true to clearSelection, and it never
     * touches the overlay pages. onEpgTab clears no selection and only calls onSelected on all
     * three presenters.
     */
    private final ChanelMenuPortraitContract.TabClickListener tabClickListener = new ChanelMenuPortraitContract.TabClickListener() {
        @Override
        public void onCategoryTab() {
            categoryPresenter.clearSelection(true);
            channelPresenter.onSelected();
            programPresenter.onSelected();
            menuView.selectTab(0);
        }

        @Override
        public void onChannelTab() {
            categoryPresenter.onSelected();
            channelPresenter.clearSelection(true);
            programPresenter.onSelected();
            menuView.selectTab(1);
        }


        @Override
        public void onProgramTab() {
            channelPresenter.onSelected();
            categoryPresenter.onSelected();
            programPresenter.clearSelection(true);
            menuView.selectTab(2);
        }

        @Override
        public void onEpgTab() {
            channelPresenter.onSelected();
            categoryPresenter.onSelected();
            programPresenter.onSelected();
            menuView.selectTab(3);
        }
    };

    /**
     * A paid channel with an id sends a Bundle holding channel_id to onAction(4), which opens the
     * paid page, and disables tab 2. A free channel, or a paid one without an id, resets the view
     * and recomputes tab 2.
     */
    private void handleChannelClick(ChannelItem item) {
        if(item.isPaid() && item.getChannelId() != null){
            Bundle bundle = new Bundle();
            bundle.putInt("channel_id", item.getChannelId());
            selectionListener.onAction(4,bundle);
            updateChannelTab(item, true);
        }else {
            selectionListener.onReset();
            updateChannelTab(item, false);
        }
    }

    private void updateChannelTab(ChannelItem item, boolean disabled) {
        if (disabled) {
            menuView.setTabEnabled(2, false);
        } else {
            // Enabled only when the channel has an id and the EPG holder has data for it. For
            // example, a channel with id 5 but no EPG leaves tab 2 disabled.
            menuView.setTabEnabled(2, (item.getChannelId() != null) && channelMenu.getEpgHolder().hasEpgForChannel(item));
        }
    }


    private static void handleError(Throwable throwable) {
        // Errors of the selected channel stream are ignored.
    }

    /**
     * Pages and the tab listener are removed from the view before it is dropped. Drawers,
     * presenters and context are nulled so that the next attachView rebuilds them, and the channel
     * subscription is disposed only if still live. Only the view teardown is guarded by a null
     * check; the interactor is released on every call.
     */
    public void release() {
        if (menuView != null) {
            menuView.clearPages();
            menuView.setOnTabClickListener(null);
            menuView.reset();
            menuView = null;
        }

        categoryDrawer = null;
        channelDrawer = null;
        programDrawer = null;
        telecastView = null;
        paidContentView = null;

        categoryPresenter = null;
        channelPresenter = null;
        programPresenter = null;

        context = null;

        if (channelSubscription != null) {
            if (!channelSubscription.isDisposed()) {
                channelSubscription.dispose();
            }
        }

        channelMenu.release();
    }

    /**
     * The interactor's language is updated even with no view attached. Tab titles are reloaded
     * from string resources only while a view is attached, and then the category and channel
     * adapters rebind. The program drawer is not refreshed here. The sub-presenters exist whenever
     * menuView is non-null, since both are set up in attachView and cleared together in release.
     */
    public void applyResources(Resources resources) {
        channelMenu.updateLanguage(resources);

        if (menuView != null) {

                menuView.getTabChangeListener().setCategoryTitle(R.string.tab_category);
                menuView.getTabChangeListener().setChannelTitle(R.string.tab_channel);
                menuView.getTabChangeListener().setProgramTitle(R.string.tab_program);

            categoryPresenter.drawer.getAdapter().notifyDataSetChanged();
            channelPresenter.drawer.getAdapter().notifyDataSetChanged();
        }
    }

    public ChannelMenuInteractor getChannelMenu() {
        return channelMenu;
    }

}
