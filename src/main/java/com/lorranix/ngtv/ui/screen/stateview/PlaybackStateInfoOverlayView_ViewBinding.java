/*
 * Wires an overlay view's image and two text fields to their layout children by id through
 * ButterKnife, and clears them again on unbind. The constructor fills the fields at once, and each
 * binding can be unbound only once.
 */
package com.lorranix.ngtv.ui.screen.stateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class PlaybackStateInfoOverlayView_ViewBinding implements Unbinder {
  private PlaybackStateInfoOverlayView target;

  public PlaybackStateInfoOverlayView_ViewBinding(PlaybackStateInfoOverlayView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.playback_state_container_image, "field 'imageView'", ImageView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.playback_state_container_tv_main, "field 'tvMain'", TextView.class);
    target.tvSecondary = Utils.findRequiredViewAsType(source, R.id.playback_state_container_tv_secondary, "field 'tvSecondary'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackStateInfoOverlayView target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvMain = null;
    target.tvSecondary = null;
  }
}
