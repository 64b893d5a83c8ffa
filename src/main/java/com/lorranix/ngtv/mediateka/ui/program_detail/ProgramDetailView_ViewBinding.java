/*
 * ButterKnife binding for ProgramDetailView. The constructor looks up each child view in source by
 * id, stores it in the target's field, and wires focus and click handlers to target methods;
 * unbind() reverses this once. The three View fields keep the views that got listeners, so unbind
 * can detach them after the target's fields are cleared.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.tagview.TagView;

import ua.in.wifihouse.tv.R;

public final class ProgramDetailView_ViewBinding implements Unbinder {
  private ProgramDetailView target;

  private View descriptionView;

  private View watchNowView;

  private View backListView;

  public ProgramDetailView_ViewBinding(final ProgramDetailView target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_telecast_name, "field 'tvName'", TextView.class);
    // The description view is both a field and a focus source, and only the gained or lost flag is
    // passed on to the target.
    view = Utils.findRequiredView(source, R.id.view_info_telecast_tv_detail_desc, "field 'tvDescription' and method 'onFocusChangeDescription'");
    target.tvDescription = Utils.castView(view, R.id.view_info_telecast_tv_detail_desc, "field 'tvDescription'", TextView.class);
    descriptionView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeDescription(p1);
      }
    });
    target.posterView = Utils.findRequiredViewAsType(source, R.id.iv_view_poster, "field 'posterView'", ImageView.class);
    target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_view, "field 'tagsView'", TagView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.info_telecast_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_watch_now, "field 'btnWatchNow' and method 'onWatchNowClick'");
    target.btnWatchNow = view;
    watchNowView = view;
    // After a click is handled, the debouncing listener ignores further debounced clicks until a
    // re-enable message posted to the main thread runs, so a fast double press calls
    // onWatchNowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchNowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_list, "field 'btnBackList' and method 'onBackListClick'");
    target.btnBackList = view;
    backListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackListClick();
      }
    });
    target.ratingLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_rating, "field 'ratingLabel'", TextView.class);
    target.ivChannelLogo = Utils.findRequiredViewAsType(source, R.id.channel_logo, "field 'ivChannelLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgramDetailView target = this.target;
    // A second unbind throws instead of running the nulling steps on a target that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.posterView = null;
    target.tagsView = null;
    target.progressBar = null;
    target.btnWatchNow = null;
    target.btnBackList = null;
    target.ratingLabel = null;
    target.ivChannelLogo = null;

    // Removing the listeners drops the anonymous classes' hold on the target, whose views may
    // outlive this binding.
    descriptionView.setOnFocusChangeListener(null);
    descriptionView = null;
    watchNowView.setOnClickListener(null);
    watchNowView = null;
    backListView.setOnClickListener(null);
    backListView = null;
  }
}
