/*
 * Finds the drawer's content container and header in a source view and assigns them to the
 * drawer's fields. The lookup throws if either is missing or has the wrong type. unbind nulls both
 * fields, and calling it twice throws.
 */
package com.lorranix.ngtv.widgets.multileveldrawer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderDrawerView;

import ua.in.wifihouse.tv.R;

public class MultiLevelNavigationDrawer_ViewBinding implements Unbinder {
  private MultiLevelNavigationDrawer target;

  public MultiLevelNavigationDrawer_ViewBinding(MultiLevelNavigationDrawer target, View source) {
    this.target = target;

    target.llDrawerContent = Utils.findRequiredViewAsType(source, R.id.list_drawer_content, "field 'llDrawerContent'", LinearLayout.class);
    target.headerDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'headerDrawer'", HeaderDrawerView.class);
  }

  @Override
  public void unbind() {
    MultiLevelNavigationDrawer target = this.target;
    // Clearing target on the first call makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDrawerContent = null;
    target.headerDrawer = null;
  }
}
