/*
 * Butterknife binding that, when built, looks up the picture, header and list views of a
 * GeneralMenuPortraitFragment in the given view and stores them in the fragment's fields. Unbind
 * clears all three fields and may run only once per binding.
 */
package com.lorranix.ngtv.ui.bottommenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class GeneralMenuPortraitFragment_ViewBinding implements Unbinder {
  private GeneralMenuPortraitFragment fragment;

  public GeneralMenuPortraitFragment_ViewBinding(GeneralMenuPortraitFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup fails at once if its id is absent from source, so after construction all three
    // fields are set.
    fragment.generalPict = Utils.findRequiredViewAsType(source, R.id.general_pict, "field 'generalPict'", ImageView.class);
    fragment.generalHead = Utils.findRequiredViewAsType(source, R.id.general_head, "field 'generalHead'", TextView.class);
    fragment.generalRw = Utils.findRequiredViewAsType(source, R.id.general_rw, "field 'generalRw'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GeneralMenuPortraitFragment fragment = this.fragment;
    // The fragment reference is dropped below, so a second unbind reaches this throw instead of
    // clearing the fields again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.generalPict = null;
    fragment.generalHead = null;
    fragment.generalRw = null;
  }
}
