/*
 * Wires HeaderDrawerView's bound fields and click handlers: the constructor finds the back icon,
 * arrow and title under the source view, stores them into the target, and attaches click listeners
 * that call its onBackClick and onArrowClick. unbind reverses this once, clearing the fields and
 * listeners and dropping the target.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HeaderDrawerView_ViewBinding implements Unbinder {
  private HeaderDrawerView target;

  private View backView;

  private View arrowView;

  public HeaderDrawerView_ViewBinding(final HeaderDrawerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing, so
    // both header layouts must contain all three ids.
    view = Utils.findRequiredView(source, ua.in.wifihouse.tv.R.id.icon_back, "field 'ivIconBack' and method 'onBackClick'");
    target.ivIconBack = Utils.castView(view, ua.in.wifihouse.tv.R.id.icon_back, "field 'ivIconBack'", ImageView.class);
    // Kept so unbind can still detach the listener after the target's field is nulled.
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, ua.in.wifihouse.tv.R.id.nav_arrow, "field 'ivNavArrow' and method 'onArrowClick'");
    target.ivNavArrow = Utils.castView(view, ua.in.wifihouse.tv.R.id.nav_arrow, "field 'ivNavArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.header_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderDrawerView target = this.target;
    // A second call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconBack = null;
    target.ivNavArrow = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
