/*
 * ButterKnife binding for GridHeaderView. The constructor fills the title, sort button and HD-only
 * checkbox fields from source by id, and fails if any view is missing or of another type; unbind()
 * nulls them again.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class GridHeaderView_ViewBinding implements Unbinder {
  private GridHeaderView target;

  public GridHeaderView_ViewBinding(GridHeaderView target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerSortButton = Utils.findRequiredViewAsType(source, R.id.bt_sort, "field 'headerSortButton'", ImageView.class);
    target.headerHdOnly = Utils.findRequiredViewAsType(source, R.id.hd_only, "field 'headerHdOnly'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GridHeaderView target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the fields is all unbind has to undo.
    target.headerTitle = null;
    target.headerSortButton = null;
    target.headerHdOnly = null;
  }
}
