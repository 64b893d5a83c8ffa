/*
 * Fills the six view fields of a ContinueWatchingView from its layout and clears them again on
 * unbind. Every lookup is required, so a layout that lacks any of these ids, or holds a view of
 * another type under one, makes the constructor throw. No listeners are attached, so unbinding
 * only nulls the fields.
 */
package com.lorranix.ngtv.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class ContinueWatchingView_ViewBinding implements Unbinder {
  private ContinueWatchingView target;

  public ContinueWatchingView_ViewBinding(ContinueWatchingView target, View source) {
    this.target = target;

    target.ivChannelLogo = Utils.findRequiredViewAsType(source, R.id.iv_channel_logo, "field 'ivChannelLogo'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'tvProgramName'", TextView.class);
    target.tvProgramDate = Utils.findRequiredViewAsType(source, R.id.program_date, "field 'tvProgramDate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvTimeProgress = Utils.findRequiredViewAsType(source, R.id.tv_time_progress, "field 'tvTimeProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ContinueWatchingView target = this.target;
    // this.target is nulled just after this check, so any later unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChannelLogo = null;
    target.tvChannelName = null;
    target.tvProgramName = null;
    target.tvProgramDate = null;
    target.progressBar = null;
    target.tvTimeProgress = null;
  }
}
