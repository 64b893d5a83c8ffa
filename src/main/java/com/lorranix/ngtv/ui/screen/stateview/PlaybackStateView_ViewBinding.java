/*
 * Looks up seven child views of a playback state view by id and assigns them to its fields, then
 * nulls the same fields on unbind. Each lookup is required: ButterKnife fails with the quoted
 * field name when an id is missing or the view has another type. This keeps a layout mismatch from
 * surfacing later as a null field.
 */
package com.lorranix.ngtv.ui.screen.stateview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class PlaybackStateView_ViewBinding implements Unbinder {
  private PlaybackStateView target;

  public PlaybackStateView_ViewBinding(PlaybackStateView target, View source) {
    this.target = target;

    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.playback_state_info_container, "field 'infoContainer'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.playback_state_image, "field 'imageView'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.playback_state_tv_msg, "field 'tvMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.playback_state_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.playback_state_view_action, "field 'btnAction'", Button.class);
    target.frOverlay = Utils.findRequiredViewAsType(source, R.id.playback_state_overlay, "field 'frOverlay'", FrameLayout.class);
    // This child is itself a PlaybackStateInfoOverlayView, the type whose image and text fields
    // are bound by its own binding class.
    target.stateSeekProgressView = Utils.findRequiredViewAsType(source, R.id.state_seek_view, "field 'stateSeekProgressView'", PlaybackStateInfoOverlayView.class);
  }

  @Override
  public void unbind() {
    PlaybackStateView target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw at once instead of
    // nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoContainer = null;
    target.imageView = null;
    target.tvMessage = null;
    target.progressBar = null;
    target.btnAction = null;
    target.frOverlay = null;
    target.stateSeekProgressView = null;
  }
}
