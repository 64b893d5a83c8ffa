/*
 * Binds sixteen PlaybackView fields to child views found by id under a source view. It gives ten
 * of them click listeners that call the matching PlaybackView methods; unbind nulls those fields
 * and detaches the listeners. The constructor needs every id present with the expected class, and
 * unbind may run only once per binding, after which the target is no longer referenced.
 */
package com.lorranix.ngtv.ui.screen.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class PlaybackView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private PlaybackView target;

  /**
   * Each of these ten fields keeps a view that received a click listener, so that unbind can
   * detach it; views bound without a listener are not kept.
   */
  private View previousView;

  private View nextView;

  private View playPauseView;

  private View blockView;

  private View favoriteView;

  private View liveView;

  private View aspectView;

  private View selectAudioView;

  private View selectVideoView;

  private View settingsView;

  /**
   * Each required lookup can throw, and a failure part way through leaves the fields assigned
   * before it set on target.
   */
  public PlaybackView_ViewBinding(final PlaybackView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the found view is not
    // the named class, so a mismatched layout fails while binding rather than later.
    view = Utils.findRequiredView(source, R.id.playback_view_btn_previous, "field 'btnPrevious' and method 'onPreviousBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnPrevious = Utils.castView(view, R.id.playback_view_btn_previous, "field 'btnPrevious'", AppCompatImageButton.class);
    previousView = view;
    // A debouncing listener ignores a click that follows another before the main thread has moved
    // on, so a quick double press reaches the handler once. Each button here gets its own listener
    // instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_view_btn_next, "field 'btnNext' and method 'onNextBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnNext = Utils.castView(view, R.id.playback_view_btn_next, "field 'btnNext'", AppCompatImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    // Rewind is bound as a field only and this class adds no listener to it; the same holds for
    // btnForward.
    target.btnRewind = Utils.findRequiredViewAsType(source, R.id.playback_view_btn_rewind, "field 'btnRewind'", AppCompatImageButton.class);
    view = Utils.findRequiredView(source, R.id.playback_view_btn_play_pause, "field 'btnPlayPause' and method 'onPlayPauseBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnPlayPause = Utils.castView(view, R.id.playback_view_btn_play_pause, "field 'btnPlayPause'", AppCompatImageButton.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    target.btnForward = Utils.findRequiredViewAsType(source, R.id.playback_view_btn_forward, "field 'btnForward'", AppCompatImageButton.class);
    view = Utils.findRequiredView(source, R.id.playback_view_btn_block, "field 'btnBlock' and method 'onBlockBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnBlock = Utils.castView(view, R.id.playback_view_btn_block, "field 'btnBlock'", AppCompatImageButton.class);
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_view_btn_favorite, "field 'btnFavorite' and method 'onFavoriteBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnFavorite = Utils.castView(view, R.id.playback_view_btn_favorite, "field 'btnFavorite'", AppCompatImageButton.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_view_btn_live, "field 'btnLive' and method 'onLiveBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnLive = Utils.castView(view, R.id.playback_view_btn_live, "field 'btnLive'", AppCompatImageButton.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_view_btn_aspect, "field 'btnAspect' and method 'onAspectBtnClick$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btnAspect = Utils.castView(view, R.id.playback_view_btn_aspect, "field 'btnAspect'", AppCompatImageButton.class);
    aspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAspectBtnClick$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    // The seek bar must be a CustomSeekBar; the two time labels and the top line below are
    // likewise bound without listeners.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.playback_view_seekbar, "field 'seekBar'", CustomSeekBar.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.playback_view_tv_start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.playback_view_tv_end_time, "field 'endTime'", TextView.class);
    // Bound as a plain View, so no cast or type check applies to the top line.
    target.view = Utils.findRequiredView(source, R.id.playback_view_top_line, "field 'view'");
    // The audio and video selectors must be AppCompatButton instances rather than image buttons,
    // or castView throws.
    view = Utils.findRequiredView(source, R.id.playback_bt_select_audio, "field 'btSelectAudio' and method 'onSelectAudio$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btSelectAudio = Utils.castView(view, R.id.playback_bt_select_audio, "field 'btSelectAudio'", AppCompatButton.class);
    selectAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAudio$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_bt_select_video, "field 'btSelectVideo' and method 'onSelectVideo$app_wifihouseappProdDefaulHlsauthRelease'");
    target.btSelectVideo = Utils.castView(view, R.id.playback_bt_select_video, "field 'btSelectVideo'", AppCompatButton.class);
    selectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectVideo$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_bt_settings, "field 'btSettingsPlayback' and method 'onClickPlaybackSettings$app_wifihouseappProdDefaulHlsauthRelease'");
    // The settings control is bound as an ImageView and calls
    // onClickPlaybackSettings$app_wifihouseappProdDefaulHlsauthRelease on click.
    target.btSettingsPlayback = Utils.castView(view, R.id.playback_bt_settings, "field 'btSettingsPlayback'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlaybackSettings$app_wifihouseappProdDefaulHlsauthRelease();
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackView target = this.target;
    // Because target is nulled right after this check, a second unbind throws here instead of
    // running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the target's references to all sixteen bound views, including the rewind, forward,
    // seek bar, label and top-line views that had no listener.
    target.btnPrevious = null;
    target.btnNext = null;
    target.btnRewind = null;
    target.btnPlayPause = null;
    target.btnForward = null;
    target.btnBlock = null;
    target.btnFavorite = null;
    target.btnLive = null;
    target.btnAspect = null;
    target.seekBar = null;
    target.startTime = null;
    target.endTime = null;
    target.view = null;
    target.btSelectAudio = null;
    target.btSelectVideo = null;
    target.btSettingsPlayback = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener captured target,
    // so detaching them stops the views from holding the PlaybackView through their click
    // handlers.
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    blockView.setOnClickListener(null);
    blockView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    aspectView.setOnClickListener(null);
    aspectView = null;
    selectAudioView.setOnClickListener(null);
    selectAudioView = null;
    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
