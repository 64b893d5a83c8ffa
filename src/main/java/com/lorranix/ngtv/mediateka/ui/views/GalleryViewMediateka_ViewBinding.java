/*
 * ButterKnife binding for GalleryViewMediateka. The constructor looks up the main image, the
 * gallery recycler, both arrows, the download progress bar and the recycler holder in source and
 * stores them on the target, and unbind() clears those same six fields once.
 */
package com.lorranix.ngtv.mediateka.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.gallery.GalleryRecyclerView;

import ua.in.wifihouse.tv.R;

public final class GalleryViewMediateka_ViewBinding implements Unbinder {
  private GalleryViewMediateka target;

  public GalleryViewMediateka_ViewBinding(GalleryViewMediateka target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout missing any of these views fails here rather than later on a null field.
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.gallery_view_main_image, "field 'mainImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_view_recycler_view, "field 'recyclerView'", GalleryRecyclerView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.gallery_view_arrow_left, "field 'arrowLeft'", ImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.gallery_view_arrow_right, "field 'arrowRight'", ImageView.class);
    target.mainDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.gallery_view_main_download_progress, "field 'mainDownloadProgressBar'", ProgressBar.class);
    target.recyclerViewHolder = Utils.findRequiredViewAsType(source, R.id.gallery_view_recycler_holder, "field 'recyclerViewHolder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GalleryViewMediateka target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImageView = null;
    target.recyclerView = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.mainDownloadProgressBar = null;
    target.recyclerViewHolder = null;
  }
}
