/*
 * Connects a ViewInfoTelecast to the child views of its layout and routes two events back to it.
 * The constructor looks up each required view by id, casts it into the target's matching field,
 * and attaches a focus listener to the scroll view and a debouncing click listener to the
 * watch-now button. unbind undoes all of this and may run only once.
 */
package com.lorranix.ngtv.ui.channelmenu.infotelecast;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.gallery.GalleryView;
import com.lorranix.ngtv.widgets.tagview.TagView;

import ua.in.wifihouse.tv.R;

public class ViewInfoTelecast_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ViewInfoTelecast target;

  /**
   * Held apart from the target so unbind can still detach the focus listener after
   * target.scrollView has been cleared.
   */
  private View viewScroll;

  private View viewWatchNow;

  public ViewInfoTelecast_ViewBinding(final ViewInfoTelecast target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_telecast_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.view_info_telecast_tv_detail_desc, "field 'tvDescription'", TextView.class);
    target.galleryPosters = Utils.findRequiredViewAsType(source, R.id.gallery_view_poster, "field 'galleryPosters'", GalleryView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", TagView.class);
    // Fetched untyped because the same view feeds both a field and a listener; castView on the
    // next line then throws if it is not a ScrollView.
    view = Utils.findRequiredView(source, R.id.view_info_telecast_scroll_view, "field 'scrollView' and method 'onFocusChangeDescription'");
    target.scrollView = Utils.castView(view, R.id.view_info_telecast_scroll_view, "field 'scrollView'", ScrollView.class);
    viewScroll = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChangeDescription(hasFocus);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.info_telecast_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_watch_now, "field 'btnWatchNow' and method 'onWatchNowClick'");
    target.btnWatchNow = Utils.castView(view, R.id.btn_watch_now, "field 'btnWatchNow'", Button.class);
    viewWatchNow = view;
    // The debouncing listener ignores a further click until the main thread has moved past the
    // current one, so a quick double press calls onWatchNowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWatchNowClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ViewInfoTelecast target = this.target;
    // A second unbind throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.galleryPosters = null;
    target.tagsView = null;
    target.scrollView = null;
    target.progressBar = null;
    target.btnWatchNow = null;

    viewScroll.setOnFocusChangeListener(null);
    viewScroll = null;
    viewWatchNow.setOnClickListener(null);
    viewWatchNow = null;
  }
}
