/*
 * Presenter that builds and drives a multi-level navigation drawer for the channel menu. attach
 * takes the drawer and its context, initializes the interactor, and then createLevels builds the
 * category, channel and EPG list levels plus the telecast info and paid content views. It wires
 * the category, channel and EPG sub-presenters to those views and hides the drawer. show resizes
 * the views to fractions of the usable screen width, fills the category and channel levels from
 * the interactor, opens the drawer and tells the stage listener. hide and detach undo this, and
 * detach drops every view and sub-presenter. Parental control flags from the settings interactor
 * go to a static filter on ChannelLevelListener.
 */
package com.lorranix.ngtv.ui.channelmenu;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.time.AndroidUtil;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.data.models.categories.Category;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.domain.analytics.AppAnalytics;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.ui.channelmenu.category.CategoryAdapter;
import com.lorranix.ngtv.ui.channelmenu.category.CategoryPresenter;
import com.lorranix.ngtv.ui.channelmenu.channel.ChannelLevelListener;
import com.lorranix.ngtv.ui.channelmenu.channel.ChannelPresenter;
import com.lorranix.ngtv.ui.channelmenu.epg.EpgAdapter;
import com.lorranix.ngtv.ui.channelmenu.epg.EpgPagination;
import com.lorranix.ngtv.ui.channelmenu.epg.EpgPresenter;
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem;
import com.lorranix.ngtv.ui.channelmenu.infotelecast.ViewInfoTelecast;
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentView;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;

import java.util.List;

import ua.in.wifihouse.tv.R;

public class ChannelMenuPresenter implements ChannelsContract.ChannelMenuPresenter {

  /**
   * Set from the drawer in attach and nulled in detach. widthForRatio casts it to
   * PlaybackActivity, so the drawer must sit inside that activity.
   */
  protected Context context;
  protected final ChannelMenuInteractor menuModel;
  protected final SchedulerProvider config;

  /**
   * Null before attach and after detach. show and isOpen check for that, but hide and createLevels
   * need an attached drawer.
   */
  private MultiLevelNavigationDrawer drawer;

  private CategoryPresenter channelMenuAdapter;
  private ChannelPresenter channelLevelPresenter;
  private EpgPresenter epgLevelPresenter;

  private ExpandableListDrawer<ChannelItem> channelLevel;
  private ExpandableListDrawer<Category> categoryLevel;
  private ExpandableListDrawer<EpgListItem> epgLevel;
  private ViewInfoTelecast telecastInfo;
  private Openable.OnStateChangedListener stageListener;

  private final ParentalControl.ParentalControlManager parentalControl;
  private final AppAnalytics analytics;

  /**
   * Fractions of the usable screen width. On a 1920 px wide screen with no cutout, the category
   * level gets (int)(1920*0.26)=499 px and the channel level (int)(1920*0.33)=633 px.
   */
  private final float categoryWidthRatio = 0.26f;
  protected final float channelWidthRatio = 0.33f;
  private final float epgWidthRatio = 0.26f;
  /**
   * paidContentWidth(), which sizes the telecast info view, is built from telecastWidthRatio.
   * paidContentWidthRatio sizes only the PaidContentView itself.
   */
  private final float telecastWidthRatio = 0.411f;
  private final float paidContentWidthRatio = 0.671f;

  public ChannelMenuPresenter(
      ChannelMenuInteractor menuModel, ParentalControl.ParentalControlManager parentalControl,
      SettingsContract.SettingsInteractor interactor, SchedulerProvider config,
      AppAnalytics analytics) {

    this.menuModel = menuModel;
    this.parentalControl = parentalControl;
    this.config = config;
    this.analytics = analytics;

    // Work is subscribed on the io scheduler and each flag is delivered on the ui scheduler. It
    // goes to a static Companion method, not to this instance's levels.
    interactor.getParentalControlUpdates()
        .subscribeOn(config.io())
        .observeOn(config.ui())
        .subscribe(ChannelMenuPresenter::applyParentalFilter);
  }

  private static void applyParentalFilter(Boolean enabled) {
    ChannelLevelListener.Companion.applyParentalFilter(enabled);
  }

  // need to call after attach
  public void createLevels() {
    // The presenters are created first because the level builders below read listeners from them.
    // Building a level before its presenter exists would dereference null.
    channelMenuAdapter = createChannelMenuAdapter();
    channelLevelPresenter = new ChannelPresenter(
        menuModel, parentalControl, config, analytics);
    epgLevelPresenter = new EpgPresenter(menuModel, analytics);
    //region Levels creating
    categoryLevel = createCategoryLevel();
    // The index given with each view is the slot the drawer stores it under: 0 category, 1
    // channel, 2 EPG, 3 telecast info, 4 paid content. setChildMargin uses these same slots.
    drawer.addLevel(categoryLevel, 0);

    channelLevel = createChannelLevel();
    drawer.addLevel(channelLevel, 1);

    epgLevel = createEpgLevel();
    drawer.addLevel(epgLevel, 2);

    telecastInfo = createTelecastInfo();
    drawer.addDrawerView(telecastInfo, 3);

    PaidContentView paidContentView = createPaidContentLevel();
    drawer.addDrawerView(paidContentView, 4);

    drawer.setChildMargin(4, context.getResources().getDimensionPixelOffset(R.dimen.channel_menu_drawer_left_margin));

    // The channel level, not the category level, is registered as the drawer's default level.
    drawer.setDefaultLevel(channelLevel);
    //endregion

    //region adapters attaching
    channelMenuAdapter.setCategoryLevel(categoryLevel);
    // Each presenter is given its views first and then attached to the same drawer. The channel
    // presenter also gets the EPG level and paid content view, and the EPG presenter gets the
    // telecast info view.
    channelMenuAdapter.setChannelLevel(channelLevel);
    channelMenuAdapter.attach(drawer);

    channelLevelPresenter.setChannelLevel(channelLevel);
    channelLevelPresenter.setEpgLevel(epgLevel);
    channelLevelPresenter.setPaidContentView(paidContentView);
    channelLevelPresenter.attach(drawer);

    epgLevelPresenter.setEpgLevel(epgLevel);
    epgLevelPresenter.setTelecastInfo(telecastInfo);
    epgLevelPresenter.attach(drawer);
    // The margins for slots 2 and 4 are set again on every show.
    drawer.setChildMargin(2, context.getResources().getDimensionPixelOffset(R.dimen.channel_menu_drawer_left_margin));
    //endregion
    drawer.hide();
  }

  /**
   * Protected so a subclass can supply a different CategoryPresenter. It runs before any level
   * exists, so it must not touch the levels.
   */
  protected CategoryPresenter createChannelMenuAdapter() {
    return new CategoryPresenter(menuModel);
  }

  /**
   * One column that snaps at half an item. The drawing cache is turned on only below Lollipop. All
   * listeners come from channelMenuAdapter, so createChannelMenuAdapter must have run first.
   */
  protected ExpandableListDrawer<Category> createCategoryLevel() {
    ExpandableListDrawer.Builder<Category> builder = new ExpandableListDrawer.Builder<Category>(context);
    RecyclerConfig recyclerConfig = new RecyclerConfig()
        .setSnapEnabled(true).setSpanCount(1).setSnapFraction(0.5f);

    if(!AndroidUtil.isLollipopOrLater()){
      recyclerConfig.setDrawingCacheEnabled(true);
    }

    return builder
        .setDirection(View.FOCUS_RIGHT)
        .setLayoutParams(categoryLayoutParams())
        .addListener(channelMenuAdapter.getSelectionListener())
        .addListener(channelMenuAdapter.getItemListener())
        .setBackgroundColor(context.getResources().getColor(R.color.default_background_color))
        .setActionListener(channelMenuAdapter.getParentOnActionItem())
        .setAdapter(new CategoryAdapter())
        .setRecyclerConfig2(recyclerConfig)
        .build();
  }

  /**
   * The adapter is a ChannelLevelListener built from the interactor's EPG holder and parental
   * control. The category presenter's detail listener is added alongside the channel presenter's
   * own listeners, so channel level events reach both.
   */
  private ExpandableListDrawer<ChannelItem> createChannelLevel() {
    ChannelLevelListener channelListener = new ChannelLevelListener(menuModel.getEpgHolder(), parentalControl);
    ExpandableListDrawer.Builder<ChannelItem> builder = new ExpandableListDrawer.Builder<ChannelItem>(context);

    RecyclerConfig recyclerConfig = new RecyclerConfig()
        .setSnapEnabled(true).setSpanCount(1).setSnapFraction(0.5f);

    if(!AndroidUtil.isLollipopOrLater()){
      recyclerConfig.setDrawingCacheEnabled(true);
    }

    return builder
        .setLayoutParams(channelLayoutParams())
        .setDirection(View.FOCUS_RIGHT)
        .addListener(channelMenuAdapter.getDetailListener())
        .addListener(channelLevelPresenter.getItemListener())
        .addListener(channelLevelPresenter.getSelectionListener())
        .setBackgroundRes(R.drawable.bg_black_transparent_with_padding)
        .setScrollbarThumb(R.drawable.scrollbar_vertical_thumb_right_margin)
        .setActionListener(channelLevelPresenter.getParentOnActionItem())
        .setAdapter(channelListener)
        .setRecyclerConfig2(recyclerConfig)
        .build();
  }

  /**
   * Snapping is off and key repeat is on. The EpgPagination wraps the same EpgAdapter that backs
   * the level and is registered as the recycler listener. The channel presenter's detail listener
   * is added next to the EPG presenter's listeners.
   */
  private ExpandableListDrawer<EpgListItem> createEpgLevel() {
    ExpandableListDrawer.Builder<EpgListItem> builder = new ExpandableListDrawer.Builder<EpgListItem>(
        context);

    EpgAdapter epgAdapter = new EpgAdapter();
    EpgPagination epgPagination = new EpgPagination(epgAdapter, menuModel, config);

    RecyclerConfig recyclerConfig = new RecyclerConfig()
        .setSnapEnabled(false).setSpanCount(1).setSnapFraction(0.5f)
        .setListener(epgPagination).enableKeyRepeat();

    if(!AndroidUtil.isLollipopOrLater()){
      recyclerConfig.setDrawingCacheEnabled(true);
    }

    return builder
        .setActionListener(epgLevelPresenter.getParentOnActionItem())
        .setAdapter(epgAdapter)
        .setDirection(View.FOCUS_RIGHT)
        .setLayoutParams(epgLayoutParams())
        .addListener(channelLevelPresenter.getDetailListener())
        .addListener(epgLevelPresenter.getItemListener())
        .addListener(epgLevelPresenter.getSelectionListener())
        .setBackgroundColor(context.getResources().getColor(R.color.default_background_color))
        .setRecyclerConfig2(recyclerConfig)
        .build();
  }

  /**
   * Drawer events on the telecast view go to the EPG presenter's drawer listener, so
   * epgLevelPresenter must already exist.
   */
  private ViewInfoTelecast createTelecastInfo() {
    ViewInfoTelecast telecastInfo = new ViewInfoTelecast(context);
    telecastInfo.setLayoutParams(telecastLayoutParams());
    telecastInfo.addDrawerListener(epgLevelPresenter.getDrawerListener());
    telecastInfo.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
    return telecastInfo;
  }

  /**
   * Width is paidContentWidthRatio of the usable width plus the arrow margin. For 1920 px that is
   * (int)(1920*0.671)=1288 before the margin is added.
   */
  private PaidContentView createPaidContentLevel(){
    PaidContentView paidContentView = new PaidContentView(context);
    paidContentView.setLayoutParams(
        new FrameLayout.LayoutParams(widthForRatio(paidContentWidthRatio) +
            context.getResources().getDimensionPixelSize(R.dimen.default_menu_margin_for_arrow), FrameLayout.LayoutParams.MATCH_PARENT));

    paidContentView.setBackgroundColor(context.getResources().getColor(R.color.default_background_color));
    return paidContentView;
  }

  @Override
  public void show() {
    // Nothing happens before attach or while the interactor reports its data as not ready, and in
    // that case the stage listener is not called either.
    if (drawer != null && menuModel.isReadyData()) {
      // Layouts are recomputed on every show, so a change in usable width since the levels were
      // built is picked up.
      applyLayouts();

      channelLevel.setItems(menuModel.getListChannelForSelectedCategory());
      channelLevel.getSelectorManager().selectItem(menuModel.getSelectedChannel());
      channelLevel.getSelectorManager().setExpandMode(2);

      categoryLevel.setItems(getCategories());
      categoryLevel.getSelectorManager().selectItem(menuModel.getSelectedCategory());
      categoryLevel.getSelectorManager().setExpandMode(4);
      // The selected category's name becomes the header title, so getSelectedCategory must not
      // return null here.
      drawer.getHeaderInteractor().setTitle(menuModel.getSelectedCategory().getName());
      drawer.setChildMargin(2, context.getResources().getDimensionPixelOffset(R.dimen.channel_menu_drawer_left_margin));
      drawer.setChildMargin(4, context.getResources().getDimensionPixelOffset(R.dimen.channel_menu_drawer_left_margin));
      drawer.show();
      if (stageListener != null) {
        stageListener.onStateChanged(true);
      }
    }
  }

  /**
   * Protected hook so a subclass can show a different category list.
   */
  protected List<Category> getCategories() {
    return menuModel.getListCategory();
  }

  /**
   * Only the category, channel, telecast and EPG views are resized here. The paid content view
   * keeps the width it got when it was created.
   */
  protected void applyLayouts() {
    applyLayout(categoryLevel, categoryLayoutParams());
    applyLayout(channelLevel, channelLayoutParams());
    applyLayout(telecastInfo, telecastLayoutParams());
    applyLayout(epgLevel, epgLayoutParams());
  }

  /**
   * Only width and height are copied into the view's existing params, so other fields such as
   * margins are kept. The view must already have layout params.
   */
  protected void applyLayout(ViewGroup view, ViewGroup.LayoutParams params) {
    ViewGroup.LayoutParams viewParams = view.getLayoutParams();
    viewParams.width = params.width;
    viewParams.height = params.height;
    view.setLayoutParams(viewParams);
  }

  protected FrameLayout.LayoutParams categoryLayoutParams() {
    return new FrameLayout.LayoutParams(widthForRatio(
        categoryWidthRatio), FrameLayout.LayoutParams.MATCH_PARENT);
  }

  private FrameLayout.LayoutParams channelLayoutParams() {
    return new FrameLayout.LayoutParams(widthForRatio(
        channelWidthRatio), FrameLayout.LayoutParams.MATCH_PARENT);
  }

  private FrameLayout.LayoutParams epgLayoutParams() {
    return new FrameLayout.LayoutParams(widthForRatio(
        epgWidthRatio), FrameLayout.LayoutParams.MATCH_PARENT);
  }

  private FrameLayout.LayoutParams telecastLayoutParams() {
    return new FrameLayout.LayoutParams(paidContentWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
  }

  private int paidContentWidth(){
    return widthForRatio(telecastWidthRatio) + context.getResources().getDimensionPixelSize(R.dimen.default_menu_margin_for_arrow);
  }

  /**
   * Reads the real display metrics of the PlaybackActivity window. On API 30 and above it
   * subtracts the left and right safe insets of any cutout, then truncates width × ratio. Example:
   * 2400 px with insets 80 and 0 leaves 2320, and ratio 0.33 gives 765.
   */
  protected int widthForRatio(float ratio) {
    DisplayMetrics dm = new DisplayMetrics();
    ((PlaybackActivity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    float screenWidth = dm.widthPixels;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // If getCutout is missing at runtime, the error is printed and the full width is kept. The
      // display is the activity window's, the one measured above.
      try {
        DisplayCutout cutout = ((PlaybackActivity) context).getWindowManager().getDefaultDisplay().getCutout();
        if (cutout != null) {
          screenWidth -= cutout.getSafeInsetLeft();
          screenWidth -= cutout.getSafeInsetRight();
        }
      } catch (NoSuchMethodError e) {
        e.printStackTrace();
      }
    }

    return (int) (screenWidth * ratio);
  }

  @Override
  public void hide() {
    // The interactor's parent category is cleared before hiding. This call needs an attached
    // drawer.
    menuModel.clearParentCategory();
    drawer.hide();
    if (stageListener != null) {
      stageListener.onStateChanged(false);
    }
  }

  @Override
  public boolean isOpen() {
    return !(drawer == null) && drawer.isOpen();
  }

  @Override
  public void attach(MultiLevelNavigationDrawer multiLevelNavigationDrawer) {
    // The context must be set before createLevels, because the builders and widthForRatio read it.
    // The interactor is initialized before any level is built.
    context = multiLevelNavigationDrawer.getContext();
    drawer = multiLevelNavigationDrawer;
    // stageListener may still be null here; a later setOnStageChangedListener passes the new one
    // to the drawer.
    drawer.setOnStageChangedListener(stageListener);
    menuModel.initialize();
    createLevels();
  }

  @Override
  public void detach() {
    // Clearing the drawer's content and nulling every view and sub-presenter means a later attach
    // rebuilds all of them from scratch.
    if (drawer != null) {
      drawer.clearContent();
      drawer.setOnStageChangedListener(null);
      drawer = null;
    }

    categoryLevel = null;
    channelLevel = null;
    epgLevel = null;
    telecastInfo = null;
    channelMenuAdapter = null;
    channelLevelPresenter = null;
    epgLevelPresenter = null;
    context = null;
    // The stage listener is dropped too, so it has to be set again after the next attach.
    stageListener = null;
    // The interactor is released even when no drawer was attached.
    menuModel.release();
  }

  @Override
  public void release() {

  }

  /**
   * Returns null before attach and after detach.
   */
  public CategoryPresenter getChannelMenuAdapter() {
    return channelMenuAdapter;
  }

  public ChannelPresenter getChannelLevelPresenter() {
    return channelLevelPresenter;
  }

  @Override
  public void setOnStageChangedListener(Openable.OnStateChangedListener listener) {
    // The listener is kept even while detached, and attach hands the stored one to the new drawer.
    stageListener = listener;
    if (drawer != null) {
      drawer.setOnStageChangedListener(stageListener);
    }
  }
}
