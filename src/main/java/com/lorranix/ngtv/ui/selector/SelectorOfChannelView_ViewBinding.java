/*
 * Binds the selector view's D-pad recycler list and key-code text field to layout children by id,
 * and nulls them again on unbind. A lookup fails if an id is missing or the view has another type.
 */
package com.lorranix.ngtv.ui.selector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadRecyclerView;

import ua.in.wifihouse.tv.R;

public final class SelectorOfChannelView_ViewBinding implements Unbinder {
  private SelectorOfChannelView target;

  public SelectorOfChannelView_ViewBinding(SelectorOfChannelView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rw_selector_channel, "field 'recyclerView'", DpadRecyclerView.class);
    target.tvEnterKeyCode = Utils.findRequiredViewAsType(source, R.id.tv_enter_keycode, "field 'tvEnterKeyCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorOfChannelView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEnterKeyCode = null;
  }
}
