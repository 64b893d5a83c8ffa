/*
 * Wires a GalleryView's fields to views found under a source view and routes clicks on its two
 * arrow views to scrollLeft and scrollRight, then undoes all of it in unbind. The constructor
 * looks up each required view by id and stores it in the target's fields. It also keeps the two
 * arrow views in its own fields so their listeners can be removed later. unbind may run only once;
 * after it, the target and the arrow references are null.
 */
package com.lorranix.ngtv.widgets.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class GalleryView_ViewBinding implements Unbinder {
  private GalleryView target;

  /**
   * Kept apart from target.arrowLeft so unbind can still reach the view after it has nulled the
   * target's fields.
   */
  private View viewArrowLeft;

  private View viewArrowRight;

  public GalleryView_ViewBinding(final GalleryView target, View source) {
    this.target = target;

    View view;
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.gallery_view_main_image, "field 'mainImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_view_recycler_view, "field 'recyclerView'", GalleryRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.gallery_view_arrow_left, "field 'arrowLeft' and method 'scrollLeft'");
    target.arrowLeft = Utils.castView(view, R.id.gallery_view_arrow_left, "field 'arrowLeft'", ImageView.class);
    viewArrowLeft = view;
    // The anonymous listener captures target, so the view holds a reference to the GalleryView
    // until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed to doClick is not used; every click on this arrow scrolls left.
        target.scrollLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_view_arrow_right, "field 'arrowRight' and method 'scrollRight'");
    target.arrowRight = Utils.castView(view, R.id.gallery_view_arrow_right, "field 'arrowRight'", ImageView.class);
    viewArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollRight();
      }
    });
    target.mainDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.gallery_view_main_download_progress, "field 'mainDownloadProgressBar'", ProgressBar.class);
    target.recyclerViewHolder = Utils.findRequiredViewAsType(source, R.id.gallery_view_recycler_holder, "field 'recyclerViewHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GalleryView target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImageView = null;
    target.recyclerView = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.mainDownloadProgressBar = null;
    target.recyclerViewHolder = null;

    // Removing the listeners drops the views' references back to the GalleryView, so a view that
    // outlives this binding does not keep the GalleryView reachable.
    viewArrowLeft.setOnClickListener(null);
    viewArrowLeft = null;
    viewArrowRight.setOnClickListener(null);
    viewArrowRight = null;
  }
}
